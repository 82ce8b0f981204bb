/*
 * Runs a carrier whose fighters act as a swarm it depends on. Before creation it scales fighter
 * range by hull size and disables venting. After creation it shortens bomber attack runs once per
 * wing spec and adds flux dissipation per fitted wing. Each combat frame it advances two per-ship
 * timers, one for the glow and one for the overflux check, turns missing fighters into extra flux
 * and shows the net flux rate for the player's ship. A destroyed ship gets a burst and is removed
 * from the engine.
 */
package scripts.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.FighterWingAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.loading.FighterWingSpecAPI;
import com.fs.starfarer.api.loading.WingRole;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.lwjgl.util.vector.Vector2f;

import scripts.util.prvColors;

public class prv_swarm_host extends BaseHullMod {
    private final static String KEY = "prvSwarmHost";
    private final static float UPDATE_RATE = 1f/30f;
    private final static float VFX_RATE = 0.05f;
    private final static float WINGRANGE = 0.1f; // This will be multiplied for each hull size, so it's really only the ratio between sizes that matters
    private final static float DAMAGE = 50f; // Collateral damage dealt per update tick at max flux
    private final static float FLUX_PER_WING = 100; // How much flux dissipation should be granted for each wing?
    private final static float DEAD_WING_COST_FACTOR = 2.5f; // How much should losing wings increase the flux penalty?
    private final static float RETURNING_WING_FLUX_MOD = 1; // How much should returning wings count towards flux?
    // A wing spec is shared by every wing of its kind, so each is cut only once.
    private static final Set<FighterWingSpecAPI> cutSpecs = new HashSet<>();

    /**
     * Per-size swarm tint at alpha 20, while fighters and DEFAULT stay opaque white; doDeathEffect
     * restores full alpha for its burst.
     */
    private static final Map<ShipAPI.HullSize, Color> swarmColors = new HashMap<>();
    static {
        swarmColors.put(ShipAPI.HullSize.DEFAULT, Color.white);
        swarmColors.put(ShipAPI.HullSize.FIGHTER, Color.white);
        swarmColors.put(ShipAPI.HullSize.FRIGATE, Misc.setAlpha(prvColors.SWARM_ANDE,20));
        swarmColors.put(ShipAPI.HullSize.DESTROYER, Misc.setAlpha(prvColors.SWARM_GAST,20));
        swarmColors.put(ShipAPI.HullSize.CRUISER, Misc.setAlpha(prvColors.SWARM_VALNAD,20));
        swarmColors.put(ShipAPI.HullSize.CAPITAL_SHIP, new Color(255, 102, 153, 20));
    }

