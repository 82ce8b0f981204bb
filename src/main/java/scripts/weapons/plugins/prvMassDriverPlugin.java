/*
 * Slows, weakens and splinters tracked projectiles as they fly. addShot() enrolls a projectile,
 * and every 0.1 to 0.15 seconds advance() drops faded or expired shots and scales each survivor's
 * velocity down. While a shot's damage stays above a quarter of a reference value stored on it,
 * advance() also cuts that damage and spawns a debris projectile with smoke. Once no shots remain,
 * the plugin removes itself and its custom-data entry.
 */
package scripts.weapons.plugins;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.input.InputEventAPI;
import com.fs.starfarer.api.util.IntervalUtil;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

import scripts.util.prvColors;

public class prvMassDriverPlugin extends BaseEveryFrameCombatPlugin {
    public static final String DEBRIS_GUN_ID = "prv_massdriver_1";//proj breaks up into these
    private static final float SLOW_RATE = 1f, MIN_DAMAGE = 0.25f;//percent per sec, percent
    private static final float SPREAD_ARC = 12, FREE_RANGE = 200;//degrees, su
    private final List<DamagingProjectileAPI> shots = new ArrayList<>();
    private final IntervalUtil timer = new IntervalUtil(0.1f, 0.15f);

    public void addShot(DamagingProjectileAPI shot){
        shots.add(shot);
    }

    @Override
    public void advance(float amount, List<InputEventAPI> events) {
        if (Global.getCombatEngine().isPaused()) return;

        // Read before advance so that drag and damage loss use the length of the interval that is
        // ending.
        float timerInterval = timer.getIntervalDuration();
        timer.advance(amount);
        if (!timer.intervalElapsed()) return;

        Iterator<DamagingProjectileAPI> iterator = shots.iterator();
        while (iterator.hasNext()) {
            DamagingProjectileAPI shot = iterator.next();
            if (shot == null) continue;//failsafe

            if (shot.isFading() && shot.getBrightness() < 0.1f) {//remove it when it gets to nearly invisible
                Global.getCombatEngine().removeEntity(shot);
                iterator.remove();
                continue;
            }
            if (shot.isExpired()) {//dont keep shots list when there's no point
                iterator.remove();
                continue;
            }

            // Current speed over the spec's base speed, near 1 just after firing and falling as
            // drag builds up.
            float speedRatio = shot.getMoveSpeed() / shot.getProjectileSpec().getMoveSpeed(null, null);//0,1,higher than 1?
            float rangeRatio = 1;//0,1,higher than 1
            // Range bonuses lower this ratio: a spec range of 1000 with a weapon range of 1000
            // gives 1000/1200 ≈ 0.83, so at speedRatio 1 and a 0.12 s interval the velocity is
            // scaled by 0.9.
            if (shot.getWeapon() != null) rangeRatio = shot.getWeapon().getSpec().getMaxRange()/(shot.getWeapon().getRange() + FREE_RANGE);
            shot.getVelocity().scale(1 - SLOW_RATE * speedRatio*rangeRatio * timerInterval);

            // Below 25% of the reference stored on the shot, the shot only keeps slowing and stops
            // splintering.
            if (shot.getDamageAmount() > (Float)shot.getCustomData().get("prv_massdriver_plugin")*MIN_DAMAGE) {
                // e.g. 0.88 of the current damage remains at speedRatio 1 over a 0.12 s interval.
                shot.getDamage().setDamage(shot.getDamage().getDamage() * (1 - SLOW_RATE * speedRatio * timerInterval));

                //spawn the splinter
                Vector2f origin = new Vector2f(shot.getLocation());//random offset around the shot
                Vector2f.add(origin, Misc.rotateAroundOrigin(new Vector2f(Misc.random.nextFloat()*30, 0), Misc.random.nextFloat()*360), origin);
                float spread = Misc.random.nextFloat()*SPREAD_ARC-SPREAD_ARC/2;
                // Dividing by speedRatio undoes the shot's slowdown, so splinters leave at 62.5%
                // to 75% of the base speed however slow the shot is, within 6 degrees of its path.
                Vector2f velocity = (Vector2f) new Vector2f(shot.getVelocity()).scale((Misc.random.nextFloat()*0.125f+0.625f)*(1/speedRatio));
                velocity = Misc.rotateAroundOrigin(velocity, spread);
                // The splinter is spawned at rest, then given the computed velocity and a matching
                // facing.
                DamagingProjectileAPI splinter = (DamagingProjectileAPI) Global.getCombatEngine().spawnProjectile(shot.getSource(), shot.getWeapon(), DEBRIS_GUN_ID, origin, shot.getFacing()+spread, new Vector2f(0,0));
                splinter.getVelocity().set(velocity);
                splinter.setFacing(Misc.getAngleInDegrees(velocity));
                splinter.setFromMissile(true);

                // The blend weight goes from 0.5 at full speed toward 1 as the shot slows.
                Color color = prvColors.blend(shot.getProjectileSpec().getFringeColor(), prvColors.AGNI_SILK, 1-speedRatio*0.5f);
                Global.getCombatEngine().addNebulaSmokeParticle(origin,velocity,16,3, 0.1f, 0.25f, 1.5f, color);
                Global.getCombatEngine().addNebulaSmokeParticle(shot.getLocation(),(Vector2f) new Vector2f(shot.getVelocity()).scale(0.8f),32,3, 0.1f, 0, 0.33f, color);
            }
        }

        if(shots.isEmpty()) {
            Global.getCombatEngine().removePlugin(this);
            Global.getCombatEngine().getCustomData().remove("prv_massdriver_plugin");
        }
    }

}
