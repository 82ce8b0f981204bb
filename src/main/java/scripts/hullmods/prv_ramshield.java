package scripts.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.ShipAPI;

import scripts.hullmods.plugins.RamshieldListener;

/**
 * Raises the shield at twice its fitted arc, then shrinks it back.
 */
public class prv_ramshield extends BaseHullMod {

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        ship.addListener(new RamshieldListener(ship));
    }
}
