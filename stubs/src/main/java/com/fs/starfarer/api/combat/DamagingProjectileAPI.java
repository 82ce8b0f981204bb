// Stand-in for the host game's damaging projectile API (only the members the callers use).
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.loading.ProjectileSpecAPI;

public interface DamagingProjectileAPI extends CombatEntityAPI {
    ShipAPI getSource();

    WeaponAPI getWeapon();

    DamageAPI getDamage();

    float getDamageAmount();

    float getEmpAmount();

    ProjectileSpecAPI getProjectileSpec();

    String getProjectileSpecId();

    ProjectileSpawnType getSpawnType();

    float getMoveSpeed();

    float getBrightness();

    boolean isFading();

    void setFromMissile(boolean fromMissile);
}
