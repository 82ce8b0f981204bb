package com.fs.starfarer.api.campaign;

public enum FleetAssignment {
}
