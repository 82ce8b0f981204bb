package com.fs.starfarer.api.impl.campaign.fleets;

public class FleetFactoryV3 {
}
