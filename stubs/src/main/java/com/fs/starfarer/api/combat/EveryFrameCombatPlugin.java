// Stand-in for the host game's every-frame combat plugin interface.
package com.fs.starfarer.api.combat;

import java.util.List;

import com.fs.starfarer.api.input.InputEventAPI;

public interface EveryFrameCombatPlugin {
    void processInputPreCoreControls(float amount, List<InputEventAPI> events);

    void advance(float amount, List<InputEventAPI> events);

    void renderInWorldCoords(ViewportAPI viewport);

    void renderInUICoords(ViewportAPI viewport);

    void init(CombatEngineAPI engine);
}
