// Stand-in for the host game's fleet member with its repair tracker: a variant in a fleet, its cost and combat readiness.
package standin;

import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.fleet.RepairTrackerAPI;

public class FleetMember implements FleetMemberAPI, RepairTrackerAPI {
    public final Variant variant;
    public float maxCR = 0.7f;
    public float cr;

    public FleetMember(Variant variant) {
        this.variant = variant;
    }

    @Override
    public String getHullId() {
        return variant.hull.hullId;
    }

    @Override
    public ShipHullSpecAPI getHullSpec() {
        return variant.hull;
    }

    @Override
    public ShipVariantAPI getVariant() {
        return variant;
    }

    @Override
    public int getFleetPointCost() {
        return variant.hull.fleetPoints;
    }

    /** A hull tagged "civilian" (the host reads it from the hull's hints). */
    @Override
    public boolean isCivilian() {
        return variant.hull.hasTag("civilian");
    }

    @Override
    public RepairTrackerAPI getRepairTracker() {
        return this;
    }

    @Override
    public float getMaxCR() {
        return maxCR;
    }

    @Override
    public void setCR(float cr) {
        this.cr = cr;
    }
}
