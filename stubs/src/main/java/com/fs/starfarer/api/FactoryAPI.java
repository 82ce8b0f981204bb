// Stand-in for the host game's factory API: makes host objects for host-side code (only the members used).
package com.fs.starfarer.api;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;

public interface FactoryAPI {

    CampaignFleetAPI createEmptyFleet(String factionId, String name, boolean aiMode);
}
