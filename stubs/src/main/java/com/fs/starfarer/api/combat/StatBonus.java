// Stand-in for the host game's stat bonus: flat, percent and mult modifiers by id applied to a given base.
package com.fs.starfarer.api.combat;

import java.util.LinkedHashMap;
import java.util.Map;

public class StatBonus {

    private final Map<String, MutableStat.StatMod> flatBonuses = new LinkedHashMap<>();
    private final Map<String, MutableStat.StatMod> percentBonuses = new LinkedHashMap<>();
    private final Map<String, MutableStat.StatMod> multBonuses = new LinkedHashMap<>();

    public void modifyFlat(String source, float value) {
        flatBonuses.put(source, new MutableStat.StatMod(source, value));
    }

    public void modifyPercent(String source, float value) {
        percentBonuses.put(source, new MutableStat.StatMod(source, value));
    }

    public void modifyMult(String source, float value) {
        multBonuses.put(source, new MutableStat.StatMod(source, value));
    }

    public void unmodify(String source) {
        flatBonuses.remove(source);
        percentBonuses.remove(source);
        multBonuses.remove(source);
    }

    /** (base + base·percent/100 + flat) · mult. */
    public float computeEffective(float baseValue) {
        float flat = 0f;
        for (MutableStat.StatMod mod : flatBonuses.values()) flat += mod.value;
        float percent = 0f;
        for (MutableStat.StatMod mod : percentBonuses.values()) percent += mod.value;
        float mult = 1f;
        for (MutableStat.StatMod mod : multBonuses.values()) mult *= mod.value;
        return (baseValue + baseValue * percent / 100f + flat) * mult;
    }
}
