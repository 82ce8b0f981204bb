/*
 * Pulls nearby enemy ships and fighters toward the ship and makes the ship jitter by how close the
 * chosen target is. On each timer tick it fetches enemies within range plus the ship's collision
 * radius and skips null-mass ones. For the rest it applies force toward the ship, scaled by the
 * ship's own hull-size weight, spawns approaching particles, switches fighter collision class, and
 * records the nearest target. Every frame, the jitter reads the target from the last tick. Nothing
 * runs while the ship is dead, phased or overloaded.
 */
package scripts.hullmods.plugins;

import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.util.IntervalUtil;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.List;

import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lazywizard.lazylib.combat.CombatUtils;
import org.lwjgl.util.vector.Vector2f;

import scripts.util.particles.prvApproachingParticlePlugin;
import scripts.util.prvColors;
import scripts.util.prvFetchUtils;
import scripts.util.prvGravEffects;

public class GravAnchorListener implements AdvanceableListener {

    public GravAnchorListener(ShipAPI ship) {
        this.ship = ship;
        // Range is fixed at construction from the hull-size ordinal. Ordinals 1 to 5 give 50, 150,
        // 250, 350 and 750.
        range = classRange[ship.getHullSize().ordinal()];
    }

    private static final Color JITTER_UNDER_COLOR = prvColors.GRAVITY_ACTIVE;

    private final ShipAPI ship;
    private final IntervalUtil timer = new IntervalUtil(0.1f, 0.2f);
    private final float range;
    /**
     * Replaced only when a scan finds a candidate. Otherwise it keeps the earlier pick.
     */
    private ShipAPI nearest=null;
    private static final float FORCE = 5;
    private static final float FIGHTERMASS = 110f;
    private static final float SYSTEM_RANGE_BASE = 50f;

    @Override
    public void advance(float amount) {
        // skip if dead, phased or overloaded
        if (!ship.isAlive() || ship.isPhased() || ship.getFluxTracker().isOverloaded()) {
            return;
        }

        // Jitter the ship around a bit based on the nearest enemy distance
        if (nearest!=null) {
            float distance_squared = MathUtils.getDistanceSquared(ship, nearest);
            float rangesq = range*range;
            // 5625 is 75 squared, so jitter starts slightly outside range, where intensity dips a
            // little below 0.33. Example: range 250 at distance 125 gives (62500-15625)/62500 =
            // 0.75, remapped to about 0.83, for a jitter bonus near 20.8.
            if (distance_squared - 5625f < rangesq) {
                float intensity = (rangesq - distance_squared) / rangesq;
                intensity = intensity*0.67f+0.33f;

                float maxbonus = 25f;
                float bonus = intensity * maxbonus;
                ship.setJitterUnder(this, JITTER_UNDER_COLOR, intensity, 3, 0f, 3f+bonus);
            }
        }


        timer.advance(amount);
        if (timer.intervalElapsed()) {
            List<ShipAPI> enemies = prvFetchUtils.getEnemyShipsWithinRange(ship.getLocation(),range+ship.getCollisionRadius(),ship.getOwner(),true);

            float best = Float.MAX_VALUE;
            for(ShipAPI currtarget:enemies){
                if(prvGravEffects.isNullMass(currtarget)) continue; //no pulling nullmass stuff

                // The weight comes from this ship's hull size, not the target's, so a hull of
                // ordinal 0 pulls with zero force.
                float weightmod = classWeight[ship.getHullSize().ordinal()];
                // The angle points from the target to this ship, so the applied force pulls the
                // target inward.
                float angle = VectorUtils.getAngle(currtarget.getLocation(),ship.getLocation());
                float currentTargetDistanceSq = MathUtils.getDistanceSquared(currtarget.getLocation(),ship.getLocation());
                if(currtarget.isFighter()){
                    //fighters are pulled in proportion to their mass
                    weightmod *= currtarget.getMass()/FIGHTERMASS;

                    //switch collision class to ship if inside clearance
                    float collisionRadiusSq = ship.getCollisionRadius()*ship.getCollisionRadius()*0.1f;
                    if(currentTargetDistanceSq < collisionRadiusSq){
                        currtarget.setCollisionClass(CollisionClass.SHIP);
                    }else{
                        currtarget.setCollisionClass(CollisionClass.FIGHTER);
                    }

                    // Multiplying the squared distance by 16 ranks a fighter as if it were four
                    // times farther away.
                    currentTargetDistanceSq *= 16f; //deprioritise fighters when picking the nearest target
                }

                if(currentTargetDistanceSq<best){
                    nearest = currtarget;
                    best = currentTargetDistanceSq;
                }

                // A weight of 5 gives 15 particles. A fighter's rounded weight can be 0 and then
                // spawns none.
                addParticles(currtarget, Math.round(weightmod)*3);
                CombatUtils.applyForce(currtarget,angle,FORCE*weightmod);
            }

        }
    }

    private void addParticles(ShipAPI target, int amount){
        float targetColRad = Math.max(20f,target.getCollisionRadius()*0.75f);
        // The duration is the fraction of range still to cover, so a target at 125 within range
        // 250 gives 0.5.
        float dur = Misc.getDistance(ship.getLocation(),target.getLocation())/classRange[ship.getHullSize().ordinal()];
        while (amount>0){
            amount--;
            Vector2f from = MathUtils.getRandomPointInCircle(target.getLocation(),targetColRad);
            // This compounds across the loop, so each later particle of the batch is
            // shorter-lived.
            dur *= (Misc.random.nextFloat()*0.1f+0.9f);
            prvApproachingParticlePlugin.addParticle(ship,from,9f+Misc.random.nextFloat()*15f,0.5f*dur,0.17f*dur,0.67f, prvColors.GRAVITY_ACTIVE_PARTICLE);
        }

    }

    private final static float[] classWeight ={0f,1f,3f,5f,7f,15f};
    /**
     * Entry 0 is 1 rather than 0, so the division in addParticles never divides by zero.
     */
    public final static float[] classRange ={1f,SYSTEM_RANGE_BASE* classWeight[1],SYSTEM_RANGE_BASE* classWeight[2],SYSTEM_RANGE_BASE* classWeight[3],SYSTEM_RANGE_BASE* classWeight[4],SYSTEM_RANGE_BASE* classWeight[5]};
}
