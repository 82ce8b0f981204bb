// Stand-in for the host game's reputation levels, worst to best, each over a band of the -1..1 standing.
package com.fs.starfarer.api.campaign;

public enum RepLevel {
    VENGEFUL("Vengeful", -1f, -0.75f),
    HOSTILE("Hostile", -0.75f, -0.5f),
    INHOSPITABLE("Inhospitable", -0.5f, -0.25f),
    SUSPICIOUS("Suspicious", -0.25f, -0.1f),
    NEUTRAL("Neutral", -0.1f, 0.1f),
    FAVORABLE("Favorable", 0.1f, 0.25f),
    WELCOMING("Welcoming", 0.25f, 0.5f),
    FRIENDLY("Friendly", 0.5f, 0.75f),
    COOPERATIVE("Cooperative", 0.75f, 1f);

    private final String displayName;
    private final float min;
    private final float max;

    RepLevel(String displayName, float min, float max) {
        this.displayName = displayName;
        this.min = min;
        this.max = max;
    }

    public String getDisplayName() {
        return displayName;
    }

    public float getMax() {
        return max;
    }

    public boolean isAtWorst(RepLevel level) {
        return ordinal() >= level.ordinal();
    }

    public boolean isAtBest(RepLevel level) {
        return ordinal() <= level.ordinal();
    }

    public RepLevel getOneBetter() {
        return values()[Math.min(ordinal() + 1, values().length - 1)];
    }

    public RepLevel getOneWorse() {
        return values()[Math.max(ordinal() - 1, 0)];
    }

    /** The level whose band holds the standing; an edge between two bands belongs to the one nearer neutral. */
    public static RepLevel getLevelFor(float rel) {
        if (rel >= NEUTRAL.min && rel <= NEUTRAL.max) return NEUTRAL;
        for (RepLevel level : values()) {
            if (rel < level.max || (rel == level.max && level.max > 0f)) return level;
        }
        return COOPERATIVE;
    }
}
