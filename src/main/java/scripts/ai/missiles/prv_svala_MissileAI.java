/*
 * Steers a missile at a target chosen through MagicTargeting. On a randomized 0.25–0.5 s interval
 * it splits once armed if the target is in a 30° cone within 400 units; after fizzling for over a
 * second, it splits toward a point 400 units ahead instead. A split places one point per warhead
 * on a ring around the target's predicted position and fires an amblast from each point toward
 * that position. Each point is linked to the missile with a beam and an arc, and the missile is
 * removed at once.
 */
package scripts.ai.missiles;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.GuidedMissileAI;
import com.fs.starfarer.api.combat.MissileAIPlugin;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.util.IntervalUtil;
import com.fs.starfarer.api.util.Misc;

import data.scripts.plugins.MagicFakeBeamPlugin;
import data.scripts.util.MagicTargeting;

import java.awt.Color;
import java.util.Random;

import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lazywizard.lazylib.combat.entities.SimpleEntity;
import org.lwjgl.util.vector.Vector2f;

import scripts.util.prvColors;
import scripts.util.prvMissileUtil;

public class prv_svala_MissileAI implements MissileAIPlugin, GuidedMissileAI {

    /**
     * This distance is the reach of the split cone and the distance to the fizzle split point, and
     * it adds to the ring radius.
     */
    private final static float SPLIT_RANGE = 400f;
    private final static float DETECTION_ARC = 30f;

    private final MissileAPI missile;
    private CombatEntityAPI target;
    private final ShipAPI source;

    private final IntervalUtil timer = new IntervalUtil(.25f, .5f);

    public prv_svala_MissileAI(MissileAPI missile, ShipAPI source) {
        this.missile = missile;
        this.target = pickTarget();
        this.source = source;
    }

    private CombatEntityAPI pickTarget() {
        return MagicTargeting.pickMissileTarget(missile, MagicTargeting.targetSeeking.NO_RANDOM,
                3000, 360, 0, 1, 1, 1, 1);
    }

    @Override
    public CombatEntityAPI getTarget() {
        return target;
    }

    @Override
    public void setTarget(CombatEntityAPI target) {
        this.target = target;
    }

    /**
     * Minimum flight time before a proximity split, and the fizzle time after which the fallback
     * split fires.
     */
    private final static float ARMING_DELAY = 1f;
    /**
     * Seconds of lead for the target prediction.
     */
    private final static float ECCM_LEAD_TIME = .25f;

    @Override
    public void advance(float amount) {
        timer.advance(amount);

        missile.giveCommand(ShipCommand.ACCELERATE);
        if (target != null){
            missile.giveCommand(prvMissileUtil.getOrientationCommand(missile, target));
            prvMissileUtil.dampenTurning(missile, target);
        }

        if (!timer.intervalElapsed()) {
            return;
        }

        //====================//
        if (missile.getTimeSinceFizzling() > ARMING_DELAY) {
            // Fizzle fallback: a missile that ran out of flight without a split still splits,
            // converging on a temporary point SPLIT_RANGE along its facing.
            SimpleEntity convergepoint = new SimpleEntity(MathUtils.getPoint(
                    missile.getLocation(), SPLIT_RANGE, missile.getFacing()));

            splitMirv(convergepoint);

            // splitMirv has finished with the point by this line, so it can be removed.
            Global.getCombatEngine().removeEntity(convergepoint);

            return;
        }

        if (target == null) {
            target = pickTarget();
        }

        if (target == null) {
            return;
        }

        // Before this flight time there is no proximity split, although steering above already
        // runs.
        if (missile.getFlightTime() < ARMING_DELAY) {
            return;
        }

        if (prvMissileUtil.isInCone(target, missile.getLocation(), DETECTION_ARC, missile.getFacing(), SPLIT_RANGE)) {
            splitMirv(target);
        }
    }



