/*
 * A one-shot combat plugin that waits out a countdown at a fixed point and then bursts into
 * fragment projectiles there. The constructor fixes the burst count from the weapon and the point.
 * advance() subtracts unpaused frame time from duration; when it reaches zero, it spawns one
 * projectile exactly at the point and numBursts scattered ones, each scattered one with an overlay
 * sprite. It then adds a dark nebula puff and removes itself from the engine. Both the scatter
 * radius and the puff size scale with the ship's combined beam and energy damage bonuses.
 */
package scripts.weapons.plugins;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.input.InputEventAPI;

import data.scripts.util.MagicRender;

import java.util.List;
import java.util.Random;

import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

import scripts.util.prvColors;

public class prvFragbeamFragpoint implements EveryFrameCombatPlugin {
    private static final Random random = new Random();
    /**
     * Multiplied by the damage bonus to give the scatter's standard deviation, e.g. 25 su at a
     * bonus of 1, and 0 when no bonus remains.
     */
    private static final float PROJ_DIST_RANGE = 25;//*damagemod: the region where new frag bursts can happen
    private final SpriteAPI sprite = Global.getSettings().getSprite("fx", "prv_overlay_spatterfire");
    private final WeaponAPI weapon;//weapon that made the beam to fall off
    private final Vector2f point;
    private float duration;
    private final float brightness;
    private final CombatEngineAPI engine;
    private final ShipAPI ship;
    private final float size;
    private final int numBursts;

    public prvFragbeamFragpoint(WeaponAPI beam_in, Vector2f point_in, float duration_in, float brightness_in, float size){
        brightness = brightness_in;
        point = point_in;
        duration = duration_in;
        weapon = beam_in;
        engine = Global.getCombatEngine();
        ship = weapon.getShip();
        this.size = size;
        // Bursts grow with the distance from the weapon's first fire point: 500 su gives
        // round(1.5)=2, plus 2, for 4 bursts; the weapon with the matching id always gets 2.
        numBursts = weapon.getId().equals("prv_frasare") ? 2 : Math.round(MathUtils.getDistance(weapon.getFirePoint(0), point)*0.003f)+2;
    }

    @Override
    public void advance(float amount, List<InputEventAPI> events) {
        if (!engine.isPaused()) {
            duration -= amount;
            if(duration <= 0) {
                if (ship == null) return;

                MutableShipStatsAPI stats = ship.getMutableStats();
                // Both multipliers at 1.0 give 1, and at 1.1 each give 1.2; the clamp below stops
                // it going negative, and a result of 0 collapses the scatter onto the point and
                // shrinks the puff to nothing.
                float damagemod = -1f + stats.getBeamWeaponDamageMult().modified + stats.getEnergyWeaponDamageMult().getModifiedValue();
                damagemod = Math.max(0, damagemod);

                spawnPreciseFragExplosion();
                for (int i = 0; i < numBursts; i++) {
                    spawnFragExplosion(damagemod);
                }

                // This local size shadows the sprite-size field; e.g. 400 dps, bonus 1 and
                // brightness 1 give 200, halved to 100 for fighters.
                float size = weapon.getDerivedStats().getDps()*0.5f*damagemod*(0.5f + brightness*0.5f);
                if (ship.isFighter()) size *= 0.5f;
                // The puff is offset with a standard deviation of an eighth of its size and lasts
                // 1.25 to 2.25 seconds.
                engine.addNegativeNebulaParticle(getSpreadPoint(point, size*0.125f), new Vector2f(0, 0), size, 1f, 0.15f, 0f,1.25f + random.nextFloat(), prvColors.FRASARE_BRIGHT_GREEN);

                Global.getCombatEngine().removePlugin(this);
            }
        }
    }

    private void spawnFragExplosion(float damageModifier) {
        Vector2f tar = getSpreadPoint(point, PROJ_DIST_RANGE * damageModifier);

        // Unlike the precise shot, these projectiles are spawned with a null source.
        engine.spawnProjectile(null, weapon, weapon.getId() + "_1", tar, random.nextFloat()*360, ship.getVelocity());

        MagicRender.battlespace(sprite, tar, new Vector2f(0,0), new Vector2f(size,size),
                new Vector2f(0,0), random.nextFloat()*360, random.nextFloat()*12-12,
                prvColors.FRASARE_BRIGHT_GREEN, true, 0.25f,0.35f,0.75f);
    }

    private void spawnPreciseFragExplosion() {
        engine.spawnProjectile(ship, weapon, weapon.getId() + "_1", point, random.nextFloat() * 360, ship.getVelocity());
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

    @Override
    public void init(CombatEngineAPI engine) {

    }

    /**
     * Offsets each axis independently by a normal sample times magnitude, so magnitude acts as the
     * standard deviation; the random sign flips keep the spread symmetric.
     */
    private static Vector2f getSpreadPoint(Vector2f point, float magnitude){
        double mod;

        //randomize x
        mod = magnitude * random.nextGaussian();
        if (random.nextBoolean()) {
            mod *= -1;
        }
        float locx = point.x + (float)mod;

        //randomize y
        mod = magnitude * random.nextGaussian();
        if (random.nextBoolean()) {
            mod *= -1;
        }
        float locy = point.y + (float)mod;

        return new Vector2f(locx, locy);
    }
}
