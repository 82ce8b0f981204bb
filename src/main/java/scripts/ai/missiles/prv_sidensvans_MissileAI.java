/*
 * Guides a missile that breaks into three submunitions as it passes an enemy ship. With a target,
 * it flies without commands for a moment, turns toward the target until SEEKING_TIME, then only
 * accelerates. On each randomized 0.15–0.3 s interval it latches onto the nearest enemy within
 * priming range. Once that ship leaves the range, or the missile's hull falls to 75% or less, it
 * spawns the submunitions with effects and removes itself. ECCM on the firing ship widens the
 * priming range by a third and passes a lead flag to the submunitions' aim.
 */
package scripts.ai.missiles;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.GuidedMissileAI;
import com.fs.starfarer.api.combat.MissileAIPlugin;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.util.IntervalUtil;
import com.fs.starfarer.api.util.Misc;

import data.scripts.util.MagicTargeting;

import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

import scripts.util.prvColors;
import scripts.util.prvFetchUtils;
import scripts.util.prvMissileUtil;

public class prv_sidensvans_MissileAI implements MissileAIPlugin, GuidedMissileAI {

    //in seconds
    private static final float SEEKING_TIME = 5f / 6f;

    private static final int MIRV_COUNT = 3;
    /**
     * A negative scale makes submunitions start moving backward at 40% of the missile's velocity,
     * so (500, 0) becomes (−200, 0).
     */
    private static final float MIRV_SPEED_SCALAR = -.4f;

    private static final float PRIMING_RANGE = 100f;
    /**
     * With ECCM the priming range is 100 × 4/3 ≈ 133 units.
     */
    private static final float ECCM_BONUS = 4f / 3f;

    private static final float MIRV_SPAWN_RADIUS = 15f;

    private static final float DUMB_TIME = 1f / 6f;

    private final MissileAPI missile;
    private final ShipAPI source;
    private final boolean eccm;
    private final float priming_range;
    /**
     * The enemy ship latched on the first interval one is found in range; it is kept, and the
     * split waits for it to leave range.
     */
    private ShipAPI passer;
    private CombatEntityAPI target;

    private final IntervalUtil timer = new IntervalUtil(.15f, .3f);

    public prv_sidensvans_MissileAI(MissileAPI missile, ShipAPI source) {
        this.missile = missile;
        this.target = pickTarget();
        this.source = source;
        this.eccm = source.getVariant().hasHullMod("eccm");
        this.priming_range = eccm ? PRIMING_RANGE * ECCM_BONUS : PRIMING_RANGE;
    }

    private CombatEntityAPI pickTarget() {
        // Every class weight passed here is 0.
        return MagicTargeting.pickMissileTarget(missile, MagicTargeting.targetSeeking.NO_RANDOM, 3000, 360, 0, 0, 0, 0, 0);
    }

    @Override
    public CombatEntityAPI getTarget() {
        return target;
    }

    @Override
    public void setTarget(CombatEntityAPI target) {
        this.target = target;
    }

    @Override
    public void advance(float amount) {
        timer.advance(amount);

        // Without a target the missile only accelerates and retries pickTarget on each elapsed
        // interval; priming waits until there is a target.
        if (target == null) {
            if (timer.intervalElapsed()) {
                target = pickTarget();
            }
            missile.giveCommand(ShipCommand.ACCELERATE);
            return;
        }

        // Phases by flight time: before DUMB_TIME no command is given; between DUMB_TIME and
        // SEEKING_TIME it steers and brakes while the arc test fails; after SEEKING_TIME it only
        // accelerates.
        if (missile.getFlightTime() > SEEKING_TIME) {
            missile.giveCommand(ShipCommand.ACCELERATE);
        } else if (missile.getFlightTime() > DUMB_TIME) {

            //let it maneuver for a very short time

            if (!prvMissileUtil.isInArc(target, missile.getLocation(), MIRV_SPAWN_RADIUS, missile.getFacing())) {
                missile.giveCommand(ShipCommand.DECELERATE);
            }

            missile.giveCommand(prvMissileUtil.getOrientationCommand(missile, target));
            prvMissileUtil.dampenTurning(missile, target);
        }

        if (!timer.intervalElapsed()) {
            return;
        }

        //====================//
        if (passer == null) {
            passer = prvFetchUtils.getNearestEnemy(missile, priming_range, false);

            if (passer == null) {
                return;
            }
            // A nearest-enemy result that MathUtils.isWithinRange does not confirm is discarded,
            // so the next interval searches again.
            if (!MathUtils.isWithinRange(missile, passer, priming_range)) {
                passer = null;
                return;
            }
        }

        // Nothing happens while the passer stays in range and hull level is above 0.75; leaving
        // range or taking damage triggers the split.
        if (MathUtils.isWithinRange(missile, passer, priming_range) && missile.getHullLevel() > .75f) {
        }
        else{
            createMIRVlets(MIRV_COUNT, eccm);
            Global.getCombatEngine().removeEntity(missile);
        }
    }

    //MIRV breakoff
    private void createMIRVlets(int number, boolean eccm) {
        Vector2f speed = (Vector2f) new Vector2f(missile.getVelocity()).scale(MIRV_SPEED_SCALAR);
        float angle;
        if (target == null) {
            angle = missile.getFacing();
        } else {
           // Aims at the target's position predicted one second ahead, using the ECCM flag.
           angle = VectorUtils.getAngle(missile.getLocation(), prvMissileUtil.getTargetSolution(target, eccm, 1));
        }

        while (number > 0) {
            // Spawn points scatter within MIRV_SPAWN_RADIUS of the missile.
            Vector2f spawnpoint = MathUtils.getRandomPointInCircle(missile.getLocation(), MIRV_SPAWN_RADIUS);
            // Each submunition adds a new random turn of −60° to +60° to the previous angle, so
            // the turns add up and the third may end up as much as 180° off the aim.
            angle = Misc.normalizeAngle(angle + (-60 + (float) Math.random() * 120));
            Global.getCombatEngine().spawnProjectile(source, missile.getWeapon(), "prv_sidensvans_1", spawnpoint, angle, speed);
            number--;
        }

        Global.getCombatEngine().spawnExplosion(missile.getLocation(), speed, prvColors.SIDENSVANS_BLUE, 45, .33f);
        Global.getCombatEngine().addSmoothParticle(missile.getLocation(), speed, 30f, .67f, 0.25f, prvColors.SIDENSVANS_BLUE);
        Global.getSoundPlayer().playSound("sabot_srm_split", 1f, 1f, missile.getLocation(), speed);
    }
}
