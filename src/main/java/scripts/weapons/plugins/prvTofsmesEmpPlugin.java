/*
 * Turns tracked, armed missiles into proximity EMP bursts. addMissile() enrolls a missile; every
 * 0.1 to 0.15 seconds advance() drops expired ones, randomly skips about half of the rest, and
 * scans nearby ships and missiles nearest first. The first visible enemy that has hitpoints and is
 * either close or inside a distance-scaled arc gets one damaging EMP arc plus extra EMP-only arcs.
 * The missile is then removed, and the plugin deletes itself and its custom-data entry when no
 * missiles remain.
 */
package scripts.weapons.plugins;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseEveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.input.InputEventAPI;
import com.fs.starfarer.api.util.IntervalUtil;
import com.fs.starfarer.api.util.Misc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.lazywizard.lazylib.CollisionUtils;
import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lazywizard.lazylib.combat.CombatUtils;
import org.lwjgl.util.vector.Vector2f;

import scripts.util.prvColors;
import scripts.util.prvFetchUtils;

public class prvTofsmesEmpPlugin extends BaseEveryFrameCombatPlugin {
    private final static float ARC_RANGE = 50;//only target enemies close enough to the missile
    /**
     * Multiplied by distanceRatio below, so the trigger arc narrows with distance.
     */
    private final static float SEEK_ARK = 360;//full ark
    private final static int NUM_ARCS = 3;//number of extra arcs that the missile spawns on target

    private final List<MissileAPI> missiles = new ArrayList<>();
    private final IntervalUtil timer = new IntervalUtil(0.1f, 0.15f);

    public void addMissile(MissileAPI missile){
        missiles.add(missile);
    }

    @Override
    public void advance(float amount, List<InputEventAPI> events) {
        if (Global.getCombatEngine().isPaused()) return;

        timer.advance(amount);
        if (!timer.intervalElapsed()) return;

        Iterator<MissileAPI> iterator = missiles.iterator();
        while (iterator.hasNext()) {
            MissileAPI missile = iterator.next();

            if (missile == null) continue;

            if (missile.isExpired()) {
                iterator.remove();
                continue;
            }

            // Unarmed missiles never trigger, and the coin flip delays the rest by one or more
            // intervals.
            if (missile.getFlightTime() < missile.getArmingTime()
                    || Misc.random.nextBoolean()/* randomly skip some checks*/) {//can only trigger once armed
                continue;
            }

            // Gathers candidates within 150 su, wider than the 50 su arc range, because the real
            // test below uses the nearest point on each target's bounds.
            List<CombatEntityAPI> targets = prvFetchUtils.getShipsAndProjectilesWithinRange(missile.getLocation(), ARC_RANGE+100);
            Collections.sort(targets, new Comparator<CombatEntityAPI>() {//sort by lowest to highest distance
                @Override
                public int compare(CombatEntityAPI o1, CombatEntityAPI o2) {
                    // Compares squared center distances, so the loop reaches the nearest candidate
                    // first.
                    return (int)(MathUtils.getDistanceSquared(missile, o1) - MathUtils.getDistanceSquared(missile, o2));
                }
            });
            for (CombatEntityAPI target : targets) {
                // Plain shots are skipped, leaving missiles and ships.
                if (target instanceof DamagingProjectileAPI && !(target instanceof MissileAPI)) continue;//of projectiles, only missiles are targeted

                Vector2f closestPointOnBounds = CollisionUtils.getNearestPointOnBounds(missile.getLocation(), target);
                // 1 at contact, 0.76 at 30 su (a 274-degree arc) and about 0.33 at 50 su; above
                // 0.9, which is under about 19 su, the missile's facing no longer matters.
                float distanceRatio = 1 - MathUtils.getDistanceSquared(missile, closestPointOnBounds) / 2500 * 0.66666667f;//close ones are more likely to trigger
                if (target.getOwner() != missile.getOwner()//only smoke enemies
                        && CombatUtils.isVisibleToSide(target, missile.getOwner())//visible to the missile's side
                        && (distanceRatio > 0.9f || Misc.isInArc(missile.getFacing(), SEEK_ARK*distanceRatio, missile.getLocation(), closestPointOnBounds))//with nearby ones triggering in any arc
                        && target.getHitpoints() > 0f) {//with something left

                    //now do the thing
                    //explode!
                    float empthickness = missile.getEmpAmount()*0.35f*0.01f+2f;
                    // Arc width grows with EMP, e.g. 1000 EMP gives 5.5; each arc starts at a
                    // random point within 8 su of the missile.
                    Vector2f sourcePoint = Vector2f.add(VectorUtils.rotate(new Vector2f(Misc.random.nextFloat()*8, 0), Misc.random.nextFloat()*360), missile.getLocation(), null);//arc start point near the missile
                    // The first arc carries the missile's full damage and EMP; each of the three
                    // that follow carries no damage and 35% of the EMP.
                    Global.getCombatEngine().spawnEmpArc(missile.getSource(), sourcePoint, missile, target, DamageType.ENERGY, missile.getDamageAmount(), missile.getEmpAmount(), 10000, "tachyon_lance_emp_impact", empthickness, prvColors.UV_PURPLE, prvColors.REMISSION_TEAL);
                    for (int i = 0; i < NUM_ARCS; i++) {
                        sourcePoint = Vector2f.add(VectorUtils.rotate(new Vector2f(Misc.random.nextFloat()*8, 0), Misc.random.nextFloat()*360), missile.getLocation(), null);//arc start point near the missile
                        Global.getCombatEngine().spawnEmpArc(missile.getSource(), sourcePoint, missile, target, DamageType.ENERGY, 0, missile.getEmpAmount()*0.35f, 10000, "tachyon_lance_emp_impact", empthickness, prvColors.UV_PURPLE, prvColors.REMISSION_TEAL);
                    }
                    //blast effects
                    Global.getCombatEngine().addHitParticle(missile.getLocation(), new Vector2f(0, 0),  missile.getEmpAmount()*0.35f*0.022f, 0.25f, 2f, prvColors.UV_PURPLE);
                    Global.getCombatEngine().spawnExplosion(missile.getLocation(), new Vector2f(0, 0), prvColors.UV_PURPLE,  missile.getEmpAmount()*0.35f*0.067f, 0.75f);

                    // Once a target is hit, the missile is removed and the break stops the scan of
                    // its targets, so each missile fires at most once.
                    Global.getCombatEngine().removeEntity(missile);
                    iterator.remove();

                    break;//move on to the next missile
                }
            }
        }

        if(missiles.isEmpty()) {
            Global.getCombatEngine().removePlugin(this);
            Global.getCombatEngine().getCustomData().remove("prv_tofsmes_plugin");
        }
    }
}
