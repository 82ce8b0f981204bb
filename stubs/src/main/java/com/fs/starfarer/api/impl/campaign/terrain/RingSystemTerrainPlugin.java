// Stand-in for the host game's ring system terrain (only the member the mod calls).
package com.fs.starfarer.api.impl.campaign.terrain;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;

public class RingSystemTerrainPlugin {

    /** share of the usual range at which a stationary or slow-moving fleet inside a ring is seen; the same for every fleet */
    public static final float VISIBILITY_MULT = 0.5f;

    public static float getVisibilityMult(CampaignFleetAPI fleet) {
        return VISIBILITY_MULT;
    }
}
