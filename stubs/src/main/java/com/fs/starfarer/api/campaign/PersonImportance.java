// Stand-in for the host game's person importance levels, least to most.
package com.fs.starfarer.api.campaign;

public enum PersonImportance {
    VERY_LOW,
    LOW,
    MEDIUM,
    HIGH,
    VERY_HIGH
}
