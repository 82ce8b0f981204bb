// Stand-in for the host game's beam API (only the members the callers use).
package com.fs.starfarer.api.combat;

public interface BeamAPI {
    ShipAPI getSource();
}
