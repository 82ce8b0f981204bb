package scripts.util;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.input.InputEventAPI;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.List;
import java.util.Set;

import org.dark.shaders.distortion.DistortionShader;
import org.dark.shaders.distortion.WaveDistortion;
import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lazywizard.lazylib.combat.CombatUtils;
import org.lwjgl.util.vector.Vector2f;

/**
 * Shared gravity effects: bending shots, pushing entities and the visuals that go with them.
 */
public class prvGravEffects {

    // degrees a shot's course is bent per kick at distmod 1
    private static final float BAB_KICK = 1.5f;
    private static final float BALLISTIC_KICK = 3f;
    private static final float MISSILE_KICK = 4f;

    /**
     * Push point forces are given per tick of this length, like the gravity systems' pulses.
     */
    private static final float PUSH_TICK = 1f / 30f;

    /**
     * Things without mass are left alone by gravity.
     */
    public static boolean isNullMass(CombatEntityAPI entity) {
        return entity == null || entity.getMass() <= 0f;
    }

    /**
     * Bends a beam-like ballistic or plasma shot toward the angle.
     */
    public static void kickBaB(DamagingProjectileAPI proj, float angle, float distmod) {
        bend(proj, angle, BAB_KICK * distmod);
    }

    public static void kickBallistic(DamagingProjectileAPI proj, float angle, float distmod) {
        bend(proj, angle, BALLISTIC_KICK * distmod);
    }

    public static void kickMissile(DamagingProjectileAPI proj, float angle, float distmod) {
        bend(proj, angle, MISSILE_KICK * distmod);
    }

    // turns the velocity and facing toward the angle by at most maxTurn degrees, keeping the speed
    private static void bend(DamagingProjectileAPI proj, float angle, float maxTurn) {
        if (isNullMass(proj)) return;
        Vector2f velocity = proj.getVelocity();
        float speed = velocity.length();
        if (speed <= 0f) return;
        float course = Misc.getAngleInDegrees(velocity);
        float turn = MathUtils.getShortestRotation(course, angle);
        turn = Math.max(-maxTurn, Math.min(maxTurn, turn));
        velocity.set(Misc.rotateAroundOrigin(new Vector2f(speed, 0f), course + turn));
        proj.setFacing(Misc.normalizeAngle(proj.getFacing() + turn));
    }

    /**
     * Pushes the entity away from the point; the heavier it is, the less it moves.
     */
    public static void pushEntity(Vector2f from, CombatEntityAPI entity, float force) {
        if (isNullMass(entity)) return;
        CombatUtils.applyForce(entity, VectorUtils.getAngle(from, entity.getLocation()), force);
    }

    /**
     * For the duration, pushes what is in range away from where the entity is now.
     */
    public static void createPushPoint(CombatEntityAPI entity, float range, float force, float duration) {
        Global.getCombatEngine().addPlugin(new prvPushPoint(entity, new Vector2f(entity.getLocation()), range, force, duration));
    }

    /**
     * For the duration, pushes what is in range away from the ship, wherever it goes.
     */
    public static void createFollowingPushPoint(ShipAPI ship, float range, float force, float duration) {
        Global.getCombatEngine().addPlugin(new prvPushPoint(ship, ship.getLocation(), range, force, duration));
    }

    private static class prvPushPoint extends BaseEveryFrameCombatPlugin {

        private final CombatEntityAPI source;
        private final Vector2f point;
        private final float range;
        private final float force;
        private final float duration;
        private float elapsed = 0f;

        prvPushPoint(CombatEntityAPI source, Vector2f point, float range, float force, float duration) {
            this.source = source;
            this.point = point;
            this.range = range;
            this.force = force;
            this.duration = duration;
        }

        @Override
        public void advance(float amount, List<InputEventAPI> events) {
            CombatEngineAPI engine = Global.getCombatEngine();
            if (engine.isPaused()) return;
            elapsed += amount;
            if (elapsed >= duration) {
                engine.removePlugin(this);
                return;
            }
            // fades out over the duration, and with distance
            float level = (1f - elapsed / duration) * amount / PUSH_TICK;
            for (CombatEntityAPI target : prvFetchUtils.getShipsAndProjectilesWithinRange(point, range)) {
                if (target == source) continue;
                float distmod = 1f - MathUtils.getDistance(target.getLocation(), point) / range;
                if (distmod <= 0f) continue;
                pushEntity(point, target, force * distmod * level);
            }
        }
    }

    /**
     * Particles drawn in from range toward the ship, reaching it after 1/velocity seconds.
     */
    public static void addPullParticles(ShipAPI ship, float range, int count, float velocity, float size, Color color) {
        CombatEngineAPI engine = Global.getCombatEngine();
        for (int i = 0; i < count; i++) {
            Vector2f origin = MathUtils.getRandomPointOnCircumference(ship.getLocation(), range);
            Vector2f speed = Vector2f.sub(ship.getLocation(), origin, null);
            speed.scale(velocity);
            Vector2f.add(speed, ship.getVelocity(), speed);
            engine.addHitParticle(origin, speed, size, 1f, 1f / velocity, color);
        }
    }

    /**
     * A distortion wave that grows out from the ship to size and fades.
     */
    public static void createBurstWaveDistorsion(ShipAPI ship, float size) {
        WaveDistortion wave = new WaveDistortion();
        wave.setLocation(ship.getLocation());
        wave.setIntensity(size * 0.1f);
        wave.setSize(size);
        wave.fadeInSize(0.5f);
        wave.setLifetime(0.5f);
        wave.setAutoFadeSizeTime(0.5f);
        DistortionShader.addDistortion(wave);
    }

    /**
     * A faint glow on each shot the gravity shield is pushing; called every frame.
     */
    public static void doGravshieldVFX(Set<CombatEntityAPI> shots) {
        CombatEngineAPI engine = Global.getCombatEngine();
        for (CombatEntityAPI shot : shots) {
            float size = Math.max(10f, shot.getCollisionRadius() * 2f);
            engine.addSmoothParticle(shot.getLocation(), shot.getVelocity(), size, 0.5f, 0.1f, prvColors.GRAVITY_ACTIVE_PARTICLE);
        }
    }
}
