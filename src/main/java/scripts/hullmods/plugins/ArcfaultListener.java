/*
 * Runs an overload-triggered energy burst and hull arc visuals for one ship, driven by advance
 * each combat frame. While the ship stays overloaded for at least the remaining countdown, or
 * after it becomes a hulk, the listener plays a charge sound once and runs the countdown down. It
 * also spawns pull particles on particle-timer ticks. When a tick finds the countdown at zero,
 * doEjectionBurst spawns the visuals and a damaging energy explosion and clears isPrimed so the
 * burst does not repeat. Leaving overload re-arms the countdown, the sound flag and isPrimed. Arcs
 * between weapon mounts are drawn only while the listener is primed and flux is high.
 */
package scripts.hullmods.plugins;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.loading.DamagingExplosionSpec;
import com.fs.starfarer.api.util.IntervalUtil;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;

import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

import scripts.util.prvColors;
import scripts.util.prvGravEffects;

public class ArcfaultListener implements AdvanceableListener {


    public ArcfaultListener(ShipAPI ship) {
        this.ship=ship;
    }

    private final IntervalUtil particletimer = new IntervalUtil(.05f, .15f);
    private final IntervalUtil arcTimer = new IntervalUtil(0.1f, 0.25f);
    private final ShipAPI ship;
    private static final float DELAY_TIME = 1.33f;
    /**
     * The burst is only checked on particle-timer ticks, so the real delay can run past DELAY_TIME
     * by up to one tick interval (0.05 to 0.15 s).
     */
    private float countdown = DELAY_TIME;
    /**
     * Gates both the burst and the hull arcs. Only the not-overloaded branch sets it back to true,
     * and that branch is never reached once the ship is a hulk.
     */
    private boolean isPrimed = true;
    private boolean playedSound = false;
    private static final float PARTICLE_VELOCITY = 2f;
    private static final float PARTICLE_SIZE = 9f;
    private static final float PUSH_DURATION = 2/3f;
    /**
     * Applied twice for a hulk: once as the burst multiplier and again inside getExplosion. For a
     * hull with push force 150 the explosion radius is 150*1.5*1.5 = 337.5, against 225 for an
     * overload burst.
     */
    public static final float DEATH_MULT = 3/2f;
    private static final int PARTICLE_COUNT = 3;

