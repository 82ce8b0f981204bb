// Stand-in for the host game's damage of a shot, beam, arc or explosion: amount, type, EMP, flux kind and modifier.
package standin;

import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.MutableStat;

public class Damage implements DamageAPI {
    private float damage;
    private DamageType type;
    public float emp;
    private boolean softFlux;
    /** A beam's damage: the amount is per second. */
    public final boolean dps;
    /** The weapon's damage multiplier from its ship's stats. */
    public float multiplier = 1f;
    /** Listeners multiply this for one hit; it starts at 1. */
    private final MutableStat modifier = new MutableStat(1f);

    public Damage(float damage, DamageType type, float emp, boolean softFlux, boolean dps) {
        this.damage = damage;
        this.type = type;
        this.emp = emp;
        this.softFlux = softFlux;
        this.dps = dps;
    }

    @Override
    public float getDamage() {
        return damage;
    }

    @Override
    public void setDamage(float damage) {
        this.damage = damage;
    }

    @Override
    public DamageType getType() {
        return type;
    }

    @Override
    public void setType(DamageType type) {
        this.type = type;
    }

    @Override
    public boolean isSoftFlux() {
        return softFlux;
    }

    @Override
    public void setSoftFlux(boolean softFlux) {
        this.softFlux = softFlux;
    }

    @Override
    public boolean isDps() {
        return dps;
    }

    /** What lands over the elapsed time: a beam's per-second amount for that time, else the whole hit; modifier included. */
    @Override
    public float computeDamageDealt(float elapsed) {
        return damage * modifier.getModifiedValue() * (dps ? elapsed : 1f);
    }

    @Override
    public float getMultiplier() {
        return multiplier;
    }

    @Override
    public MutableStat getModifier() {
        return modifier;
    }
}
