/*
 * Keeps a ship's drones from being lost for good: when one of its deployed drones becomes a hulk
 * that is still in the battle, a fetcher wing is launched after a delay, flies to the wreck, tows
 * it home, and both shrink away, after which the ship later regains a system charge.
 * FetchDroneListener owns a per-ship map from each tracked hulk to its fetcher, where null means a
 * fetcher is still needed, the hulk itself means a launch is pending, and any other ship is the
 * launched fetcher. DelayedSpawnPlugin fills the map entry when it launches, RescueAI removes the
 * entry on delivery, and ShrinkPlugin and DelayedSystemAmmoPlugin finish the job.
 */
package scripts.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CombatFleetManagerAPI;
import com.fs.starfarer.api.combat.ShipAIConfig;
import com.fs.starfarer.api.combat.ShipAIPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.input.InputEventAPI;
import com.fs.starfarer.api.util.Misc;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

import scripts.hullmods.plugins.TowCablePlugin;
import scripts.util.prvColors;
import scripts.util.prvMissileUtil;

public class prv_fetchdrone extends BaseHullMod {

    private static final String KEY = "prvFetchData";
    private static final String VARIANT_ID = "prv_buddy_recovery_wing";
    private static final String VARIANT_ID_CODEX = "prv_buddy_utility";
    /**
     * Seconds counted down by DelayedSpawnPlugin, on unpaused frames only, between spotting a hulk
     * and launching its fetcher.
     */
    private static final float FETCH_DELAY = 8f;
    /**
     * Seconds between a delivered hulk and the extra system charge on the home ship.
     */
    private static final float REBUILD_DELAY = 16f;
    /**
     * ShrinkPlugin takes amount / SHRINK_TIME off a scale that starts at 1, so a full shrink lasts
     * about 1.5 seconds.
     */
    private static final float SHRINK_TIME = 1.5f;
    /**
     * Compared against squared distances, so hulks farther than 3000 units from the ship are not
     * fetched.
     */
    private static final float MAX_DISTANCE_SQ = 9E06f;
    /**
     * The cable loop re-tests its bound with a fresh nextInt(4) on each pass, so at least 4 and at
     * most 7 cables are drawn.
     */
    private static final int NUM_TOW_CABLES = 4;
    /**
     * Fraction of the gap to the fetcher closed per second of towing; at 60 frames per second each
     * frame moves the hulk about 5% of the way.
     */
    private static final float LATCH_TOW_RATE = 3f;

    @Override
    public String getDescriptionParam(final int index, final ShipAPI.HullSize hullSize) {
        // Index 0 yields "a " plus the codex variant's full designation with " Wing" removed.
        if (index == 0) return "a " + Global.getSettings().getVariant(VARIANT_ID_CODEX).getFullDesignationWithHullName().replace(" Wing", "");
        return null;
    }

    @Override
    public void applyEffectsAfterShipCreation(final ShipAPI ship, final String id) {
        // Each ship with the hullmod gets its own listener, so its map of drones and fetchers is
        // never shared with another ship.
        ship.addListener(new FetchDroneListener(ship));
    }

    /**
     * Marks the drone as awaiting a fetcher and schedules the fetcher's launch.
     *
     * @param ship   The ship that launches the fetcher
     * @param memory The map of lost drones to their fetchers
     * @param drone  The lost drone to recover
     */
    private void spawnOrRefreshDrone(final ShipAPI ship, final Map<ShipAPI, ShipAPI> memory, final ShipAPI drone) {
        // set the index to signify a pending respawn
        memory.put(drone, drone);
        // count down before launching
        Global.getCombatEngine().addPlugin(new DelayedSpawnPlugin(ship, memory, drone));
    }

