package scripts.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.ShipAPI;

import scripts.hullmods.plugins.GravAnchorListener;

/**
 * Pulls enemy ships and fighters near the ship toward it.
 */
public class prv_gravanchor extends BaseHullMod {

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        ship.addListener(new GravAnchorListener(ship));
    }
}
