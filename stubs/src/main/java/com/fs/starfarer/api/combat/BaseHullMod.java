// Stand-in for the host game's base hull mod: the host's neutral defaults for every hull mod hook.
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.ui.TooltipMakerAPI;

public class BaseHullMod implements HullModEffect {

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        // no stat changes by default
    }

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        // nothing to attach by default
    }

    @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        // no per-frame effect by default
    }

    @Override
    public boolean isApplicableToShip(ShipAPI ship) {
        return true;
    }

    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        return null;
    }

    /** Without a ship-specific text, the hull-size text is used. */
    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize, ShipAPI ship) {
        return getDescriptionParam(index, hullSize);
    }

    @Override
    public void addPostDescriptionSection(TooltipMakerAPI tooltip, ShipAPI.HullSize hullSize, ShipAPI ship, float width, boolean isForModSpec) {
        // no extra tooltip section by default
    }
}
