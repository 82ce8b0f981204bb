/*
 * Runs a ship system that charges and keeps up to three orbs circling the ship. The orbs deflect
 * enemy fire, push nearby ships, and burst once they have absorbed enough. Each apply call turns
 * the shared orbit angle, drives a charge-then-spawn cycle paid for in flux, and advances every
 * orb. On a short fixed tick it kicks projectiles and pushes ships relative to whichever orb is
 * nearest, feeding that orb's intake. Orbs are inner objects that read the script's ring angle,
 * slot table and removal list, so a burst queues the orb and frees its slot for the next spawn.
 */
package scripts.shipsystems;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.impl.combat.BaseShipSystemScript;
import com.fs.starfarer.api.plugins.ShipSystemStatsScript;
import com.fs.starfarer.api.util.Misc;

import data.scripts.util.MagicRender;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.dark.shaders.distortion.DistortionShader;
import org.dark.shaders.distortion.WaveDistortion;
import org.dark.shaders.util.ShaderHook;
import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lazywizard.lazylib.combat.entities.AnchoredEntity;
import org.lwjgl.util.vector.Vector2f;

import scripts.util.prvColors;
import scripts.util.prvFetchUtils;
import scripts.util.prvGravEffects;

public class prv_gravity_orbits extends BaseShipSystemScript
{
    private static final float ORB_FLUX_COST = 1000f;
    private static final float EFFECT_RANGE = 450f;
    private static final float FREQUENCY = 0.2f / 6;
    private static final float BAB_DTI_RATIO = 0.2f;
    private static final float MISSILE_KICK_MOD = 1f;
    private static final float FXMASS_MULTIPLIER = 0.4f / 14f;
    private static final float FXMASS_MAX = 1000f;
    private static final int MAX_ORBS = 3;
    /**
     * Caps the flat part of the intake moved into an orb's flux per advance call; 5% of the
     * pending intake is added on top of it.
     */
    private static final float MAX_FLUX_DELTA = 8.333334f;
    private static final float FXMASS_DECAY_RATE = 2.5f;
    private static final float ORB_POP_FORCE = 80f;
    /**
     * Countdown in seconds: a charge may start once it is at or below 1, and a charged orb spawns
     * once it reaches 0.
     */
    private float orbDelay = 1f;
    private static final float NEXT_ORB_DELAY = 2f;
    private static final float SHIP_FORCE = 50f;
    private static final float ORBIT_RAD_OFFSET = -35f;
    private static final float ROTATION_RATE = 20f;
    /**
     * Rotation of the whole ring in degrees, advanced in apply and read by every orb's
     * getLocation, so all orbs turn together.
     */
    private float currentOrbAngle = 180f;
    /**
     * Sign of the rotation, flipped on each spawn so the ring reverses.
     */
    private float direction = 1f;
    /**
     * Jitter steps toward jitterTarget, which is 1 while charging and 0 after a spawn, at one unit
     * per second.
     */
    private float jitterTarget = 0f;
    private float jitterLevel = 0f;
    private float timer = 0f;
    private boolean makingOrb = false;

    private final SpriteAPI sprite;

    private final List<prvGravityOrb> orbs;
    private final List<prvGravityOrb> toRemove;
    /**
     * Slot table indexed by orb number: set by the orb constructor, cleared by detonate and
     * unapply, and scanned by createNewOrb for a free slot.
     */
    private final boolean[] usedOffsets;

    public prv_gravity_orbits()
    {
        sprite = Global.getSettings().getSprite("fx", "prv_overlay_diszone");
        orbs = new ArrayList<>(MAX_ORBS);
        toRemove = new ArrayList<>(MAX_ORBS);
        usedOffsets = new boolean[MAX_ORBS];
    }

    private static final Random random = new Random();

    /**
     * Non-static, so each orb reads the enclosing script's sprite, slot table, removal list and
     * ring angle.
     */
    private class prvGravityOrb extends AnchoredEntity
    {
        /**
         * Absorbed mass; the orb bursts when this reaches FXMASS_MAX.
         */
        float flux = 0f;
        /**
         * Pending intake added by apply and moved gradually into flux by advance.
         */
        float fluxIn = 0f;
        float offset;
        float effectRange;
        int orbNumber;
        WaveDistortion wave;

