// Stand-in for the host game's fleet member API (only the members the mod calls).
package com.fs.starfarer.api.fleet;

import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;

public interface FleetMemberAPI {

    String getHullId();

    ShipHullSpecAPI getHullSpec();

    ShipVariantAPI getVariant();

    int getFleetPointCost();

    boolean isCivilian();

    RepairTrackerAPI getRepairTracker();
}