    @Override
    public void advance(float amount) {
        if (Global.getCombatEngine().isPaused()) {
            return;
        }
        // This branch returns early, so wrecks never reach the arc code below.
        if(ship.isHulk()) {
            if (isPrimed) {
                //play the overload charge noise on death
                if (!playedSound) {
                    Global.getSoundPlayer().playSound("prv_arcfault_charge", 1f, getVolume(ship), ship.getLocation(), ship.getVelocity());
                    playedSound = true;
                }
                countdown -= amount;
                //spawn particles until we explode
                particletimer.advance(amount);
                if (particletimer.intervalElapsed()) {
                    if (countdown <= 0f) {
                        doEjectionBurst(ship, DEATH_MULT);
                        // The pull particles below still spawn for this one call after the
                        // listener has been removed.
                        ship.removeListener(this);
                    }
                    // The particle count is PARTICLE_COUNT times the hull-size ordinal, so ordinal
                    // 3 gives 9 particles with a pull of 250*0.75.
                    prvGravEffects.addPullParticles(ship, getPushForce(ship.getHullSize()) * 0.75f,
                            PARTICLE_COUNT * ship.getHullSize().ordinal(), PARTICLE_VELOCITY,
                            PARTICLE_SIZE, prvColors.GRAVITY_CALM_PARTICLE);
                }
            }
            return;
        }

        if(ship.getFluxTracker().isOverloaded()) {
            if(isPrimed) {
                // An overload shorter than the countdown, such as one from venting, never starts
                // the charge. The countdown is not touched here, so a later long overload still
                // gets the full delay.
                if(ship.getFluxTracker().getOverloadTimeRemaining()<countdown) return; //don't activate early if the vent overloads us!
                if (!playedSound) {
                    Global.getSoundPlayer().playSound("prv_arcfault_charge", 1f, getVolume(ship), ship.getLocation(), ship.getVelocity());
                    playedSound = true;
                }
                countdown -= amount;
                //spawn particles until we explode
                particletimer.advance(amount);
                if (particletimer.intervalElapsed()) {
                    if (countdown <= 0f) doEjectionBurst(ship, 1f);
                    prvGravEffects.addPullParticles(ship, getPushForce(ship.getHullSize()) * 0.5f,
                            PARTICLE_COUNT * ship.getHullSize().ordinal(), PARTICLE_VELOCITY,
                            PARTICLE_SIZE, prvColors.GRAVITY_CALM_PARTICLE);
                }
            }
        }else {
            isPrimed = true;
            playedSound = false;
            countdown = DELAY_TIME;
        }

        // arcs across the hull while flux is high
        float fluxLevel = Math.max(0f, Math.min(1, ship.getFluxLevel()));
        // Scaling time by flux level makes arcs come slower at low flux: at half flux the timer
        // runs at half speed, and at zero flux it never fires.
        arcTimer.advance(amount * fluxLevel);
        if (arcTimer.intervalElapsed()) {
            if (fluxLevel > 0.5f) {
                if (isPrimed) {
                    // The vent fringe color is used once hard flux passes half. Otherwise the calm
                    // gravity color is used.
                    Color blend = ship.getHardFluxLevel() > 0.5f ? ship.getVentFringeColor() : prvColors.GRAVITY_CALM_PARTICLE;

                    int numWeapons = ship.getAllWeapons().size();
                    Vector2f fromLoc;
                    Vector2f toLoc;
                    if(numWeapons>0){
                        fromLoc = ship.getAllWeapons().get(Misc.random.nextInt(numWeapons)).getLocation();
                        toLoc = ship.getAllWeapons().get(Misc.random.nextInt(numWeapons)).getLocation();
                    }else{
                        float colrad = ship.getCollisionRadius()*.5f;
                        fromLoc = MathUtils.getRandomPointInCircle(ship.getLocation(),colrad);
                        toLoc = MathUtils.getRandomPointInCircle(ship.getLocation(),colrad);
                    }

                    // This compares references, not coordinates.
                    if (fromLoc != toLoc) {
                        Global.getCombatEngine().addNebulaParticle(
                                toLoc, ship.getVelocity(), 50f * fluxLevel, 2f,
                                0.33f, 0.33f, 1f, blend);
                        Global.getCombatEngine().spawnEmpArcVisual(
                                fromLoc, ship, toLoc, ship, 12f * fluxLevel,
                                Misc.scaleAlpha(blend, fluxLevel),
                                Misc.scaleAlpha(Color.white, fluxLevel));
                    }
                }
            }
        }
    }

    /**
     * The multiplier is 1 for an overload and DEATH_MULT for a hulk. It scales the flash, the push
     * point, the distortion and the explosion size.
     */
    private void doEjectionBurst(ShipAPI ship, float multiplier){
        //spawn a particle that spins up before boom
        Global.getCombatEngine().addSmoothParticle(ship.getLocation(),ship.getVelocity(),getPushForce(ship.getHullSize())*multiplier,1f,3f, prvColors.GRAVITY_ACTIVE_PARTICLE);
        float size = getPushForce(ship.getHullSize())*multiplier;
        prvGravEffects.createFollowingPushPoint(ship,size*2f,size*(2/3f),PUSH_DURATION);
        prvGravEffects.createBurstWaveDistorsion(ship,size);
        Global.getCombatEngine().spawnDamagingExplosion(getExplosion(size,multiplier), ship, ship.getLocation());
        isPrimed = false;
    }
    private static DamagingExplosionSpec getExplosion(float size, float multiplier){
        // The size passed in already includes the multiplier, so it is scaled again by multiplier
        // and DEATH_MULT here.
        size*=multiplier*DEATH_MULT;
        DamagingExplosionSpec explosion = new DamagingExplosionSpec(
                2f/3f,
                size, size/2,
                size, 0.0f,
                CollisionClass.PROJECTILE_FF, CollisionClass.PROJECTILE_FIGHTER,
                6f, 11, 1.5f,
                100, prvColors.GRAVITY_ACTIVE_PARTICLE, prvColors.GRAVITY_ACTIVE_PARTICLE
        );
        explosion.setDamageType(DamageType.ENERGY);
        return explosion;
    }
    private static float getVolume(ShipAPI ship){
        // Indexed by hull-size ordinal, so the table must keep one entry per HullSize constant.
        float[] weights = {0.675f,0.75f,0.775f,0.8f,0.825f,0.85f};
        return weights[ship.getHullSize().ordinal()];
    }
    public static float getPushForce(ShipAPI.HullSize size){
        // Ordinal 0 gives zero push, which also yields zero pull particles and a zero-size burst.
        float[] weights ={0,100,150,250,400,600};
        return weights[size.ordinal()];
    }
}
