/*
 * Steers a missile at a target chosen through MagicTargeting and decides when to split on a
 * randomized 0.25–0.5 s check. Once the missile has been fizzling longer than its arming time, it
 * splits toward a point SPLIT_RANGE ahead. Otherwise, after arming, it splits when the target is
 * inside a 30° cone within SPLIT_RANGE. A split plays effects and registers a spawnBlasterCircle
 * plugin, plus a second plugin that holds the hidden missile still for one second and then removes
 * it; it also sets active, so this AI stops acting. The circle plugin first lays out a ring of
 * points around the predicted target position, then walks the ring backwards, firing an amblast
 * from each point toward that position.
 */
package scripts.ai.missiles;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.EveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.GuidedMissileAI;
import com.fs.starfarer.api.combat.MissileAIPlugin;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.input.InputEventAPI;
import com.fs.starfarer.api.util.IntervalUtil;
import com.fs.starfarer.api.util.Misc;

import data.scripts.plugins.MagicFakeBeamPlugin;
import data.scripts.util.MagicTargeting;

import java.awt.Color;
import java.util.List;
import java.util.Random;

import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lazywizard.lazylib.combat.entities.SimpleEntity;
import org.lwjgl.util.vector.Vector2f;

import scripts.util.prvColors;
import scripts.util.prvMissileUtil;

public class prv_rorsangare_MissileAI implements MissileAIPlugin, GuidedMissileAI {

    /**
     * This distance is the reach of the split cone and the distance to the fizzle split point, and
     * it also adds to the ring radius.
     */
    private final static float SPLIT_RANGE = 200f;
    /**
     * Cone angle in degrees, passed to prvMissileUtil.isInCone for the proximity split.
     */
    private final static float DETECTION_ARC = 30f;

    private final MissileAPI missile;
    /**
     * Read from the missile's arming time at construction, this gates both the proximity split and
     * the fizzle split.
     */
    private final float armingDelay;
    private CombatEntityAPI target;
    private final ShipAPI source;

    /**
     * Split checks run only when this randomized 0.25–0.5 s interval elapses, while steering runs
     * every frame.
     */
    private final IntervalUtil timer = new IntervalUtil(.25f, .5f);
    /**
     * splitMirv sets this; once it is true, advance returns at once, so the frozen missile gets no
     * further commands.
     */
    private boolean active = false;
    /**
     * Seconds for the ring's setup phase, divided evenly among the warheads; it is also the lead
     * time for the target prediction.
     */
    private final static float CIRCLE_TIME = 0.5f;
    /**
     * Largest random spread in degrees, applied both to ring point angles and to shot directions.
     */
    private final static float ANGLE_VARIANCE = 10f;

    public prv_rorsangare_MissileAI(MissileAPI missile, ShipAPI source) {
        this.missile = missile;
        armingDelay = missile.getArmingTime();
        // pickTarget reads only missile, so it can run before source is assigned.
        this.target = pickTarget();
        this.source = source;
    }

    private CombatEntityAPI pickTarget() {
        // Searches 3000 units in a full 360° arc with no random choice; the trailing weights give
        // fighters 0 and frigates through capitals 1 each.
        return MagicTargeting.pickMissileTarget(missile, MagicTargeting.targetSeeking.NO_RANDOM,
                3000, 360, 0, 1, 1, 1, 1);
    }

    @Override
    public CombatEntityAPI getTarget() {
        return target;
    }

    @Override
    public void setTarget(CombatEntityAPI target) {
        // If a null target is set here, pickTarget replaces it on the next elapsed interval,
        // unless the missile has already split.
        this.target = target;
    }

    @Override
    public void advance(float amount) {

        if (active) {
            return;
        }
        timer.advance(amount);

        // Thrust and turning are issued every frame, even between split checks, so guidance does
        // not stutter.
        missile.giveCommand(ShipCommand.ACCELERATE);
        if (target != null){
            missile.giveCommand(prvMissileUtil.getOrientationCommand(missile, target));
            prvMissileUtil.dampenTurning(missile, target);
        }

        if (!timer.intervalElapsed()) {
            return;
        }

        //====================//
        if (missile.getTimeSinceFizzling() > armingDelay) {
            SimpleEntity convergepoint = new SimpleEntity(MathUtils.getPoint(
                    missile.getLocation(), SPLIT_RANGE, missile.getFacing()));

            splitMirv(convergepoint);

            // splitMirv has already copied the point's position into the circle plugin, so the
            // temporary entity can be removed right away.
            Global.getCombatEngine().removeEntity(convergepoint);

            return;
        }

        if (target == null) {
            target = pickTarget();
        }

        if (target == null) {
            return;
        }

        // Before arming time there is no proximity split, although steering above already runs.
        if (missile.getFlightTime() < armingDelay) {
            return;
        }

        if (prvMissileUtil.isInCone(target, missile.getLocation(), DETECTION_ARC, missile.getFacing(), SPLIT_RANGE)) {
            splitMirv(target);
        }
    }