        private final boolean fancy = Global.getSettings().getModManager().isModEnabled("shaderLib") && ShaderHook.enableShaders;

        public prvGravityOrb(CombatEntityAPI anchor, Vector2f location, float effectRange, int orbNumber)
        {
            super(anchor, location);
            // With three slots this is 120 degrees, so slots 0, 1 and 2 sit 0, 120 and 240 degrees
            // ahead of the ring angle.
            float degreesPerOrb = 360f / MAX_ORBS;
            usedOffsets[orbNumber] = true;
            this.orbNumber = orbNumber;
            offset = Misc.normalizeAngle(orbNumber * degreesPerOrb);
            wave = buildWaveDistorsion();
            this.effectRange = effectRange;
        }

        /**
         * The caller scales amount by 1 + 2 × ship flux level, so at flux level 0.5 the orb decays
         * and fills twice as fast.
         */
        public void advance(float amount)
        {
            if (fancy) wave.setLocation(getLocation());
            else
            {
                float size = 40f + flux * 2f * FXMASS_MULTIPLIER;
                MagicRender.singleframe(
                        sprite, getLocation(), new Vector2f(size, size),
                        0f, prvColors.GRAVITY_CALM, true);
            }
            // Both values lose 2.5 × amount of themselves per call; at amount 0.02 that is 5%.
            flux *= (1f - FXMASS_DECAY_RATE * amount);
            fluxIn *= (1f - FXMASS_DECAY_RATE * amount);
            // Moves min(intake, 8.33) plus 5% of the intake; with 100 pending that is 8.33 + 5 =
            // 13.33 moved, leaving 86.67.
            float fluxDelta = Math.min(fluxIn, MAX_FLUX_DELTA);
            fluxDelta += fluxIn * 0.05f;
            flux += fluxDelta;
            fluxIn -= fluxDelta;

            // Bursts at flux 1000 or more; the drawn size at that point is 40 + 1000 × 2 × 0.4/14,
            // about 97.
            if (flux >= FXMASS_MAX)
            {
                detonate();
            }
        }

        /**
         * Runs inside apply's loop over orbs and inside unapply's loop, so it only queues itself
         * in toRemove instead of touching orbs. Apply removes the queued orbs after its loop.
         * Freeing the slot lets createNewOrb reuse this orb's angle.
         */
        private void detonate()
        {
            prvGravEffects.createPushPoint(this, EFFECT_RANGE, ORB_POP_FORCE, 0.33f);
            // Ends the wave with a 0.33 second fade instead of the 1 second lifetime that apply
            // keeps refreshing.
            wave.setLifetime(0f);
            wave.setAutoFadeSizeTime(0.33f);
            Global.getSoundPlayer().playSound(
                    "hit_shield_heavy_energy", 2f, 0.8f, getLocation(), getVelocity());
            usedOffsets[orbNumber] = false;
            toRemove.add(this);
        }

        private WaveDistortion buildWaveDistorsion()
        {
            WaveDistortion wave = new WaveDistortion();
            wave.setLocation(getLocation());
            wave.setIntensity(40f);
            wave.fadeInSize(1.5f);
            wave.setSize(40f);
            wave.setLifetime(1f);
            DistortionShader.addDistortion(wave);
            return wave;
        }

        /**
         * Recomputed on every call from the anchor's current position, the stored distance and
         * slot offset plus ring angle, so the orb follows the ship and turns with the ring. For
         * example, offset 120 with ring angle 300 gives 420, normalized to 60.
         */
        @Override
        public Vector2f getLocation()
        {
            return MathUtils.getPointOnCircumference(
                    anchor.getLocation(),
                    relativeDistance,
                    Misc.normalizeAngle((offset + currentOrbAngle)));
        }
    }

