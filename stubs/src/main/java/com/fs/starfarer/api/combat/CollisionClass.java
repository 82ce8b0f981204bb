// Stand-in for the host game's collision class enum (only the classes the mod names).
package com.fs.starfarer.api.combat;

public enum CollisionClass {
    SHIP,
    FIGHTER,
    PROJECTILE_FF,
    PROJECTILE_FIGHTER,
    HITS_SHIPS_AND_ASTEROIDS
}