    private void splitMirv(CombatEntityAPI target) {

        CombatEngineAPI engine = Global.getCombatEngine();

        engine.addSmoothParticle(missile.getLocation(), new Vector2f(0, 0), 80, .75f, 1, prvColors.UV_PURPLE);
        engine.spawnExplosion(missile.getLocation(), new Vector2f(0,0), prvColors.UV_PURPLE, 80f, .75f);
        Global.getSoundPlayer().playSound("antimatter_blaster_fire",0.75f,1.1f,missile.getLocation(),missile.getVelocity());

        // spawn blaster circle
        engine.addPlugin(new spawnBlasterCircle(missile, target, engine));

        active = true;

        // This runs after the circle plugin is registered; freezeMissile hides the missile, pins
        // it in place and removes it one second later.
        freezeMissile();
    }

    private void freezeMissile() {
         
         Global.getCombatEngine().addPlugin(
                 new EveryFrameCombatPlugin() {

                     // Counts seconds of unpaused time since the freeze began; it shadows the
                     // outer interval timer.
                     float timer = .0f;

                     @Override
                     public void init(CombatEngineAPI engine) {
                         // A zero sprite size hides the missile while it stays in the engine.
                         missile.getSpriteAPI().setSize(0, 0);
                     }

                     @Override
                     public void advance(float amount, List<InputEventAPI> events) {

                         // Paused frames are skipped, so the one-second hold counts only game
                         // time.
                         if (Global.getCombatEngine().isPaused()) {
                             return;
                         }

                         timer = timer + amount;

                         // After one second the plugin removes itself and then the missile.
                         if (timer >= 1) {
                             terminate();
                             return;
                         }

                         missile.getEngineController().extendFlame(this, 0, 0, 0);
                         missile.getEngineController().fadeToOtherColor(this, prvColors.UV_PURPLE, new Color(0, 0, 0, 0), 1f, 1f);
                         missile.giveCommand(ShipCommand.DECELERATE);
                         // Velocity is zeroed every frame on top of the DECELERATE command, so the
                         // missile stays at the split point.
                         missile.getVelocity().set(new Vector2f(0,0));
                     }

                     @Override
                     public void processInputPreCoreControls(float amount, List<InputEventAPI> events) {
                     }

                     @Override
                     public void renderInWorldCoords(ViewportAPI viewport) {
                     }

                     @Override
                     public void renderInUICoords(ViewportAPI viewport) {
                     }

                     private void terminate() {
                         Global.getCombatEngine().removePlugin(this);
                         Global.getCombatEngine().removeEntity(missile);
                     }
                 }
         );
    }
    
    
    //each circle shot is +-1inc offset angle from the previous, small variance either way
    
    private float getAmblastSpawnOffset(int i, int max, boolean dir){
        
        // Index 0 gives no offset; any other index is multiplied by an even slice of the circle
        // and negated when dir is false. With max 6, i of 2 gives 120°, or −120° when dir is
        // false.
        if (i == 0){
            return (float)i;
        }
        if (!dir){
            i= i*-1;
        }
        return i*(360f/max);
    }
    



    // ============ commit fire =============//
    private class spawnBlasterCircle implements EveryFrameCombatPlugin {

        private final CombatEngineAPI engine;
        private final Random random = new Random();
        /**
         * True while the ring is being laid out; nextShot sets it to false once every point
         * exists, and firing begins.
         */
        private boolean setup = true;
        private final int numShots;
        private int currShot = 0;
        /**
         * currShot is the ring index being handled, and order is +1 while laying out and −1 while
         * firing back down the ring.
         */
        private int order = 1;

        private float circleTimer = 0;
        /**
         * Seconds between ring steps: CIRCLE_TIME split across the warheads, so 5 warheads give
         * 0.1 s.
         */
        private final float timerPerShot;
        private final Vector2f targetloc;
        /**
         * Index 0 holds the missile's position at the split and indices 1 to numShots hold ring
         * points, so every beam and arc runs from shotloc[k-1] to shotloc[k].
         */
        private final Vector2f shotloc[];
        /**
         * Angle from the predicted target position back toward the missile, so an offset of zero
         * puts ring point 0 on the missile's side.
         */
        final float missilefacing;
        final float basedistance;
        private final boolean dir;

        spawnBlasterCircle(MissileAPI missile, CombatEntityAPI target, CombatEngineAPI engine) {
            this.engine = engine;
            this.dir = random.nextBoolean();
            this.numShots = missile.getMirvNumWarheads();
            this.timerPerShot=CIRCLE_TIME/numShots;
            // Predicts the target's position CIRCLE_TIME ahead, using the ECCM flag from the
            // firing ship's hull mods.
            this.targetloc = prvMissileUtil.getTargetSolution(target, source.getVariant().hasHullMod("eccm"), CIRCLE_TIME);
            this.shotloc = new Vector2f[numShots+1];
            shotloc[0] = new Vector2f(missile.getLocation());
            this.missilefacing = VectorUtils.getAngle(targetloc, missile.getLocation());
            float rawdistance = (MathUtils.getDistance(missile, target) + SPLIT_RANGE) * .6f;
            // Example: a distance of 400 gives rawdistance (400 + 200) × 0.6 = 360, and a
            // collision radius of 100 then gives basedistance 200 + 180 + 80 = 460. Each point
            // lands 345–575 units from the predicted position.
            basedistance = SPLIT_RANGE+rawdistance*.5f + target.getCollisionRadius()*.8f;

        }