    /**
     * Spawns the fetcher at the source facing the hulk, gives it RescueAI in place of its normal
     * AI, and doubles or raises its movement stats.
     */
    private static ShipAPI spawnRescueDrone(final ShipAPI source, final ShipAPI target, final Map<ShipAPI, ShipAPI> memory) {
        // get the raw angle to the target drone
        final float angle = VectorUtils.getAngle(source.getLocation(), target.getLocation());
        // spawn a fresh drone via the fleet manager
        final CombatFleetManagerAPI manager = Global.getCombatEngine().getFleetManager(source.getOwner());
        // The manager's current setting is saved and put back after the spawn, so the fetcher
        // arrives without a deployment message and later spawns keep their usual behaviour.
        final boolean wasSuppressed = manager.isSuppressDeploymentMessages();
        manager.setSuppressDeploymentMessages(true);
        final ShipAPI rescueDrone = manager.spawnShipOrWing(VARIANT_ID, source.getLocation(), angle);
        manager.setSuppressDeploymentMessages(wasSuppressed);
        // hand it over to the rescue AI
        rescueDrone.setShipAI(new RescueAI(rescueDrone, source, target, memory));
        // give it a fancy buff
        rescueDrone.getMutableStats().getMaxSpeed().modifyMult("prvFetchDrone", 2f);
        // All five multipliers share one id, so applying them again under that id would replace
        // them rather than stack.
        rescueDrone.getMutableStats().getTurnAcceleration().modifyMult("prvFetchDrone", 2f);
        rescueDrone.getMutableStats().getMaxTurnRate().modifyMult("prvFetchDrone", 1.5f);
        rescueDrone.getMutableStats().getAcceleration().modifyMult("prvFetchDrone",1.5f);
        rescueDrone.getMutableStats().getDeceleration().modifyMult("prvFetchDrone", 2f);
        return rescueDrone;
    }

    /**
     * True for a wreck still present in the engine: not alive, not expired and not a split-off
     * piece; it decides both which drones are fetched and whether a fetcher keeps chasing.
     */
    private static boolean isRecoverable(@NotNull final ShipAPI target) {
        return !target.isExpired() && !target.isPiece() && !target.isAlive();
    }

    /**
     * Per-frame steering for one fetcher; the flags only move forward from approaching to latched
     * and returning, to landed, to delivered, apart from latchedOn, which is cleared when the
     * target stops being recoverable.
     */
    private static class RescueAI implements ShipAIPlugin {
        // returned to the engine on request
        private final ShipAIConfig aiConfig = new ShipAIConfig();
        private final ShipwideAIFlags flags = new ShipwideAIFlags();
        /**
         * Reused each frame and refilled with exactly one turn and one thrust command.
         */
        private final Set<ShipCommand> commands = new HashSet<>(2);
        private final ShipAPI ship;
        private final ShipAPI home;
        private final ShipAPI target;
        private final Map<ShipAPI, ShipAPI> memory;
        private boolean isReturning = false;
        private boolean latchedOn = false;
        private boolean isDone = false;
        private boolean landed = false;

        public RescueAI(final ShipAPI ship, final ShipAPI home, final ShipAPI target, final Map<ShipAPI, ShipAPI> memory) {
            this.ship = ship;
            this.home = home;
            this.target = target;
            this.memory = memory;
            // Points the fetcher's ship target at the hulk it was sent for.
            ship.setShipTarget(target);
        }

        @Override
        public void advance(final float amount) {
            Vector2f moveTarget;
            // While the hulk is still recoverable the fetcher chases or tows it; otherwise it
            // flies home empty.
            if (target != null && isRecoverable(target)) {
                // Once latched the goal is home; before that it is the point that
                // prvMissileUtil.getTargetSolution gives for the hulk.
                if (isReturning && latchedOn) moveTarget = home.getLocation();
                else moveTarget = prvMissileUtil.getTargetSolution(target, true, 1f);
                // Coming within its own collision radius of the goal latches the fetcher and
                // starts the return.
                if (MathUtils.getDistanceSquared(ship, moveTarget) < ship.getCollisionRadius() * ship.getCollisionRadius()) {
                    isReturning = true;
                    latchedOn = true;
                    for (int i = 0; i < NUM_TOW_CABLES + Misc.random.nextInt(NUM_TOW_CABLES); ++i)
                        Global.getCombatEngine().addLayeredRenderingPlugin(new TowCablePlugin(ship, target));
                    // The towed hulk takes the fetcher's collision class, so it collides as the
                    // fetcher does while dragged.
                    target.setCollisionClass(ship.getCollisionClass());
                }
                // Manhandle the target drone into where the fetcher wants it
                if (latchedOn) {
                    // Ideally we hard-anchor the rotation and speed on the target drone and toss them over. But eh.
                    final float towAmount = amount * LATCH_TOW_RATE;
                    // Linear blend toward the fetcher: with towAmount 0.05, a hulk at x=100 and a
                    // fetcher at x=0 moves to x=95 this frame.
                    final float x = ship.getLocation().x * towAmount + target.getLocation().x * (1f - towAmount);
                    final float y = ship.getLocation().y * towAmount + target.getLocation().y * (1f - towAmount);
                    target.getLocation().set(x, y);
                    // Landing is only checked while towing or when heading home empty.
                    checkLanding(memory);
                }
                giveMoveCommands(amount, moveTarget);
            } else {
                // latchedOn is cleared here, so a fetcher whose target is gone can land and shrink
                // but never delivers.
                isReturning = true;
                latchedOn = false;
                giveMoveCommands(amount, home.getLocation());
                checkLanding(memory);
            }
        }