    private void splitMirv(CombatEntityAPI target) {

        CombatEngineAPI engine = Global.getCombatEngine();

        // The blasters spawn before the missile is removed, because spawnAMBlasters reads its
        // location, weapon and source.
        spawnAMBlasters(missile.getMirvNumWarheads(), target, engine);

        engine.spawnExplosion(missile.getLocation(), missile.getVelocity(), prvColors.UV_PURPLE, 15, .75f);
        engine.addSmoothParticle(missile.getLocation(), missile.getVelocity(), 10f, .75f, 1f, prvColors.UV_PURPLE);
        Global.getSoundPlayer().playSound("sabot_srm_split", 1f, 1f, missile.getLocation(), missile.getVelocity());

        engine.removeEntity(missile);
    }

    private void spawnAMBlasters(int mirvNumWarheads, CombatEntityAPI target, CombatEngineAPI engine) {

        Vector2f targetloc = prvMissileUtil.getTargetSolution(target, source.getVariant().hasHullMod("eccm"), ECCM_LEAD_TIME);

        // Angle from the predicted target position back toward the missile; it is the base for
        // every point offset.
        float missilefacing = VectorUtils.getAngle(targetloc, missile.getLocation());

        float rawdistance = (MathUtils.getDistance(missile, target) + SPLIT_RANGE) * .5f;
        // Example: a distance of 400 gives rawdistance (400 + 400) × 0.5 = 400, and a collision
        // radius of 100 then gives basedistance 300 + 100 = 400. Each point sits 300–500 units
        // from the predicted position.
        float basedistance = rawdistance*.75f + target.getCollisionRadius();

        Random random = new Random();

        int remaining = mirvNumWarheads;

        // Counts down from the warhead count to 1, so this loop never passes 0 to
        // getAmblastSpawnOffset.
        while(remaining > 0){

            float mirvletdistance = basedistance * (0.75f + random.nextFloat() * .5f);
            // The same ±10° variance shifts the point's angle here and the shot's aim below.
            float anglevariance = -10f + random.nextFloat() * 20f;
            float angle = Misc.normalizeAngle(missilefacing + getAmblastSpawnOffset(remaining) + anglevariance);

            Vector2f point = MathUtils.getPointOnCircumference(targetloc, mirvletdistance, angle);

            // A 0.25 s beam runs from the missile to each point.
            float laserangle = VectorUtils.getAngle(missile.getLocation(), point);
            float laserdistance = MathUtils.getDistance(missile, point);
            MagicFakeBeamPlugin.addBeam(0.25f, 0.25f, 30,
                    missile.getLocation(), laserangle, laserdistance, new Color(255, 255, 255, 64), prvColors.UV_PURPLE);

            // Aims from the point at the predicted position, offset by the same variance used to
            // place the point.
            float shotAngle = Misc.normalizeAngle(anglevariance + VectorUtils.getAngle(point, targetloc));

            DamagingProjectileAPI amblast = (DamagingProjectileAPI) engine.spawnProjectile(source, missile.getWeapon(), "prv_svala_amblast", point, shotAngle, new Vector2f(0, 0));
            amblast.setFromMissile(true);

            engine.addHitParticle(point, new Vector2f(0, 0), 20, .67f, .25f, prvColors.UV_PURPLE);
            engine.spawnExplosion(point, new Vector2f(0, 0), prvColors.UV_PURPLE, 20, .25f);
            Global.getSoundPlayer().playSound("antimatter_blaster_fire", 0.9f, 0.67f, point, new Vector2f(0, 0));

            // arc
            SimpleEntity targetdummy = new SimpleEntity(point);
            // A zero-damage arc from the missile to a throwaway entity at the point, used only as
            // a visual; the entity is removed right after.
            engine.spawnEmpArc(missile.getSource(), missile.getLocation(), targetdummy, targetdummy, DamageType.ENERGY,
                                       0, 0, 900, "tachyon_lance_emp_impact", 15f, prvColors.NOVA_PINK,prvColors.UV_PURPLE);
            engine.removeEntity(targetdummy);
            


            remaining -= 1;
        }
    }
    

    
    // odd indices are mirrored to the other side
    private float getAmblastSpawnOffset(int i){
        // Offsets alternate sides in 10° steps: index 1 gives −20°, 2 gives 10°, 3 gives −40°, 4
        // gives 30° and 5 gives −60°.
        if (i == 0){
            return (float)i;
        }else if (i%2 != 0){
            i = i * -1;
        }
        
        return (float)(i-1)*10;
    }
    
}
