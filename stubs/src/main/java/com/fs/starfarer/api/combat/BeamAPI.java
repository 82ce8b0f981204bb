// Stand-in for the host game's beam API (only the members the callers use).
package com.fs.starfarer.api.combat;

import org.lwjgl.util.vector.Vector2f;

public interface BeamAPI {
    ShipAPI getSource();

    WeaponAPI getWeapon();

    Vector2f getTo();

    CombatEntityAPI getDamageTarget();

    float getBrightness();
}