        /**
         * Landing means coming within the target's collision radius of home while returning;
         * landed makes sure only one ShrinkPlugin is ever added for the fetcher.
         */
        private void checkLanding(final Map<ShipAPI, ShipAPI> memory) {
            if (isReturning && !landed && MathUtils.getDistanceSquared(ship, home.getLocation()) < target.getCollisionRadius() * target.getCollisionRadius()) {
                // The fetcher starts shrinking once, on its first frame at home.
                landed = true;
                Global.getCombatEngine().addPlugin(new ShrinkPlugin(ship));
                // Delivery shrinks the hulk, schedules the system charge and drops the map entry,
                // so the listener stops tracking the hulk.
                if (latchedOn && !isDone) {
                    // Only the first landing delivers the target
                    isDone = true;
                    Global.getCombatEngine().addPlugin(new ShrinkPlugin(target));
                    Global.getCombatEngine().addPlugin(new DelayedSystemAmmoPlugin(home));

                    memory.remove(target);
                }
            }
        }

        /**
         * Turns toward the goal each frame and thrusts only when roughly facing it, braking
         * otherwise.
         */
        private void giveMoveCommands(final float amount, final Vector2f moveTarget) {
            // Compute rotation angle and command
            final float angleToMoveTarget = VectorUtils.getAngle(ship.getLocation(), moveTarget);
            final float rotation = MathUtils.getShortestRotation(ship.getFacing(), angleToMoveTarget);
            // A negative shortest rotation maps to TURN_RIGHT and anything else to TURN_LEFT.
            final ShipCommand turn = rotation < 0f ? ShipCommand.TURN_RIGHT : ShipCommand.TURN_LEFT;
            // If this frame's spin would pass the goal angle, the angular velocity is set to land
            // on it exactly: 2 degrees left at 180 degrees per second and 1/60 s gives 3 > 2, so
            // the velocity becomes 120. With amount 0 the test cannot pass, so no division by zero
            // happens.
            if (Math.abs(rotation) < Math.abs(ship.getAngularVelocity()) * amount)
                ship.setAngularVelocity(rotation / amount);
            // Decide if it's facing vaguely toward the target
            final boolean isAhead = Math.abs(rotation) < 30f;
            if (isAhead) {
                // A longer, recoloured flame is shown only while thrusting.
                ship.getEngineController().extendFlame("prvFetchDrone", 2f, 2f, 2f);
                ship.getEngineController().getFlameColorShifter().shift("prvFetchDrone", prvColors.RUST_RED, 0.05f, 0.1f, 0.5f);
            }
            final ShipCommand accel = isAhead ? ShipCommand.ACCELERATE : ShipCommand.DECELERATE;
            // Issue the turn and thrust commands
            commands.clear();
            commands.add(turn);
            commands.add(accel);
            for (ShipCommand c : commands) ship.giveCommand(c, null, 0);
        }

        @Override
        public void setDoNotFireDelay(final float amount) {
        }


        @Override
        public void forceCircumstanceEvaluation() {
        }

        @Override
        public boolean needsRefit() {
            return false;
        }

        @Override
        public ShipwideAIFlags getAIFlags() {
            return flags;
        }

        @Override
        public void cancelCurrentManeuver() {
            // Hands the ship back to its default AI, which ends the fetch behaviour for this
            // fetcher.
            ship.resetDefaultAI();
        }

        @Override
        public ShipAIConfig getConfig() {
            return aiConfig;
        }
    }



    /**
     * One-shot timer that adds a single system charge to the home ship after REBUILD_DELAY; unlike
     * the other timers here it has no pause check.
     */
    private static class DelayedSystemAmmoPlugin extends BaseEveryFrameCombatPlugin {
        private float dur = REBUILD_DELAY;
        final ShipAPI ship;

        DelayedSystemAmmoPlugin(final ShipAPI ship) {
            this.ship = ship;
        }

        @Override
        public void advance(final float amount, final List<InputEventAPI> events) {
            dur -= amount;
            if (dur < 0f) {
                // clear self
                Global.getCombatEngine().removePlugin(this);
                // No charge is given if the home ship died during the wait.
                if (ship != null && ship.isAlive())
                    // add a charge to the ship's system ammo
                    ship.getSystem().setAmmo(ship.getSystem().getAmmo() + 1);
            }
        }
    }
    /**
     * Scales a ship's collision radius, sprite and alpha down together from the sizes captured at
     * construction, then removes the ship from the engine.
     */
    private static class ShrinkPlugin extends BaseEveryFrameCombatPlugin {
        /**
         * Scale factor running from 1 down past 0.
         */
        private float dur = 1f;
        final ShipAPI ship;
        float colRad, spriteSizeX, spriteSizeY;
        ShrinkPlugin(final ShipAPI ship) {
            this.ship = ship;
            // remember the starting size to scale down from
            colRad = ship.getCollisionRadius();
            spriteSizeX = ship.getSpriteAPI().getWidth();
            spriteSizeY = ship.getSpriteAPI().getHeight();
        }