    @Override
    public void applyEffectsBeforeShipCreation(ShipAPI.HullSize hullSize, MutableShipStatsAPI stats, String id) {
        // The multiplier grows linearly with the hull size's ordinal, so ordinal 3 gives 0.3 and
        // ordinal 0 gives 0.
        stats.getFighterWingRange().modifyMult(id, WINGRANGE*hullSize.ordinal());
        // Venting is blocked twice, by a zero vent-rate multiplier and by stripping the variant's
        // vents; the entity is null when the stats exist without a ship, so the second step is
        // skipped then.
        stats.getVentRateMult().modifyMult(id, 0f);

        ShipAPI ship = (ShipAPI) stats.getEntity();
        if (ship != null) ship.getVariant().setNumFluxVents(0);
    }

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        for (FighterWingAPI wing : ship.getAllWings()) {
            // Only bomber wings are touched. The spec edits are global, so the static set keeps
            // repeat ships from dividing again: an attack run range of 900 becomes 300 once, not
            // 100.
            if (!wing.getSpec().getRole().equals(WingRole.BOMBER)) continue;
                FighterWingSpecAPI spec = wing.getSpec();
                if (!cutSpecs.add(spec)) continue;
                float runrange = spec.getAttackRunRange();
                float runoffset = spec.getAttackPositionOffset();
                
                wing.getSpec().setAttackRunRange(runrange / 3f);
                wing.getSpec().setAttackPositionOffset(runoffset / 3f);
            }
            // Keyed by KEY, so repeated calls replace the bonus rather than stack; three fitted
            // wings give +300 dissipation.
            ship.getMutableStats().getFluxDissipation().modifyFlat(KEY, FLUX_PER_WING*(ship.getVariant().getFittedWings().size()));
        }

        @Override
    public void advanceInCombat(ShipAPI ship, float amount) {
        if (Global.getCombatEngine().isPaused()) return;
        if (ship == null) return;
        // A dead ship gets its burst and is removed from the engine right away instead of
        // lingering.
        if (!ship.isAlive()) {
            doDeathEffect(ship);
            Global.getCombatEngine().removeEntity(ship);
            return;
        }
        // One instance serves every ship with this mod, so each ship keeps its own timers: the
        // update tick first, then the effects.
        float[] timers = (float[]) ship.getCustomData().computeIfAbsent(KEY, k -> new float[2]);
        timers[0] += amount;
        timers[1] += amount;

        // Subtracting the interval instead of zeroing keeps the leftover time, so the average rate
        // holds even though at most one pulse fires per frame.
        if (timers[1] > VFX_RATE) {
            timers[1] -= VFX_RATE;
            doVFX(ship, 60f, 4f);
        }

        if (timers[0] > UPDATE_RATE) {
            timers[0] -= UPDATE_RATE;

            // Above 90% flux the ship damages itself. The ratio goes from 0 at 0.9 to 0.5 at 0.95
            // and 1 at full flux, so full flux costs 50 shield-bypassing damage per tick.
            if (ship.getFluxLevel() > 0.9f) {
                float ratio = 1f - (1f - ship.getFluxLevel()) * 10f;
                Global.getCombatEngine().applyDamage("prv_intangible", ship, ship.getLocation(), DAMAGE * ratio, DamageType.HIGH_EXPLOSIVE, 0f, true, true, ship, false);
                // Puff size grows as the hull drops and flux rises: radius 100 gives 50/1.25 = 40
                // at full hull and 50/0.5 = 100 at a quarter hull, then is multiplied by ratio.
                float particleSize = ship.getCollisionRadius() * 0.5f;
                particleSize *= 1f/(ship.getHullLevel() + 0.25f);
                particleSize *= ratio;
                // The 40-unit push is added to the ship velocity and the sum is then turned to a
                // random angle, so the puff flies off in any direction.
                Vector2f particleVelocity = new Vector2f(40,0);
                Vector2f.add(ship.getVelocity(), particleVelocity, particleVelocity);
                Misc.rotateAroundOrigin(particleVelocity, Misc.random.nextFloat()*360);
                // The explosion lasts as many seconds as the hull size's ordinal.
                Global.getCombatEngine().spawnExplosion(ship.getLocation(), particleVelocity, getSwarmColor(ship), particleSize, ship.getHullSize().ordinal());
            }
        }
        // Each wing adds its missing fraction of fighters. A four-fighter wing with two members
        // and one returning has health 0.75 and drain 0.25, and adds 100 × 0.25 × 2.5 = 62.5 hard
        // flux per second.
        float wingDrain = 0f;
        for (FighterWingAPI wing : ship.getAllWings()) {
            float wingHealth = calculateWingHealth(wing);
            wingDrain += 1f - wingHealth;
        }
        float fluxcost = FLUX_PER_WING * wingDrain;
        if (fluxcost > 0f) {
            fluxcost *= DEAD_WING_COST_FACTOR;
            ship.getFluxTracker().increaseFlux(fluxcost * amount, false);
        }

        if (Global.getCombatEngine().getPlayerShip() == ship) {
            // The subtraction inside round() changes fluxcost itself, so the prefix and the
            // warning flag both see the net rate. A cost of 62.5 against 300 dissipation gives
            // -237.5, shown as -237 with the first prefix and no warning.
            String wingString = (Math.round(fluxcost -= ship.getMutableStats().getFluxDissipation().getModifiedValue())) + " flux / 秒";
            String prefix = fluxcost < 0f ? "高: " : "低: ";
            String icon = Global.getSettings().getSpriteName("status", "prv_swarm_host");
            Global.getCombatEngine().maintainStatusForPlayerShip(KEY, icon, "子体完整性",  prefix +wingString, fluxcost > 0f);
        }
    }

    private void doDeathEffect(ShipAPI ship) {
        Global.getSoundPlayer().playSound("explosion_ship", 1.5f, 1f, ship.getLocation(), ship.getVelocity());
        Global.getCombatEngine().addNebulaParticle(ship.getLocation(), ship.getVelocity(), ship.getCollisionRadius()*2, 6f, 0.33f, 0.07f, ship.getHullSize().ordinal(), Misc.setAlpha(getSwarmColor(ship), 255), true); 
    }

    /**
     * Counts live and returning fighters against the spec's size. A spec with zero fighters counts
     * as whole to avoid dividing by zero, and the result is capped at 1 so a full wing never adds
     * negative drain.
     */
    private float calculateWingHealth(FighterWingAPI wing) {
        float num = 0f;
        float max = wing.getSpec().getNumFighters();
        if (max == 0f) return 1f;

        num += wing.getWingMembers().size();
        num += wing.getReturning().size() * RETURNING_WING_FLUX_MOD;
        return Math.min(1f, (num / max));
    }

    private Color getSwarmColor(ShipAPI ship) {
        return swarmColors.get(ship.getHullSize());
    }

    private void doVFX(ShipAPI ship, float magnitude, float duration) {
        int size = ship.getHullSize().ordinal();
        // Fighters take their source ship's tint. The two soft glows scale with the hull size
        // ordinal, giving 180 and 60 units at ordinal 3, and trail at 85% of the ship's velocity.
        Color color = ship.isFighter() ? getSwarmColor(ship.getWing().getSourceShip()) : getSwarmColor(ship);
        Vector2f vel = (Vector2f) new Vector2f(ship.getVelocity()).scale(0.85f);
        Global.getCombatEngine().addSmoothParticle(ship.getLocation(), vel, magnitude * size, 0.01f, duration, color);
        Global.getCombatEngine().addSmoothParticle(ship.getLocation(), vel, magnitude * size / 3f, 0.01f, duration, color);
    }

    @Override
    public boolean isApplicableToShip(ShipAPI ship) {
        // Rejects every ship, so the mod cannot be fitted by choice.
        return false;
    }

    @Override
    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize, ShipAPI ship) {
        switch (index) {
            // These literals mirror FLUX_PER_WING and FLUX_PER_WING × DEAD_WING_COST_FACTOR;
            // changing the constants does not update the text.
            case 0:  return String.valueOf(100);
            case 1:  return String.valueOf(250);
            // Ordinal 4 gives 0.1 × 4 × 100 = 40, shown as 40%.
            case 2:  return ((int)(WINGRANGE * hullSize.ordinal() * 100f)) + "%";
            default: return null;
        }
    }
}
