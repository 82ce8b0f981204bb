package scripts.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.ShipAPI;

import scripts.hullmods.plugins.ArcfaultListener;

/**
 * Fires an ejection burst when the ship overloads, and a larger one when it becomes a hulk.
 */
public class prv_arcfault extends BaseHullMod {

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        ship.addListener(new ArcfaultListener(ship));
    }
}
