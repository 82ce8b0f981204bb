// Stand-in for the host game's base bar event creator: every creator is as likely as the others unless it says otherwise.
package com.fs.starfarer.api.impl.campaign.intel.bar.events;

import com.fs.starfarer.api.impl.campaign.intel.bar.PortsideBarEventCreator;

public abstract class BaseBarEventCreator implements PortsideBarEventCreator {

    private static final float DEFAULT_WEIGHT = 10f;

    public float getBarEventFrequencyWeight() {
        return DEFAULT_WEIGHT;
    }
}
