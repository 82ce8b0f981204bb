/*
 * Spins and renders a saw blade on each registered weapon and, since it already ticks every frame,
 * also applies the saw's cutting damage. One shared instance lives in the engine's custom data and
 * is created on the first getRenderer() call; addFighter() registers weapons, each with its own
 * KarbidData. advance() ramps each saw's speed toward a target and turns the blade. On a
 * randomized timer it hits a chosen nearby ship with damage and opposing pushes, then cuts the
 * saw's speed by the target's mass. render() draws each blade from the same state, and the plugin
 * expires once no weapons remain.
 */
package scripts.weapons.plugins;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.CombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.util.IntervalUtil;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.lazywizard.lazylib.CollisionUtils;
import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lazywizard.lazylib.combat.CombatUtils;
import org.lwjgl.util.vector.Vector2f;

import scripts.util.prvFetchUtils;

//renderer, also does damage out of convenience
public class prvKarbidRenderPlugin implements CombatLayeredRenderingPlugin {
    private static final float SPIN_RATE = 720f;//in degrees/sec

    //saw head
    private static final DamageType DAMAGE_TYPE = DamageType.ENERGY;
    private static final float DAMAGE = 500;
    private static final float FORCE_SELF = 300;
    private static final float FORCE_TARGET = 500;

    /**
     * At 0.4 per second, spinning up from the idle 0.15 to the full 1 takes about 2.1 seconds.
     */
    private static final float SPINUP_TIME = 0.4f;//rate at which the saw speeds up or slows down, fraction of max speed per second
    private static final float HIT_SPEED_THRESHOLD = 0.75f;//saw has to be running above this fraction of max speed to cut

    private static final float BLADE_RANGE = 12f;//range in su, saw hits at this distance


    private static final String KEY = "prvKarbidRenderer";
    private final SpriteAPI bladeSprite = Global.getSettings().getSprite("fx", "prv_karbid_saw");
    /**
     * Per-weapon state; advance() removes an entry once its ship is no longer alive.
     */
    private final Map<WeaponAPI, KarbidData> sources = new HashMap<>();

    private static class KarbidData {
        private float bladeAngle = 0;
        private float speed = 0;
        private float scale = 0;

        private final IntervalUtil timer = new IntervalUtil(0.075f, 0.125f);
    }

    private prvKarbidRenderPlugin() {
        // Keeps the blade invisible until render() sizes it for each weapon.
        bladeSprite.setSize(0, 0);
    }

    /**
     * Looks up the shared instance under KEY so every caller gets the same one; the first call
     * also registers it with the engine.
     */
    public static prvKarbidRenderPlugin getRenderer() {
        prvKarbidRenderPlugin renderer = (prvKarbidRenderPlugin) Global.getCombatEngine().getCustomData().get(KEY);
        if (renderer == null) {
            renderer = new prvKarbidRenderPlugin();
            Global.getCombatEngine().addLayeredRenderingPlugin(renderer);
            Global.getCombatEngine().getCustomData().put(KEY, renderer);
        }

        return renderer;
    }

    public void addFighter(WeaponAPI weapon) {
        // Re-adding a weapon keeps its current spin and scale instead of resetting them.
        if (!sources.containsKey(weapon)) {
            sources.put(weapon, new KarbidData());
        }
    }

    public void init() {
    }

    @Override
    public void init(CombatEntityAPI entity) {
    }

    @Override
    public void cleanup() {
        // Dropping the key lets the next getRenderer() build and register a fresh instance.
        Global.getCombatEngine().getCustomData().remove(KEY);
    }

