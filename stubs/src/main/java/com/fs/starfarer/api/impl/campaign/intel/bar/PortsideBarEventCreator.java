// Stand-in for the host game's bar event creator interface: makes a new event for a bar visit.
package com.fs.starfarer.api.impl.campaign.intel.bar;

public interface PortsideBarEventCreator {

    PortsideBarEvent createBarEvent();

    float getBarEventFrequencyWeight();
}
