// Stand-in for the host game's weapon on-fire plugin (the host calls onFire for each shot a weapon fires).
package com.fs.starfarer.api.combat;

public interface OnFireEffectPlugin {
    void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine);
}
