// Stand-in for the host game's damage type enum, with its shield, armor and hull multipliers.
package com.fs.starfarer.api.combat;

public enum DamageType {
    KINETIC(2f, 0.5f, 1f),
    HIGH_EXPLOSIVE(0.5f, 2f, 1f),
    FRAGMENTATION(0.25f, 0.25f, 1f),
    ENERGY(1f, 1f, 1f);

    private final float shieldMult;
    private final float armorMult;
    private final float hullMult;

    DamageType(float shieldMult, float armorMult, float hullMult) {
        this.shieldMult = shieldMult;
        this.armorMult = armorMult;
        this.hullMult = hullMult;
    }

    public float getShieldMult() {
        return shieldMult;
    }

    public float getArmorMult() {
        return armorMult;
    }

    public float getHullMult() {
        return hullMult;
    }
}
