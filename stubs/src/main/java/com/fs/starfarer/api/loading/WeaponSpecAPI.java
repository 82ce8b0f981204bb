// Stand-in for the host game's weapon spec API (only the members the mod calls).
package com.fs.starfarer.api.loading;

import com.fs.starfarer.api.combat.WeaponAPI;

public interface WeaponSpecAPI {

    String getWeaponId();

    WeaponAPI.WeaponType getType();

    WeaponAPI.WeaponSize getSize();

    int getTier();

    boolean hasTag(String tag);

    float getMaxRange();
}