        @Override
        public void init(CombatEngineAPI engine) {
        }

        @Override
        public void processInputPreCoreControls(float amount, List<InputEventAPI> events) {
        }

        @Override
        public void advance(float amount, List<InputEventAPI> events) {

            if (engine.isPaused()) {
                return;
            }
            
            circleTimer += amount;
            
            // At most one step happens per frame, and subtracting rather than zeroing carries
            // leftover time into the next step.
            if (circleTimer > timerPerShot){
                circleTimer -= timerPerShot;
                nextShot();
            }
            
        }
        
        private void nextShot(){
            currShot += order;
            
            // Firing ends with shotloc[1]; reaching 0 on the way back removes the plugin.
            if (!setup && currShot<=0){
                Global.getCombatEngine().removePlugin(this);
                return;
            }
            
            // Trace with 3 warheads: steps 1, 2 and 3 lay out the ring. The fourth step reaches 4,
            // drops back to 3 and fires from point 3. Points 2 and 1 fire next, and reaching 0
            // ends the plugin.
            if (setup && currShot>numShots){
                // at the end of setup phase, reverse order so we iterate over the initial ring backwards
                currShot --;
                order=-1;
                setup = false;
            }
            
            float mirvletdistance = basedistance * (0.75f + random.nextFloat() * .5f);
            float anglevariance = -ANGLE_VARIANCE + random.nextFloat() * (ANGLE_VARIANCE * 2);
            float angle = Misc.normalizeAngle(missilefacing + getAmblastSpawnOffset(currShot, numShots, dir) + anglevariance);
            float fxduration;
            
            if (setup){
                // Setup step k starts about k × timerPerShot after the split and lasts 1 − k ×
                // timerPerShot, so every setup beam fades about one second after the split. With 4
                // warheads the durations are 0.875, 0.75, 0.625 and 0.5 s.
                fxduration = 1-timerPerShot*currShot;
            }else{
                fxduration = 0.25f;
            }
            
            if (setup){
                shotloc[currShot] = MathUtils.getPointOnCircumference(targetloc, mirvletdistance, angle);
            }
            
            // While firing, this redraws the segment from the previous point into the current one,
            // lasting 0.25 s.
            float laserangle = VectorUtils.getAngle(shotloc[currShot-1], shotloc[currShot]);
            float laserdistance = MathUtils.getDistance(shotloc[currShot-1], shotloc[currShot]);
            MagicFakeBeamPlugin.addBeam(fxduration, 0.25f, 30,
                    shotloc[currShot-1], laserangle, laserdistance, new Color(255, 255, 255, 64), prvColors.UV_PURPLE);

            if (!setup) {
                //=========== amblast launching only after setup =======//
                float shotInaccuracy = -ANGLE_VARIANCE + random.nextFloat() * (ANGLE_VARIANCE * 2);
                // Aims from the ring point at the predicted position, off by up to
                // ±ANGLE_VARIANCE.
                float shotAngle = Misc.normalizeAngle(VectorUtils.getAngle(shotloc[currShot], targetloc) + shotInaccuracy);
                DamagingProjectileAPI amblast = (DamagingProjectileAPI) engine.spawnProjectile(source, missile.getWeapon(), "prv_svala_amblast", shotloc[currShot], shotAngle, new Vector2f(0, 0));
                amblast.setFromMissile(true);
                Global.getSoundPlayer().playSound("antimatter_blaster_fire", 0.9f, 0.67f, shotloc[currShot], new Vector2f(0, 0));
               
            }
            //========================================//
            engine.addHitParticle(shotloc[currShot], new Vector2f(0, 0), 50, 1f, fxduration*3, prvColors.UV_PURPLE);
            engine.spawnExplosion(shotloc[currShot], new Vector2f(0, 0), prvColors.UV_PURPLE, 80, fxduration*2);

            // arc
            SimpleEntity targetdummy = new SimpleEntity(shotloc[currShot]);
            // A zero-damage arc from the previous point to a throwaway entity at the current
            // point, which serves only as a visual link; the entity is removed right after.
            engine.spawnEmpArc(source, shotloc[currShot-1], targetdummy, targetdummy, DamageType.ENERGY,
                                       0, 0, 900, "tachyon_lance_emp_impact", 15f, prvColors.NOVA_PINK,prvColors.UV_PURPLE);
            engine.removeEntity(targetdummy);
            
            
        }
        
        

        @Override
        public void renderInWorldCoords(ViewportAPI viewport) {
        }

        @Override
        public void renderInUICoords(ViewportAPI viewport) {
        }
    }
}
