// Stand-in for the host game's stat bonus: percent and mult modifiers by id applied to a given base.
package com.fs.starfarer.api.combat;

public class StatBonus {

    /** The modifiers, kept as a stat whose own base is unused. */
    private final MutableStat mods = new MutableStat(0f);

    public void modifyPercent(String source, float value) {
        mods.modifyPercent(source, value);
    }

    public void modifyMult(String source, float value) {
        mods.modifyMult(source, value);
    }

    public void unmodify(String source) {
        mods.unmodify(source);
    }

    /** (base + base·percent/100) · mult. */
    public float computeEffective(float baseValue) {
        return mods.computeEffective(baseValue);
    }
}