    @Override
    public void apply(MutableShipStatsAPI stats, String id, State state, float effectLevel)
    {
        final float amount = Global.getCombatEngine().getElapsedInLastFrame();
        currentOrbAngle = Misc.normalizeAngle(
                currentOrbAngle + (amount * ROTATION_RATE * direction));
        ShipAPI ship = (ShipAPI) stats.getEntity();
        Vector2f shiploc = ship.getLocation();

        // Also runs while jitter is above its target, so the jitter can fade after the last slot
        // is filled.
        if (orbs.size() < MAX_ORBS || jitterLevel > jitterTarget)
        {
            orbDelay -= amount;
            float headroom = ship.getMaxFlux() - ship.getCurrFlux();
            // More than 1000 free flux is needed both to start a charge and to release a charged
            // orb, and nothing starts or spawns while the system is winding down.
            if (orbDelay <= 1f
                    && headroom > ORB_FLUX_COST
                    && !state.equals(State.OUT)) // ready to go
            {
                // Only a charged orb spawns.
                if (orbDelay <= 0f && makingOrb) // spawn orb
                {
                    jitterTarget = 0f;
                    makingOrb = false;
                    // Cooldown is 2 seconds times the system cooldown multiplier. Since a charge
                    // starts at 1, with multiplier 1 the next charge begins 1 second later and
                    // spawns 1 second after that.
                    orbDelay = NEXT_ORB_DELAY *
                            ship.getMutableStats().getSystemCooldownBonus().computeEffective(1f);
                    createNewOrb(ship);
                }
                else if (!makingOrb && orbs.size() < MAX_ORBS) // begin spawn orb
                {
                    jitterLevel = 0f;
                    jitterTarget = 1f;
                    // A charge always takes the full last second, even when it starts late.
                    orbDelay = 1f;
                    // The full orb cost is paid when the charge begins, as soft flux (the false
                    // argument is the hard-flux flag).
                    ship.getFluxTracker().increaseFlux(ORB_FLUX_COST, false);
                    Global.getSoundPlayer().playSound("prv_arcfault_charge", 0.9f,
                            0.5f, ship.getLocation(), ship.getVelocity());
                    makingOrb = true;
                }
            }
            // Steps jitter by one unit per second toward the target, so it hovers around the
            // target once it gets there.
            if (jitterLevel < jitterTarget) jitterLevel += amount;
            else jitterLevel -= amount;
            // Jitter range is 19 × jitterLevel, reaching 19 at full charge.
            ship.setJitterUnder(
                    "prvgravorbits", prvColors.GRAVITY_CALM, effectLevel, 11, 1f, (ROTATION_RATE-1) * jitterLevel);
        }

        for (prvGravityOrb orb : orbs)
        {
            orb.advance(amount * (1f + (ship.getFluxLevel() * 2f)));
        }
        orbs.removeAll(toRemove);

        timer += amount;
        // Runs at most one tick per frame; subtracting keeps the remainder, so ticks average one
        // per 1/30 second.
        if (timer > FREQUENCY)
        {
            timer -= FREQUENCY;

            final float effectRange = getEffectRange(ship);
            // The search radius shrinks with effectLevel, but the cut-off below measures from the
            // nearest orb using the full range.
            for (DamagingProjectileAPI proj : prvFetchUtils.getAllProjectilesWithinRange(
                    shiploc,
                    effectRange * effectLevel))
            {
                if (proj.getSpawnType() == null) continue;
                if (proj.getOwner() == ship.getOwner()) continue;

                prvGravityOrb closestOrb = getClosestOrb(proj.getLocation());
                // With no orbs, nothing is deflected or absorbed.
                if (closestOrb == null) continue;
                float distance = MathUtils.getDistance(proj, closestOrb);
                if (distance > effectRange) continue;
                // Projectile falloff uses three times the range, so it stays at or above (2/3)²,
                // about 0.44, inside range. At 225 of 450 it is (1 - 225/1350)², about 0.69.
                float distmod = 1f - (distance / (effectRange * 3f));
                distmod *= distmod;

                // Angle from the projectile to the orb, turned by 180 degrees, so it points from
                // the orb toward the projectile.
                float angle = VectorUtils.getAngle(proj.getLocation(), closestOrb.getLocation());
                angle = Misc.normalizeAngle(angle - 180f);

                switch (proj.getSpawnType())
                {
                    case PLASMA:
                    case BALLISTIC_AS_BEAM:
                        // Skips these shots when their weapon, spec or type is missing, or when
                        // the weapon is an energy weapon.
                        if (proj.getWeapon() == null)
                            continue;
                        else if (proj.getWeapon().getSpec() == null)
                            continue;
                        else if (proj.getWeapon().getSpec().getType() == null)
                            continue;
                        else if (proj.getWeapon().getSpec().getType().equals(WeaponAPI.WeaponType.ENERGY))
                            continue;
                        prvGravEffects.kickBaB(proj, angle, distmod);
                        // Intake is 20% of damage scaled by falloff; 100 damage at falloff 0.69
                        // adds about 13.9.
                        closestOrb.fluxIn += (proj.getDamageAmount() * BAB_DTI_RATIO * distmod);
                        break;
                    case BALLISTIC:
                        prvGravEffects.kickBallistic(proj, angle, distmod);
                        // Ballistic and missile shots feed their mass scaled by falloff.
                        closestOrb.fluxIn += (proj.getMass() * distmod);
                        break;
                    case MISSILE:
                        prvGravEffects.kickMissile(proj, angle, distmod * MISSILE_KICK_MOD);
                        closestOrb.fluxIn += (proj.getMass() * MISSILE_KICK_MOD * distmod);
                        break;
                    default:
                        break;
                }
            }

            // No owner check here, so allied ships inside the radius are also pushed and fed to
            // orbs.
            for (ShipAPI target : prvFetchUtils.getShipsWithinRange(shiploc, effectRange * effectLevel, false))
            {
                if (target == ship) continue;
                prvGravityOrb closestOrb = getClosestOrb(target.getLocation());
                if (closestOrb == null) continue;
                float distance = MathUtils.getDistance(target, closestOrb);
                // Ships use half the range as the falloff scale, with no push past it. For example, at
                // distance 90 the value is 1 - 90/225 = 0.6, squared to 0.36, giving a force of 18.
                float distmod = Math.max(0f, 1f - (distance / (effectRange * 0.5f)));
                distmod *= distmod;
                float force = SHIP_FORCE * distmod;

                // Intake is ship mass × 0.4/14 × falloff; a ship of mass 1000 at falloff 0.36 adds
                // about 10.3.
                closestOrb.fluxIn += (target.getMass() * FXMASS_MULTIPLIER * distmod);

                prvGravEffects.pushEntity(closestOrb.getLocation(), target, force);
            }

            // Resetting the lifetime to 1 each tick keeps the wave alive. Size and intensity grow
            // with absorbed flux, and particles switch to the active color while intake is above
            // 1.
            for (prvGravityOrb orb : orbs)
            {
                orb.wave.setSize(40f + (orb.flux * 2f * FXMASS_MULTIPLIER));
                orb.wave.setIntensity(40f + (orb.flux * 2f * FXMASS_MULTIPLIER));
                orb.wave.setLifetime(1f);
                addPushParticles(orb, orb.fluxIn > 1f);
            }
        }
    }

