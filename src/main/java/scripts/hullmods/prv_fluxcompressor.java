/*
 * Raises a ship's energy weapon fire rate while it keeps firing energy weapons. A per-ship
 * listener samples its weapons at random 0.05–0.1 s intervals and adds to a compression level
 * capped at 1.2. The level decays only on intervals with no energy fire and sets a +100% or +200%
 * fire-rate bonus at 0.5 and 1.0. Every frame the listener also sets the energy weapon glow from
 * the level and, for the player's ship, shows the current rate as a status.
 */
package scripts.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.IntervalUtil;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.EnumSet;

import scripts.util.prvColors;

public class prv_fluxcompressor extends BaseHullMod {

    /**
     * Applied as a percent bonus, so full compression gives 300% of base fire rate and half
     * compression 200%.
     */
    private static final float ENERGY_ROF_MOD = 200f;

    /**
     * Largest gain per interval, 1/60, so reaching 1.0 from zero takes 60 saturated intervals, 3
     * to 6 seconds, about 4.5 at the mean interval.
     */
    private static final float INTERVALS_FOR_MAX_COMPRESSION = 0.0166666667f;
    /**
     * IntervalUtil picks each interval length between these bounds.
     */
    private static final float INTERVAL_MIN = 0.05f;
    private static final float INTERVAL_MAX = 0.1f;

    // Decay rate when the weapons are no longer firing
    private static final float COMPRESSION_DECAY_RATE = 0.93333334f;

    /**
     * Glow colour forced to full alpha; the level passed with it sets the glow strength.
     */
    private static final Color WEAPON_GLOW_COLOR = Misc.setAlpha(prvColors.UV_PURPLE, 255);

    // Tooltip data!
    private static final int NUM_WEAPONS_FOR_TOOLTIP = 4;
    /**
     * Shared id for the stat modifier and the player status entry.
     */
    private static final String DATA_KEY = "prvfluxcomp";

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        ship.addListener(new FluxCompressorListener(ship));
    }

    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize, ShipAPI ship) {
        // Index 0 is the full bonus as text.
        if (index == 0) return "200%";
        return null;
    }

    @Override
    public void addPostDescriptionSection(final TooltipMakerAPI tooltip, final ShipAPI.HullSize hullSize, final ShipAPI ship, final float width, final boolean isForModSpec) {
        // Five segments alternating gray and highlight, each filling one %s in order; the 4.5
        // seconds is a literal matching 60 intervals at the mean interval.
        Color[] colors = new Color[]{
                Misc.getGrayColor(),
                Misc.getHighlightColor(),
                Misc.getGrayColor(),
                Misc.getHighlightColor(),
                Misc.getGrayColor()
        };
        String[] strings = new String[]{
                "已达到开火后的最大压缩量",
                String.valueOf(NUM_WEAPONS_FOR_TOOLTIP),
                "武器",
                Misc.getRoundedValueMaxOneAfterDecimal(4.5f),
                "秒."
        };
        tooltip.addPara("%s %s %s %s %s", 10f, colors, strings);
    }


    private static class FluxCompressorListener implements AdvanceableListener {

        private final ShipAPI ship;
        /**
         * Random interval lengths keep the sampling from locking onto weapon firing cycles.
         */
        private final IntervalUtil timer = new IntervalUtil(INTERVAL_MIN, INTERVAL_MAX);

        /**
         * Ranges from 0 to 1.2; the margin above 1 lets the full bonus outlast a short pause in
         * firing.
         */
        float compressionLevel = 0f;

        FluxCompressorListener(final ShipAPI ship) {
            this.ship = ship;
        }


        @Override
        public void advance(final float amount) {
            // Just go with "if it's firing energy weapons, it's being compressed"
            timer.advance(amount);
            // Compression and the bonus change only when an interval ends; glow and status update
            // every frame.
            if (timer.intervalElapsed()) {
                float compressionThisInterval = 0f;
                // Each firing energy weapon adds a quarter, so four or more saturate the input.
                for (final WeaponAPI w : ship.getAllWeapons()) {
                    if (w.isFiring() && w.getSpec().getType().equals(WeaponAPI.WeaponType.ENERGY)) {
                        compressionThisInterval += 1f / 4f;
                    }
                }
                // Cap the input at 1
                float compressionIn = compressionThisInterval;
                // Firing more than four energy weapons builds compression no faster.
                compressionIn = Math.min(1f, compressionIn);
                // Get the delta and modify as a fraction of the max interval
                compressionIn *= INTERVALS_FOR_MAX_COMPRESSION;
                // Apply it!
                // Overcharge is only rewarded if sustainably maintained.
                compressionLevel = Math.min(1.2f, compressionLevel + compressionIn);
                // The bonus uses the level before decay, so the first idle interval still gets the
                // old tier.
                float compressionNet = compressionLevel;
                // Idle intervals multiply the level by about 0.933: from 1.2 it falls below 1.0
                // after three idle intervals (about 0.976) and below 0.5 after thirteen.
                if (compressionIn <= 0f) compressionLevel *= COMPRESSION_DECAY_RATE;
                // Apply the buff
                if (compressionNet >= 1f) {
                    ship.getMutableStats().getEnergyRoFMult().modifyPercent(DATA_KEY, ENERGY_ROF_MOD);
                } else if (compressionNet >= 0.5f) {
                    ship.getMutableStats().getEnergyRoFMult().modifyPercent(DATA_KEY, ENERGY_ROF_MOD / 2f);
                } else {
                    // Reset mods
                    ship.getMutableStats().getEnergyRoFMult().unmodify(DATA_KEY);
                    // Ship is no longer alive and the buff is gone: stop simulating the compression.
                    if (!ship.isAlive()) ship.removeListener(this);
                }
            }
            // Inform the player
            if (ship == Global.getCombatEngine().getPlayerShip()) {
                // Reads back the bonus applied above, or 0 if none, so the status shows 100 plus
                // the percent: 300%, 200% or 100%.
                final MutableStat.StatMod mod = ship.getMutableStats().getEnergyRoFMult().getPercentStatMod(DATA_KEY);
                final float rate = mod != null ? mod.getValue() : 0f;
                Global.getCombatEngine().maintainStatusForPlayerShip(
                        DATA_KEY, Global.getSettings().getSpriteName("status", "prv_timefreeze_status"),
                        "Flux Compressor", (int) (100f + rate) + "% firing rate",
                        false);
            }
            // Apply the glow effect
            ship.setWeaponGlow(compressionLevel, WEAPON_GLOW_COLOR, EnumSet.of(WeaponAPI.WeaponType.ENERGY));
        }
    }
}
