// Stand-in for the host game's base mod plugin: the hooks the host calls, doing nothing unless a mod overrides them.
package com.fs.starfarer.api;

import com.fs.starfarer.api.combat.MissileAIPlugin;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.ShipAPI;

public class BaseModPlugin {

    public void onGameLoad(boolean newGame) {
    }

    /** The AI for a missile, or null to leave it to the host's default. */
    public PluginPick<MissileAIPlugin> pickMissileAI(MissileAPI missile, ShipAPI launchingShip) {
        return null;
    }
}