    /**
     * Takes the highest free slot, because each free index overwrites the previous one; with slot
     * 0 used and slots 1 and 2 free, slot 2 is chosen.
     */
    private void createNewOrb(ShipAPI ship)
    {
        int emptyNumber = -1;
        for (int i = 0; i < MAX_ORBS; i++)
        {
            if (!usedOffsets[i]) emptyNumber = i;
        }
        if (emptyNumber != -1)
        {
            direction *= -1f;
            // The spawn position only fixes the orb's distance from the ship; its angle comes from
            // the slot offset in getLocation.
            prvGravityOrb newOrb = new prvGravityOrb(
                    ship, getNextOrbLocation(ship), getEffectRange(ship), emptyNumber);
            orbs.add(newOrb);
            Global.getCombatEngine().spawnExplosion(
                    newOrb.getLocation(), newOrb.getVelocity(),
                    prvColors.GRAVITY_CALM_PARTICLE,
                    30f, 1.5f);
        }
        else Global.getLogger(prv_gravity_orbits.class).warn(
                "Attempted to spawn an orb on an used index; aborted.");
    }

    /**
     * Compares squared distances; ties keep the earlier orb, and an empty list gives null.
     */
    private prvGravityOrb getClosestOrb(Vector2f location)
    {
        prvGravityOrb best = null;
        float bestValue = Float.MAX_VALUE;
        for (prvGravityOrb orb : orbs)
        {
            float distance = MathUtils.getDistanceSquared(location, orb.getLocation());
            if (distance < bestValue)
            {
                bestValue = distance;
                best = orb;
            }
        }
        return best;
    }

