// Stand-in for the host game's fleet data API: the members of a fleet or of a cargo's mothballed ships.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.fleet.FleetMemberAPI;

import java.util.List;

public interface FleetDataAPI {

    List<FleetMemberAPI> getMembersListCopy();

    FleetMemberAPI addFleetMember(String variantId);

    void clear();

    void sort();
}
