// Stand-in for the host game's base every-frame combat plugin: every hook does nothing unless overridden.
package com.fs.starfarer.api.combat;

import java.util.List;

import com.fs.starfarer.api.input.InputEventAPI;

public class BaseEveryFrameCombatPlugin implements EveryFrameCombatPlugin {
    @Override
    public void processInputPreCoreControls(float amount, List<InputEventAPI> events) {
    }

    @Override
    public void advance(float amount, List<InputEventAPI> events) {
    }

    @Override
    public void renderInWorldCoords(ViewportAPI viewport) {
    }

    @Override
    public void renderInUICoords(ViewportAPI viewport) {
    }

    @Override
    public void init(CombatEngineAPI engine) {
    }
}
