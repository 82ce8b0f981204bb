// Stand-in for the host game's combat render layers, bottom to top (only the layers the mod names).
package com.fs.starfarer.api.combat;

public enum CombatEngineLayers {
    CONTRAILS_LAYER,
    STATION_WEAPONS_LAYER,
    ABOVE_SHIPS_LAYER
}
