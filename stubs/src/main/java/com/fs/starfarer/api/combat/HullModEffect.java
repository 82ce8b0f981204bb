// Stand-in for the host game's hull mod effect interface (the members the host calls on a hull mod).
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.ui.TooltipMakerAPI;

public interface HullModEffect {

    void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id);

    void applyEffectsAfterShipCreation(ShipAPI ship, String id);

    void advanceInCombat(ShipAPI ship, float amount);

    boolean isApplicableToShip(ShipAPI ship);

    String getDescriptionParam(int index, ShipAPI.HullSize hullSize);

    String getDescriptionParam(int index, ShipAPI.HullSize hullSize, ShipAPI ship);

    void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec);
}
