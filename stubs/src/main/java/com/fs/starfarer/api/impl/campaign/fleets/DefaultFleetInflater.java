// Stand-in for the host game's fleet inflater (only the member the mod calls).
package com.fs.starfarer.api.impl.campaign.fleets;

public class DefaultFleetInflater {

    /** Weight of an item of the tier: each tier above 0 halves it at quality 0 and leaves it whole at quality 1. */
    public static float getTierProbability(int tier, float quality) {
        float q = Math.max(0f, Math.min(1f, quality));
        return (float) Math.pow(0.5f + 0.5f * q, tier);
    }
}
