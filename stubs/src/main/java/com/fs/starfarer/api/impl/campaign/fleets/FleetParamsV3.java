// Stand-in for the host game's fleet parameters: faction, fleet type and the fleet points for each role.
package com.fs.starfarer.api.impl.campaign.fleets;

import com.fs.starfarer.api.campaign.econ.MarketAPI;

/**
 * The game's class carries many more settings, such as ship size limits and officer options; only
 * these are kept here.
 */
public class FleetParamsV3 {

    public MarketAPI source;
    public String factionId;
    public Float qualityOverride;
    public String fleetType;
    public float combatPts;
    public float freighterPts;
    public float tankerPts;
    public float transportPts;
    public float linerPts;
    public float utilityPts;
    public float qualityMod;

    public FleetParamsV3(MarketAPI source, String factionId, Float qualityOverride, String fleetType, float combatPts,
                         float freighterPts, float tankerPts, float transportPts, float linerPts, float utilityPts, float qualityMod) {
        this.source = source;
        this.factionId = factionId;
        this.qualityOverride = qualityOverride;
        this.fleetType = fleetType;
        this.combatPts = combatPts;
        this.freighterPts = freighterPts;
        this.tankerPts = tankerPts;
        this.transportPts = transportPts;
        this.linerPts = linerPts;
        this.utilityPts = utilityPts;
        this.qualityMod = qualityMod;
    }

    public float getTotalPts() {
        return combatPts + freighterPts + tankerPts + transportPts + linerPts + utilityPts;
    }
}
