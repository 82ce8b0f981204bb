// Stand-in for the host game's fleet assignments; some name their target in the fleet's status text.
package com.fs.starfarer.api.campaign;

public enum FleetAssignment {
    INTERCEPT(true),
    PATROL_SYSTEM(false),
    DEFEND_LOCATION(true),
    RAID_SYSTEM(false),
    GO_TO_LOCATION_AND_DESPAWN(true);

    private final boolean addTargetName;

    FleetAssignment(boolean addTargetName) {
        this.addTargetName = addTargetName;
    }

    public boolean isAddTargetName() {
        return addTargetName;
    }
}
