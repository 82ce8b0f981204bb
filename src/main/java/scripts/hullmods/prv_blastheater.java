package scripts.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.ShipAPI;

import scripts.hullmods.plugins.BlastHeaterListener;

/**
 * Ballistic rate of fire at low flux, cheaper energy weapons at high flux.
 */
public class prv_blastheater extends BaseHullMod {

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        ship.addListener(new BlastHeaterListener(ship));
    }
}
