package scripts.hullmods;

import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;

/**
 * Poor targeting and flux limits: weapons cost more flux and reach less far. prv_limitbreak
 * lifts these while it runs through unapply and puts them back through reapply.
 */
public class prv_badtar extends BaseHullMod {

    private static final float FLUX_PENALTY = 20f;
    private static final float RANGE_PENALTY = 20f;

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        apply(stats, id);
    }

    private static void apply(MutableShipStatsAPI stats, String id) {
        stats.getBallisticWeaponFluxCostMod().modifyPercent(id, FLUX_PENALTY);
        stats.getEnergyWeaponFluxCostMod().modifyPercent(id, FLUX_PENALTY);
        stats.getMissileWeaponFluxCostMod().modifyPercent(id, FLUX_PENALTY);
        stats.getBallisticWeaponRangeBonus().modifyPercent(id, -RANGE_PENALTY);
        stats.getEnergyWeaponRangeBonus().modifyPercent(id, -RANGE_PENALTY);
    }

    /**
     * Removes the penalties.
     */
    public static void unapply(MutableShipStatsAPI stats, String id) {
        stats.getBallisticWeaponFluxCostMod().unmodify(id);
        stats.getEnergyWeaponFluxCostMod().unmodify(id);
        stats.getMissileWeaponFluxCostMod().unmodify(id);
        stats.getBallisticWeaponRangeBonus().unmodify(id);
        stats.getEnergyWeaponRangeBonus().unmodify(id);
    }

    /**
     * Puts the penalties back, if the ship has this hull mod.
     */
    public static void reapply(MutableShipStatsAPI stats, String id) {
        if (stats.getEntity() instanceof ShipAPI && ((ShipAPI) stats.getEntity()).getVariant().hasHullMod(id)) {
            apply(stats, id);
        }
    }
}
