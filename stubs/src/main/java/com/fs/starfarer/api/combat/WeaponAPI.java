// Stand-in for the host game's weapon API (only the members the mod calls).
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;

import org.lwjgl.util.vector.Vector2f;

public interface WeaponAPI {

    /**
     * Only three types here; the game's enum has more, such as LAUNCH_BAY, HYBRID and BUILT_IN.
     */
    enum WeaponType {
        BALLISTIC,
        ENERGY,
        MISSILE
    }

    enum WeaponSize {
        SMALL,
        MEDIUM,
        LARGE
    }

    String getId();

    WeaponType getType();

    WeaponSpecAPI getSpec();

    ShipAPI getShip();

    Vector2f getLocation();

    Vector2f getFirePoint(int barrel);

    boolean isFiring();

    float getRange();

    DamageAPI getDamage();

    DerivedWeaponStatsAPI getDerivedStats();

    SpriteAPI getSprite();
}
