/*
 * Runs a ship system whose effect beats on a sine wave with a period of about 1.618 seconds. A 0.1
 * second tick blends the colors by the sine. While the sine is above 0.5, the tick also pushes
 * enemy projectiles away from the ship, records them for visuals and charges flux from their total
 * mass, unless the ship is near full flux. Every frame it draws those visuals during the peak,
 * places a ripple once per positive half-cycle and sets jitter from the sine.
 */
package scripts.shipsystems;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.impl.combat.BaseShipSystemScript;
import com.fs.starfarer.api.plugins.ShipSystemStatsScript;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.dark.shaders.distortion.DistortionShader;
import org.dark.shaders.distortion.RippleDistortion;
import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

import scripts.util.prvColors;
import scripts.util.prvFetchUtils;
import scripts.util.prvGravEffects;

public class prv_gravity_pulse_shield extends BaseShipSystemScript
{
    private static final float EFFECT_RANGE = 900f;
    private static final float FREQUENCY = 0.1f;
    /**
     * 1 over the golden ratio, about 0.618 cycles per second, so one cycle lasts about 1.618
     * seconds.
     */
    private static final float SINE_FREQUENCY = 1f / ((1f + (float) Math.sqrt(5.0)) / 2f);
    private static final float EFFECT_KICK = 15f;
    private static final float PROJ_MASS_MOD = 0.6f;
    private static final float FXMASS_MAX = 20f;
    private static final float FLUX_PER_FXMASS = 0.5f;
    private static final int PUSH_PARTICLES = Math.round(30f);
    private static final float HEARTBEAT_THRESHOLD = 0.925f;
    private boolean resetWave = true;
    private float timer = 0f;
    private float sineTimer = 0f;
    /**
     * Sum of mass × sine for the shots pushed on the latest push tick; it feeds flux, the status
     * text and the ripple test.
     */
    private float fxmass = 0f;
    private Color blendedColor = prvColors.GRAVITY_CALM;
    private Color blendedParticle = prvColors.GRAVITY_CALM_PARTICLE;

    /**
     * Returns the base 900, without the system range bonus that doHeartbeatPush applies.
     */
    public static float getEffectRange()
    {
        return EFFECT_RANGE;
    }

    private final Set<CombatEntityAPI> vfxshots = new HashSet<CombatEntityAPI>();

    private static final Random random = new Random();

    private RippleDistortion ripple;

    private void addRippleDistorsion(Vector2f location)
    {
        ripple = new RippleDistortion();
        ripple.setIntensity(33f);
        ripple.setLocation(location);
        ripple.setSize(300f);
        ripple.fadeOutIntensity(0.5f);
        ripple.flip(true);
        DistortionShader.addDistortion(ripple);
    }

    private float getSine()
    {
        // 6.28 approximates two pi, so the phase advances one full turn per period and the result
        // stays within -1 to 1.
        return (float) Math.sin(6.28 * SINE_FREQUENCY * sineTimer);
    }

    @Override
    public void unapply(MutableShipStatsAPI stats, String id)
    {
        // Restarts the wave at zero and returns the colors to calm; fxmass, the tick timer and the
        // ripple state carry over.
        sineTimer = 0f;
        vfxshots.clear();
        blendedColor = prvColors.GRAVITY_CALM;
        blendedParticle = prvColors.GRAVITY_CALM_PARTICLE;
    }

    @Override
    public void apply(MutableShipStatsAPI stats, String id, State state, float effectLevel)
    {
        if (Global.getCombatEngine().isPaused())
        {
            return;
        }
        ShipAPI ship = (ShipAPI) stats.getEntity();
        if (ship == null)
        {
            return;
        }
        float elapsed = Global.getCombatEngine().getElapsedInLastFrame();
        if (ship.isPhased())
        {
            // compensate for the phased ship's time multiplier
            elapsed /= ship.getMutableStats().getTimeMult().getModifiedValue();
        }

        sineTimer += elapsed;
        float sine = getSine();

        timer += elapsed;
        if (timer > FREQUENCY)
        {
            timer -= FREQUENCY;
            blendedColor = prvColors.blend(prvColors.GRAVITY_ACTIVE, prvColors.GRAVITY_CALM, sine);
            blendedParticle = prvColors.blend(prvColors.GRAVITY_ACTIVE_PARTICLE, prvColors.GRAVITY_CALM_PARTICLE, sine);
            // The sine exceeds 0.5 for a third of each cycle, about 0.54 seconds, so several ticks
            // in a row each reset and redo the push.
            if (sine > 0.5f)
            {
                vfxshots.clear();
                fxmass = 0f;
                if (ship.getFluxLevel() < HEARTBEAT_THRESHOLD) // Don't push when redlined
                {
                    doHeartbeatPush(ship, sine);
                }
            }
            addPushParticles(ship, sine, blendedParticle);
        }

        if (sine > 0.5f)
        {
            prvGravEffects.doGravshieldVFX(vfxshots);
        }
        // distortion ripple once per positive half of the sine cycle
        updateRipple(ship, sine);
        // more jitter
        addJitter(effectLevel, ship, sine);
    }