    /**
     * Radius is the collision radius minus 35, so a ship of radius 100 gets orbs at 65.
     */
    private Vector2f getNextOrbLocation(CombatEntityAPI source)
    {
        float degreesPerOrb = 360f / MAX_ORBS;
        float orbAngle = Misc.normalizeAngle(orbs.size() * degreesPerOrb + currentOrbAngle);
        return MathUtils.getPointOnCircumference(
                source.getLocation(),
                source.getCollisionRadius() + ORBIT_RAD_OFFSET,
                orbAngle);
    }

    private final ShipSystemStatsScript.StatusData single = new StatusData("维持一个重力球", false);
    private final ShipSystemStatsScript.StatusData empty = new StatusData("重力球耗尽", true);
    private final ShipSystemStatsScript.StatusData readying = new StatusData("正在部署重力球", false);
    private final ShipSystemStatsScript.StatusData out = new StatusData("供能关闭", false);

    /**
     * Only index 0 reports. While active, a charge in progress takes precedence over the orb
     * count, and states other than ACTIVE and OUT report nothing.
     */
    @Override
    public ShipSystemStatsScript.StatusData getStatusData(int index, State state, float effectLevel)
    {
        if (index == 0)
        {
            if (state.equals(State.ACTIVE))
            {
                if (makingOrb) return readying;
                if (orbs.isEmpty()) return empty;
                if (orbs.size() == 1) return single;
                return new StatusData("正在维持" + orbs.size() + "重力球", false);
            }
            else if (state.equals(State.OUT)) return out;
        }
        return null;
    }


    /**
     * Each detonate pushes, plays its sound and queues the orb, then the lists, slots and charge
     * state are reset. Ring angle, direction and tick timer carry over to the next activation.
     */
    @Override
    public void unapply(MutableShipStatsAPI stats, String id)
    {
        for (prvGravityOrb orb : orbs) orb.detonate();
        for (int i = 0; i < MAX_ORBS; i++) usedOffsets[i] = false;
        orbs.clear();
        toRemove.clear();
        orbDelay = 1f;
        makingOrb = false;
        jitterTarget = 0f;
        jitterLevel = 0f;
    }

    /**
     * Adds one particle on the entity's collision circle, with a random speed up to 125 plus the
     * entity's velocity.
     */
    private void addPushParticles(CombatEntityAPI entity, boolean active)
    {
        double angle = random.nextDouble() * 360.0;
        float vel = (random.nextFloat() * 125f);
        Vector2f particleorigin = MathUtils.getRandomPointOnCircumference(entity.getLocation(), entity.getCollisionRadius());
        Vector2f particlevelocity =
                new Vector2f((float) (vel * Math.cos(angle)), (float) (vel * Math.sin(angle)));
        VectorUtils.rotate(particlevelocity, Misc.normalizeAngle(VectorUtils.getAngle(particleorigin, entity.getLocation()) - 180f));
        particlevelocity = Vector2f.add(particlevelocity, entity.getVelocity(), null);
        Global.getCombatEngine().addHitParticle(particleorigin,
                particlevelocity,
                4f,
                0.9f,
                2f,
                active ? prvColors.GRAVITY_ACTIVE_PARTICLE : prvColors.GRAVITY_CALM_PARTICLE);
    }

    /**
     * Base range of 450 modified by the ship's system range bonus.
     */
    public static float getEffectRange(ShipAPI ship)
    {
        return ship.getMutableStats().getSystemRangeBonus().computeEffective(EFFECT_RANGE);
    }
}
