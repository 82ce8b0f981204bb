/*
 * Reshapes one ship's shield at about 30 updates per second. Collapsing the shield resets its arc
 * to the full capped size and boosts its unfold rate. Reaching full arc sets deployed, which runs
 * uptimer down. Below 1, uptimer shrinks the arc by up to SIZE_MOD. Unless the ship system is
 * active, the inner color moves from UV purple back to the base color as uptimer falls.
 */
package scripts.hullmods.plugins;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.ShieldAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;

import java.awt.Color;

import scripts.util.prvColors;

public class RamshieldListener implements AdvanceableListener {

    public RamshieldListener(ShipAPI ship){
        this.ship=ship;
        // Twice the arc at construction. Uses cap it at 360.
        shieldsize = ship.getShield().getArc()*2;
        baseColor=ship.getShield().getInnerColor();
    }

    // deployment timers
    private float uptimer =1.25f;
    /**
     * Starts between one and two periods, so the first call already runs an update.
     */
    private float timer =(float) (Math.random()*FREQUENCY)+FREQUENCY;
    private final float shieldsize;
    private boolean deployed = false;
    private final ShipAPI ship;
    private final Color baseColor;

    private static final float DURATION =2f;
    private static final float FREQUENCY = 1f/30f;
    private static final float RAISE_RATE_MULT = 16f;
    private static final float SIZE_MOD = 0.5f;
    private static final String KEY = "prvrskey";

    @Override
    public void advance(float amount) {
        if (Global.getCombatEngine().isPaused()) {
            return;
        }
        timer +=amount;
        if(timer >FREQUENCY){
            ShieldAPI shield = ship.getShield();

            if(shield.isOff()){
                // Subtracting five periods leaves the timer negative, so the next check while the
                // shield is off comes about four to five periods later.
                timer -=FREQUENCY*5f; //check less often if off, waste no time

            }else{
                //else do the 30fps refresh
                timer -=FREQUENCY;
            }
            if(!ship.isAlive()){
                ship.removeListener(this);
                return;
            }

            float shieldratio = shield.getActiveArc()/Math.min(360f,shieldsize);
            float cappedsize = Math.min(360f,shieldsize);

            // Ranges from 1 with no arc up to 17 at full arc.
            float raiserate = 1f+RAISE_RATE_MULT*shieldratio;
            ship.getMutableStats().getShieldUnfoldRateMult().modifyMult(KEY, raiserate);

            if(shield.getActiveArc()<=0){
                deployed = false;
                shield.setArc(cappedsize);
                // Overrides the ratio-based rate set just above while the shield is down.
                ship.getMutableStats().getShieldUnfoldRateMult().modifyMult(KEY, 5f);
                uptimer = 1.25f;
            }else if(shield.getActiveArc()>=cappedsize){
                deployed = true;
            }

            if(!ship.getSystem().isActive()){
                if(!deployed){
                    shield.setInnerColor(prvColors.UV_PURPLE);
                }else if(uptimer>0){
                    // The blend weight uptimer*2 falls toward zero as uptimer runs out.
                    shield.setInnerColor(prvColors.blend(prvColors.UV_PURPLE,baseColor,uptimer *2f));
                }else{
                    shield.setInnerColor(baseColor);
                }
            }
            if(deployed && uptimer>0){
                // This takes 1/60 per update, about 0.5 per second at 30 updates, so the 1.25
                // start lasts about 2.5 s. Shrinking begins after about 0.5 s.
                uptimer -=FREQUENCY *0.5f;

                if(uptimer <1f){
                    // With shieldsize 180 and uptimer 0.5, the arc is 180 - 180*0.5*0.5 = 135. At
                    // uptimer 0 it reaches 90, which is half.
                    shield.setArc(Math.min(360f, shieldsize -shieldsize *(1f-uptimer)*SIZE_MOD));
                }

            }

        }
    }
}
