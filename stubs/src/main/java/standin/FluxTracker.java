// Stand-in for the host game's flux tracker: soft and hard flux, dissipation, overloads and venting.
package standin;

import com.fs.starfarer.api.combat.FluxTrackerAPI;

public class FluxTracker implements FluxTrackerAPI {
    /** Venting sheds flux this many times faster than dissipation (times the vent rate stat). */
    private static final float VENT_MULT = 2f;

    private final Ship ship;
    private final float max;
    private float curr, hard;
    private float overloadRemaining;
    private boolean venting;

    public FluxTracker(Ship ship, float max) {
        this.ship = ship;
        this.max = max;
    }

    /** Flux that would pass the capacity fills it and overloads the ship. */
    @Override
    public void increaseFlux(float amount, boolean hardFlux) {
        if (amount <= 0f) return;
        boolean over = curr + amount > max;
        curr = Math.min(max, curr + amount);
        if (hardFlux) hard = Math.min(curr, hard + amount);
        if (over && !isOverloaded()) forceOverload(ship.hull.overloadTime);
    }

    @Override
    public void setCurrFlux(float currFlux) {
        curr = Math.max(0f, Math.min(max, currFlux));
        hard = Math.min(hard, curr);
    }

    /** Starts an overload of the given length: shield down, weapons silent, venting stopped. */
    public void forceOverload(float seconds) {
        overloadRemaining = Math.max(overloadRemaining, seconds);
        venting = false;
        if (ship.shield != null) ship.shield.toggleOff();
    }

    @Override
    public boolean isOverloaded() {
        return overloadRemaining > 0f;
    }

    @Override
    public float getOverloadTimeRemaining() {
        return overloadRemaining;
    }

    /** Starts venting, unless the ship's vent rate is nil, it is overloaded or it has no flux. */
    public boolean ventFlux() {
        if (ship.getMutableStats().getVentRateMult().getModifiedValue() <= 0f || isOverloaded() || curr <= 0f) {
            return false;
        }
        venting = true;
        if (ship.shield != null) ship.shield.toggleOff();
        return true;
    }

    public boolean isVenting() {
        return venting;
    }

    public float getCurrFlux() {
        return curr;
    }

    public float getHardFlux() {
        return hard;
    }

    public float getMaxFlux() {
        return max;
    }

    /**
     * One frame: the overload counts down; venting sheds soft and hard flux alike; otherwise dissipation
     * sheds soft flux first and hard flux only while the shield is down.
     */
    public void advance(float amount) {
        if (overloadRemaining > 0f) overloadRemaining = Math.max(0f, overloadRemaining - amount);
        float dissipation = ship.getMutableStats().getFluxDissipation().getModifiedValue() * amount;
        if (venting) {
            float shed = dissipation * VENT_MULT * ship.getMutableStats().getVentRateMult().getModifiedValue();
            curr = Math.max(0f, curr - shed);
            hard = Math.min(hard, curr);
            if (curr <= 0f) venting = false;
            return;
        }
        float soft = curr - hard;
        float fromSoft = Math.min(soft, dissipation);
        curr -= fromSoft;
        if (ship.shield == null || ship.shield.isOff()) {
            float fromHard = Math.min(hard, dissipation - fromSoft);
            hard -= fromHard;
            curr -= fromHard;
        }
    }
}
