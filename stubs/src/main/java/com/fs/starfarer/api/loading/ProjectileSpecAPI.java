// Stand-in for the host game's projectile spec API (only the members the callers use).
package com.fs.starfarer.api.loading;

import java.awt.Color;

import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.WeaponAPI;

public interface ProjectileSpecAPI {
    float getMoveSpeed(MutableShipStatsAPI stats, WeaponAPI weapon);

    Color getFringeColor();
}
