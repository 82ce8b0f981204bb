package com.fs.starfarer.api.fleet;

public interface FleetMemberAPI {
}
