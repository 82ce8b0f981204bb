// Stand-in for the host game's damaging explosion spec: keeps the values the engine's explosion reads.
package com.fs.starfarer.api.loading;

import java.awt.Color;

import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.DamageType;

/**
 * This stub stores every constructor value, but only the radius, core radius, damage bounds and
 * damage type can be read back; the game's spec also exposes duration, collision classes, particle
 * values and colors through getters.
 */
public class DamagingExplosionSpec {
    private final float duration;
    private final float radius;
    private final float coreRadius;
    private final float maxDamage;
    private final float minDamage;
    private final CollisionClass collisionClass;
    private final CollisionClass collisionClassByFighter;
    private final float particleSizeMin;
    private final float particleSizeRange;
    private final float particleDuration;
    private final int particleCount;
    private final Color particleColor;
    private final Color explosionColor;
    private DamageType damageType = DamageType.HIGH_EXPLOSIVE;
    private boolean showGraphic = true;
    private boolean useDetailedExplosion = true;

    public DamagingExplosionSpec(float duration, float radius, float coreRadius, float maxDamage, float minDamage,
            CollisionClass collisionClass, CollisionClass collisionClassByFighter, float particleSizeMin,
            float particleSizeRange, float particleDuration, int particleCount, Color particleColor,
            Color explosionColor) {
        this.duration = duration;
        this.radius = radius;
        this.coreRadius = coreRadius;
        this.maxDamage = maxDamage;
        this.minDamage = minDamage;
        this.collisionClass = collisionClass;
        this.collisionClassByFighter = collisionClassByFighter;
        this.particleSizeMin = particleSizeMin;
        this.particleSizeRange = particleSizeRange;
        this.particleDuration = particleDuration;
        this.particleCount = particleCount;
        this.particleColor = particleColor;
        this.explosionColor = explosionColor;
    }

    public float getRadius() {
        return radius;
    }

    public float getCoreRadius() {
        return coreRadius;
    }

    public float getMaxDamage() {
        return maxDamage;
    }

    public float getMinDamage() {
        return minDamage;
    }

    public DamageType getDamageType() {
        return damageType;
    }

    public void setDamageType(DamageType damageType) {
        this.damageType = damageType;
    }

    public void setShowGraphic(boolean showGraphic) {
        this.showGraphic = showGraphic;
    }

    public void setUseDetailedExplosion(boolean useDetailedExplosion) {
        this.useDetailedExplosion = useDetailedExplosion;
    }
}
