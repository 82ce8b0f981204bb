// Stand-in for the host game's projectile spawn type enum (only the kinds the mod tells apart).
package com.fs.starfarer.api.combat;

public enum ProjectileSpawnType {
    BALLISTIC,
    BALLISTIC_AS_BEAM,
    PLASMA,
    MISSILE
}
