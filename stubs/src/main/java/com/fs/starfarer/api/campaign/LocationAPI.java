// Stand-in for the host game's location API: a star system or hyperspace (only the members the mod calls).
package com.fs.starfarer.api.campaign;

import java.util.List;

public interface LocationAPI {

    List<CampaignFleetAPI> getFleets();

    List<SectorEntityToken> getJumpPoints();

    SectorEntityToken getEntityById(String id);

    void spawnFleet(SectorEntityToken anchor, float xOffset, float yOffset, CampaignFleetAPI fleet);
}
