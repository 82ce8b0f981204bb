// Stand-in for the host game's fleet factory: a fleet of the faction's known hulls worth the parameters' fleet points.
package com.fs.starfarer.api.impl.campaign.fleets;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import java.util.Random;

public class FleetFactoryV3 {

    public static CampaignFleetAPI createFleet(FleetParamsV3 params) {
        FactionAPI faction = Global.getSector().getFaction(params.factionId);
        CampaignFleetAPI fleet = Global.getFactory().createEmptyFleet(params.factionId, faction.getDisplayName() + " " + params.fleetType, true);
        WeightedRandomPicker<String> picker = new WeightedRandomPicker<>();
        for (String hullId : faction.getKnownShips()) {
            picker.add(hullId);
        }
        float points = 0f;
        while (points < params.getTotalPts() && !picker.isEmpty()) {
            FleetMemberAPI member = fleet.getFleetData().addFleetMember(picker.pick() + "_Hull");
            // a hull of no cost still counts one point, so the loop always ends
            points += Math.max(1, member.getFleetPointCost());
        }
        return fleet;
    }

    public static void addCommanderAndOfficers(CampaignFleetAPI fleet, FleetParamsV3 params, Random random) {
        fleet.setCommander(Global.getSector().getFaction(params.factionId).createRandomPerson(random));
    }
}
