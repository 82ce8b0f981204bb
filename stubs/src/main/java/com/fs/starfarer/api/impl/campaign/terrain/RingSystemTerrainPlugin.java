package com.fs.starfarer.api.impl.campaign.terrain;

public class RingSystemTerrainPlugin {
}
