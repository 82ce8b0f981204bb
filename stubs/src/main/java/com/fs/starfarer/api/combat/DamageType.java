// Stand-in for the host game's damage type enum, with its shield and hull multipliers.
package com.fs.starfarer.api.combat;

public enum DamageType {
    KINETIC(2f, 1f),
    HIGH_EXPLOSIVE(0.5f, 1f),
    FRAGMENTATION(0.25f, 1f),
    ENERGY(1f, 1f);

    private final float shieldMult;
    private final float hullMult;

    DamageType(float shieldMult, float hullMult) {
        this.shieldMult = shieldMult;
        this.hullMult = hullMult;
    }

    public float getShieldMult() {
        return shieldMult;
    }

    public float getHullMult() {
        return hullMult;
    }
}
