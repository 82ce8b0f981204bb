// Stand-in for the host game's fighter wing API (only the members the mod calls).
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.loading.FighterWingSpecAPI;

import java.util.List;

public interface FighterWingAPI {

    FighterWingSpecAPI getSpec();

    ShipAPI getSourceShip();

    List<ShipAPI> getWingMembers();

    List<ShipAPI> getReturning();
}
