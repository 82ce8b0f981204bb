/*
 * Decides when the AI should fire the time-freeze ship system. The engine calls init once to
 * supply the ship, its system and the shared AI flags, then calls advance every frame. The
 * randomized timer lets the checks run only every 0.25 to 0.5 seconds of combat time. On each tick
 * the system fires only if a non-fighter target is within effect range and not already slowed, and
 * the AI flags don't forbid it.
 */
package scripts.ai.systems;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipSystemAIScript;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.api.util.IntervalUtil;

import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

import scripts.shipsystems.prv_timefreeze;

public class prv_timefreeze_ai implements ShipSystemAIScript {
    private ShipwideAIFlags flags;
    private ShipAPI ship;
    private ShipSystemAPI system;

    /**
     * Randomized 0.25–0.5 s interval, so the checks don't run on every frame.
     */
    private final IntervalUtil timer = new IntervalUtil(0.25f, 0.5f);

    @Override
    public void init(ShipAPI ship, ShipSystemAPI system, ShipwideAIFlags flags, CombatEngineAPI engine) {
        this.flags = flags;
        this.system = system;
        this.ship = ship;
    }

    @Override
    public void advance(float amount, Vector2f missileDangerDir, Vector2f collisionDangerDir, ShipAPI target) {
        timer.advance(amount);
        if (timer.intervalElapsed()) {
            //check every advance interval
            if (target == null) return; //no target nearby, dont activate
            if (!system.isCoolingDown() && !system.isActive()) { //test for cooldown & active
                if (flags.hasFlag(ShipwideAIFlags.AIFlags.DO_NOT_USE_FLUX)) return;
                if (flags.hasFlag(ShipwideAIFlags.AIFlags.DELAY_STRIKE_FIRE)) return;
                // A target already running below 0.9 time multiplier is skipped, so the system
                // isn't spent on a ship whose time is already slowed.
                if (target.getMutableStats().getTimeMult().getModifiedValue() < 0.9f) return;
                // The reach comes from prv_timefreeze.getEffectRange for this ship, so the AI and
                // the effect check against the same range.
                if (MathUtils.getDistance(ship, target) > prv_timefreeze.getEffectRange(ship)) return;
                //skip fighters
                if (target.isFighter()) return;
                //activate
                ship.useSystem();
            }
        }
    }
}