    @Override
    public boolean isExpired() {
        // Becomes true once every weapon's ship has died, which lets the engine discard the
        // plugin.
        return sources.isEmpty();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void advance(float amount) {
        if (Global.getCombatEngine().isPaused()) return;

        for (WeaponAPI weapon : sources.keySet()) {
            KarbidData data = sources.get(weapon);
            IntervalUtil timer = data.timer;
            ShipAPI ship = weapon.getShip();
            if (!ship.isAlive()) {
                // The removal inside the key-set loop is followed by return, so the remaining
                // weapons wait until the next frame.
                sources.remove(weapon);
                return;
            }
            Vector2f weaponLocation = weapon.getLocation();

            float targetRotationRate;
            // Targets full speed when enemies are near or a ship target is set, and a slow idle
            // spin otherwise.
            if (ship.areSignificantEnemiesInRange() | ship.getShipTarget() != null) {
                targetRotationRate = 1f;
            } else {
                targetRotationRate = 0.15f;
            }

            //visual rotation of the saw, based on the saw's speed, and adjust the saw's speed
            if (data.speed > targetRotationRate) {
                //slow down
                data.speed = Math.max(targetRotationRate, data.speed - amount * SPINUP_TIME);
            } else {
                //spin up
                data.speed = Math.min(targetRotationRate, data.speed + amount * SPINUP_TIME);
            }
            float speed = data.speed;
            // The angle decreases while speed is positive; a negative speed left by a heavy hit
            // turns the blade the other way.
            data.bladeAngle = Misc.normalizeAngle(data.bladeAngle - amount * SPIN_RATE * data.speed);

            //scale up animation when shown
            if (data.scale < 1) {
                // The blade grows to full size over two seconds.
                data.scale = Math.min(1f, data.scale + amount * 0.5f);
            }

            //handle saw logic using interval, this is the cutting damage
            timer.advance(amount);
            // Cuts happen only every 0.075 to 0.125 seconds, not on every frame.
            if (!timer.intervalElapsed()) continue;

            //only if saw is at operating speed
            if (speed <= HIT_SPEED_THRESHOLD) continue;

            ShipAPI target;
            // A flamed-out ship takes its target from getNearestShip; otherwise the target comes
            // from getNearestEnemy.
            if (ship.getEngineController().isFlamedOut()) {//self dying due to flameout, take down nearest friendly
                target = prvFetchUtils.getNearestShip(ship, 100, true);
            } else {//take down nearest enemy
                target = prvFetchUtils.getNearestEnemy(ship, 100, true);
            }
            // Skips missing or phased targets; the check after this also requires the weapon to
            // lie within the target's collision radius of the target's center.
            if (target == null || target.isPhased()) continue;

            //check range to see if we're close enough to hit anything
            if (MathUtils.getDistanceSquared(target.getLocation(), weaponLocation) > target.getCollisionRadius() * target.getCollisionRadius())
                continue;

            //set up forces
            Vector2f targetLocation = target.getLocation();
            float forceAngle = VectorUtils.getAngle(weaponLocation, targetLocation);
            // With the target due east at 0 degrees, the target is pushed toward 300 and this ship
            // toward 60, shoving the two apart sideways in opposite senses.
            float enemyForce = Misc.normalizeAngle(forceAngle - 60);
            float selfForce = Misc.normalizeAngle(forceAngle + 60);

            //handle damaging the target if it has shields
            if (target.getShield() != null && target.getShield().isOn() && target.getShield().isWithinArc(weaponLocation)) {
                // Shield radius plus the blade reach, squared so it can be compared with the
                // squared distance.
                float shieldRadiuspow2 = target.getShield().getRadius() + BLADE_RANGE;
                shieldRadiuspow2 *= shieldRadiuspow2;

                if (MathUtils.getDistanceSquared(weaponLocation, targetLocation) < shieldRadiuspow2) {//hit is in arc, radius
                    CombatEngineAPI engine = Global.getCombatEngine();
                    engine.addHitParticle(weaponLocation, target.getVelocity(), 40, 1f, 1f, Color.white);
                    Global.getSoundPlayer().playSound("hit_shield_heavy_gun", 1f, 1f, weaponLocation, ship.getVelocity());

                    float damMultiplier = weapon.getDamage().getMultiplier();
                    // Damage and force scale with the weapon's damage multiplier and the current
                    // speed, e.g. 500 energy per tick at multiplier 1 and full speed.
                    engine.applyDamage(target, weaponLocation, damMultiplier * DAMAGE * speed, DAMAGE_TYPE, 0, false, false, ship);
                    CombatUtils.applyForce(target, enemyForce, damMultiplier * FORCE_TARGET * speed);
                    // After the pushes, speed drops by 0.02 per unit of target mass, floored at
                    // -0.5. Mass 10 takes full speed 1 down to 0.8, which still cuts; mass 100
                    // clamps to -0.5, and climbing back past 0.75 then takes about 3.1 seconds.
                    CombatUtils.applyForce(ship, selfForce, damMultiplier * FORCE_SELF * speed);

                    //if you rammed something big, slow down a lot
                    data.speed = Math.max(-0.5f, speed - target.getMass() * 0.02f);
                }
                // Continues whether or not the shield was reached, so a raised shield facing the
                // saw blocks the hull check entirely.
                continue;
            }

            //set up blade range as geometry rather than spinning angle
            Vector2f pointCloser = new Vector2f(BLADE_RANGE, 0f);
            // Rotates a 12 su vector to point from the weapon toward the target's center, so the
            // probe point sits one blade reach ahead of the saw.
            pointCloser = Misc.rotateAroundOrigin(pointCloser, Misc.normalizeAngle(180f + Misc.getAngleInDegrees(targetLocation, weaponLocation)));

            //handle damaging the target if it is in range
            if ((!target.isFighter() && CollisionUtils.isPointWithinBounds(Vector2f.add(weaponLocation, pointCloser, null), target)) ||
                    (target.isFighter() && MathUtils.getDistance(ship, target) < BLADE_RANGE)) {//hit is on target, hull collision
                CombatEngineAPI engine = Global.getCombatEngine();

                engine.addHitParticle(weaponLocation, target.getVelocity(), 70, 1f, 1f, Color.white);
                Global.getSoundPlayer().playSound("hit_heavy", 1.25f, 1f, weaponLocation, ship.getVelocity());

                // Applies the same damage, force and slowdown as the shield hit, with a heavier
                // sound and a larger flash.
                float damMultiplier = weapon.getDamage().getMultiplier();
                engine.applyDamage(target, weaponLocation, damMultiplier * DAMAGE * speed, DAMAGE_TYPE, 0, false, false, ship);
                CombatUtils.applyForce(target, enemyForce, damMultiplier * FORCE_TARGET * speed);
                CombatUtils.applyForce(ship, selfForce, damMultiplier * FORCE_SELF * speed);

                //if you rammed something big, slow down a lot
                data.speed = Math.max(-0.5f, speed - target.getMass() * 0.02f);
            }
        }
    }

    @Override
    public EnumSet<CombatEngineLayers> getActiveLayers() {
        return EnumSet.of(CombatEngineLayers.STATION_WEAPONS_LAYER);
    }

    @Override
    public float getRenderRadius() {
        // The engine never culls this plugin; render() instead skips weapons that are more than
        // 500 su from the viewport.
        return Float.MAX_VALUE;
    }

    @Override
    public void render(CombatEngineLayers layer, ViewportAPI viewport) {
        for (WeaponAPI weapon : sources.keySet()) {
            if (!viewport.isNearViewport(weapon.getLocation(), 500)) continue;

            Vector2f weaponLocation = weapon.getLocation();
            KarbidData data = sources.get(weapon);

            // The blade angle is kept relative to the ship's facing, so the spin stays fixed to
            // the hull as the ship turns.
            float combinedAngle = Misc.normalizeAngle(weapon.getShip().getFacing() + data.bladeAngle);
            // The 32 by 42 blade grows from zero with scale, and its alpha follows the weapon
            // sprite so the saw fades with it.
            bladeSprite.setSize(32f * data.scale, 42f * data.scale);
            bladeSprite.setAlphaMult(weapon.getSprite().getAlphaMult());
            bladeSprite.setAngle(combinedAngle);
            bladeSprite.renderAtCenter(weaponLocation.x, weaponLocation.y);
        }
    }
}