    private void addJitter(float effectLevel, ShipAPI ship, float sine)
    {
        if (ship.isPhased())
        {
            ship.setJitterUnder(this, prvColors.GRAVITY_CALM,
                    effectLevel, Math.round(14f * sine), 5f, 15f * effectLevel + (10f * sine));
        }
        else
        {
            ship.setJitterUnder(this, blendedColor,
                    effectLevel, Math.round(14f * sine), 5f, 15f * effectLevel + (10f * sine));
        }
    }

    private void updateRipple(ShipAPI ship, float sine)
    {
        // A new ripple needs a positive sine, a re-armed flag and some pushed mass. At the start
        // of a positive half, fxmass still holds the last push total, because it is reset only on
        // the next tick above 0.5.
        if (sine > 0f && resetWave && fxmass > 0f)
        {
            resetWave = false;
            addRippleDistorsion(ship.getLocation());
        }
        else if (ripple != null)
        {
            ripple.setLocation(ship.getLocation());
        }
        if (sine < 0f)
        {
            resetWave = true;
        }
    }

    private void doHeartbeatPush(ShipAPI ship, float sine)
    {
        // Range here includes the system range bonus.
        float effectRange = ship.getMutableStats().getSystemRangeBonus().computeEffective(EFFECT_RANGE);
        // Push enemy projectiles and missiles
        for (DamagingProjectileAPI proj : prvFetchUtils.getAllProjectilesWithinRange(ship.getLocation(), effectRange))
        {
            if (proj.getOwner() == ship.getOwner()) continue;
            if (prvGravEffects.isNullMass(proj)) continue;
            // Force is (mass × 0.6 + 15) × sine; mass 100 at sine 0.9 gives 67.5.
            prvGravEffects.pushEntity(ship.getLocation(), proj,
                    (proj.getMass() * PROJ_MASS_MOD + EFFECT_KICK) * sine);
            vfxshots.add(proj);
            fxmass += proj.getMass() * sine;
        }
        // Adds hard flux of half the total, capped at 10 per tick; a total of 30 gives 15, which
        // is capped to 10.
        ship.getFluxTracker().increaseFlux(Math.min(fxmass * FLUX_PER_FXMASS, 10f), true);
    }

    private static final StatusData ready = new StatusData("准备就绪", false);
    private static final StatusData out = new StatusData("供能关闭", false);
    /**
     * 0.5 × 20 × 0.5 × 10 = 50, the figure shown once fxmass reaches FXMASS_MAX.
     */
    private static final StatusData max = new StatusData("正在以" + (Math.round(0.5f * FXMASS_MAX * FLUX_PER_FXMASS * 10f)) + "辐能每秒的速度转移", false);

    @Override
    public StatusData getStatusData(int index, State state, float effectLevel)
    {
        if (index == 0)
        {
            if (state.equals(State.ACTIVE))
            {
                if (fxmass == 0f) return ready;
                if (fxmass >= FXMASS_MAX) return max;
                // The shown figure is 2.5 × fxmass, so fxmass 8 shows 20.
                return new StatusData("正在以" + (int) (0.5f * fxmass * FLUX_PER_FXMASS * 10f) + "辐能每秒的速度转移", false);
            }
            else if (state.equals(State.OUT)) return out;
        }
        return null;
    }


    private void addPushParticles(ShipAPI ship, float velocityMult, Color color)
    {
        if (ship.isPhased()) return;
        // inward-moving particles around the hull
        for (int i = 0; i < PUSH_PARTICLES; i++)
        {
            double angle = random.nextDouble() * 360.0;
            // The 0.25 floor keeps particles moving when the sine is small or negative; at sine
            // -0.6 the top speed is 62.5.
            float vel = (random.nextFloat() * 250f * Math.max(0.25f, velocityMult));
            Vector2f particleorigin = MathUtils.getRandomPointOnCircumference(
                    ship.getLocation(),
                    ship.getCollisionRadius() * 0.75f);
            Vector2f particlevelocity =
                    new Vector2f((float) (vel * Math.cos(angle)), (float) (vel * Math.sin(angle)));
            VectorUtils.rotate(particlevelocity, Misc.normalizeAngle(VectorUtils.getAngle(particleorigin, ship.getLocation()) - 180f));
            particlevelocity = Vector2f.add(particlevelocity, ship.getVelocity(), null);
            Global.getCombatEngine().addHitParticle(particleorigin,
                    particlevelocity,
                    4f,
                    0.9f,
                    2f,
                    color);
        }
    }
}
