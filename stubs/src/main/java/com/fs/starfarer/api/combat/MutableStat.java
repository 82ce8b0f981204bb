// Stand-in for the host game's mutable stat: a base value with flat, percent and mult modifiers by id.
package com.fs.starfarer.api.combat;

import java.util.LinkedHashMap;
import java.util.Map;

public class MutableStat {

    /**
     * StatMod here holds only the value, while the game's StatMod also records its source id and
     * description.
     */
    public static class StatMod {
        public final float value;

        public StatMod(float value) {
            this.value = value;
        }

        public float getValue() {
            return value;
        }
    }

    private float base;
    private final Map<String, StatMod> flatMods = new LinkedHashMap<>();
    private final Map<String, StatMod> percentMods = new LinkedHashMap<>();
    private final Map<String, StatMod> multMods = new LinkedHashMap<>();
    /** The modified value, kept current on every change. */
    public float modified;

    public MutableStat(float base) {
        this.base = base;
        recompute();
    }

    public void setBaseValue(float base) {
        this.base = base;
        recompute();
    }

    public void modifyFlat(String source, float value) {
        flatMods.put(source, new StatMod(value));
        recompute();
    }

    public void modifyPercent(String source, float value) {
        percentMods.put(source, new StatMod(value));
        recompute();
    }

    public void modifyMult(String source, float value) {
        multMods.put(source, new StatMod(value));
        recompute();
    }

    public void unmodify(String source) {
        flatMods.remove(source);
        percentMods.remove(source);
        multMods.remove(source);
        recompute();
    }

    public StatMod getPercentStatMod(String source) {
        return percentMods.get(source);
    }

    public float getModifiedValue() {
        return modified;
    }

    /** Applies this stat's modifiers to another base value: (base + base·percent/100 + flat) · mult. */
    public float computeEffective(float baseValue) {
        float flat = 0f;
        for (StatMod mod : flatMods.values()) flat += mod.value;
        float percent = 0f;
        for (StatMod mod : percentMods.values()) percent += mod.value;
        float mult = 1f;
        for (StatMod mod : multMods.values()) mult *= mod.value;
        return (baseValue + baseValue * percent / 100f + flat) * mult;
    }

    private void recompute() {
        modified = computeEffective(base);
    }
}