        @Override
        public void advance(final float amount, final List<InputEventAPI> events) {
            if (Global.getCombatEngine().isPaused()) return;
            // shrink and fade out the ship
            dur -= amount / SHRINK_TIME;
            ship.setCollisionRadius(colRad * dur);
            ship.getSpriteAPI().setSize(spriteSizeX * dur, spriteSizeY * dur);
            ship.setAlphaMult(dur);
            // fully shrunk: remove the ship and this plugin
            if (dur < 0f) {
                Global.getCombatEngine().removeEntity(ship);
                Global.getCombatEngine().removePlugin(this);
            }
        }
    }

    /**
     * One-shot countdown that launches a fetcher for a single hulk and records the result in the
     * shared map.
     */
    private static class DelayedSpawnPlugin extends BaseEveryFrameCombatPlugin {
        private float delay = FETCH_DELAY;
        private final ShipAPI source;
        private final ShipAPI drone;
        private final Map<ShipAPI, ShipAPI> memory;

        public DelayedSpawnPlugin(final ShipAPI source, final Map<ShipAPI, ShipAPI> memory, final ShipAPI drone) {
            this.source = source;
            this.drone = drone;
            this.memory = memory;
        }

        @Override
        public void advance(final float amount, final List<InputEventAPI> events) {
            if (Global.getCombatEngine().isPaused()) return;
            delay -= amount;
            // The plugin removes itself before acting, so it fires exactly once.
            if (delay <= 0f) {
                // stop listening
                Global.getCombatEngine().removePlugin(this);
                // spawn a fresh drone if target drone exists
                if (isRecoverable(drone) && MathUtils.getDistanceSquared(source, drone) < MAX_DISTANCE_SQ) {
                    final ShipAPI fetcher = spawnRescueDrone(source, drone, memory);
                    // mark as spawned
                    memory.put(drone, fetcher);
                    // bubble from source
                    fetcher.getLocation().set(source.getLocation());
                } else memory.put(drone, null);
            }
        }
    }

    /**
     * Runs on the host ship each frame, updating the hulk map and scheduling launches; it is the
     * only code that adds entries.
     */
    private class FetchDroneListener implements AdvanceableListener {
        private final ShipAPI ship;
        private final Map<ShipAPI, ShipAPI> memory = new HashMap<>();

        FetchDroneListener(final ShipAPI ship) {
            this.ship = ship;
        }

        @Override
        public void advance(final float amount) {
            if (Global.getCombatEngine().isPaused()) return;
            // The listener detaches once the host is dead but still finishes this frame's scan.
            if (!ship.isAlive()) ship.removeListener(this);
            // scan the tracked drones
            final HashSet<ShipAPI> toRemove = new HashSet<>(1);
            // spawnOrRefreshDrone only replaces values of keys already in the map, which is not a
            // structural change to a HashMap, so this iteration stays valid.
            for (ShipAPI drone : memory.keySet()) {
                // A launch is scheduled when the entry is null or its fetcher has died; the
                // fetcher != drone test keeps the pending placeholder, itself a dead hulk, from
                // being rescheduled every frame.
                if (isRecoverable(drone)) {
                    // find out which fetcher drone is after it
                    final ShipAPI fetcher = memory.get(drone);
                    // if there is no fetcher drone or it is dead, schedule respawn
                    if (fetcher == null || (!fetcher.isAlive() && fetcher != drone))
                        spawnOrRefreshDrone(ship, memory, drone);
                } else // flag for removal
                    toRemove.add(drone);
            }
            // scan for newly available drones
            for (ShipAPI drone : ship.getDeployedDrones()) {
                // New hulks enter with null and are scheduled by the first loop on the next frame.
                if (isRecoverable(drone) && !memory.containsKey(drone)) {
                    // add to map
                    memory.put(drone, null);
                }
            }
            // remove from map
            for (ShipAPI drone : toRemove) {
                // Removal happens after both loops, so the key set is never changed while it is
                // being iterated.
                memory.remove(drone);
            }
            // recycle
            toRemove.clear();
        }
    }



}
