/*
 * Makes a ship's weapon fire rate rise and fall on a slow wave. Each ship gets its own listener at
 * creation. On every unpaused frame the listener advances its timer and reads the rectified sine.
 * It sets all three rate-of-fire multipliers to 1 plus that value, lights the weapons to match
 * and, for the player's ship, shows the current bonus.
 */
package scripts.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.util.Misc;

import java.util.EnumSet;

import org.lazywizard.lazylib.FastTrig;

import scripts.util.prvColors;

public class prv_tcore extends BaseHullMod {

    /**
     * |sin| at 1/27 Hz repeats every 13.5 seconds and peaks at 1, which doubles the fire rate.
     */
    private static final double SINE_FREQUENCY = 1d/27d;
    private static final String KEY = "prv_tcore";

    private static float getSine(double time) {
        return (float)Math.abs(FastTrig.sin(SINE_FREQUENCY * 2d * Math.PI * time));
    }

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        ship.addListener(new TemporalCoreListener(ship));
    }

    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        // Matches the peak of getSine, which adds 100% at its top.
        if (index == 0) return "100%";
        return null;
    }

    private static class TemporalCoreListener implements AdvanceableListener {

        private final ShipAPI ship;
        /**
         * A random start of 0 to π seconds, so ships carrying the core pulse out of step.
         */
        private double sineTimer = Misc.random.nextDouble() * Math.PI;

        TemporalCoreListener(ShipAPI ship) {
            this.ship = ship;
        }

        @Override
        public void advance(float amount) {
            if (Global.getCombatEngine().isPaused()) return;

            sineTimer += amount;

            final float sine = getSine(sineTimer);

            MutableShipStatsAPI stats = ship.getMutableStats();

            if (Global.getCombatEngine().getPlayerShip() == ship) {
                String icon = Global.getSettings().getSpriteName("status", "prv_flickercore_status");
                Global.getCombatEngine().maintainStatusForPlayerShip(KEY, 
                icon, 
                "潮汐叶片核心",
                "射速增加 " + Math.round(sine*10f)*10 + "%",
                false);
            }

            if (sine > 0f) {                                      
                // modifyMult with the same key overwrites last frame's value instead of stacking.
                stats.getBallisticRoFMult().modifyMult(KEY, 1f + sine);
                stats.getMissileRoFMult().modifyMult(KEY, 1f + sine);
                stats.getEnergyRoFMult().modifyMult(KEY, 1f + sine);

                // Weapon glow is skipped for an original owner of -1.
                if (ship.getOriginalOwner() != -1) {
                    ship.setWeaponGlow(sine, prvColors.GRAVITY_ACTIVE_PARTICLE,
                            EnumSet.allOf(WeaponAPI.WeaponType.class));
                }
            } else {
                // The sine is exactly zero only at the troughs of the wave. This branch clears the
                // bonus and, once the ship is dead, detaches the listener.
                stats.getBallisticRoFMult().unmodify(KEY);
                stats.getMissileRoFMult().unmodify(KEY);
                stats.getEnergyRoFMult().unmodify(KEY);

                if (!ship.isAlive()) ship.removeListener(this);
            }
        }
    }
}
