// Stand-in for the host game's damage API (only the members the callers use).
package com.fs.starfarer.api.combat;

public interface DamageAPI {
    float getDamage();

    void setDamage(float damage);

    DamageType getType();

    void setType(DamageType type);

    boolean isSoftFlux();

    void setSoftFlux(boolean softFlux);

    boolean isDps();

    float computeDamageDealt(float elapsed);

    float getMultiplier();

    MutableStat getModifier();
}
