package com.fs.starfarer.api.plugins;

public interface ShipSystemStatsScript {
}
