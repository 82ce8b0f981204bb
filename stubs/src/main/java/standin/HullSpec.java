// Stand-in for the host game's hull spec: a hull's id, size, tags and the base values its ships start from.
package standin;

import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.ShipHullSpecAPI;

import java.util.HashSet;
import java.util.Set;

public class HullSpec implements ShipHullSpecAPI {
    // base values by hull size ordinal (DEFAULT, FIGHTER, FRIGATE, DESTROYER, CRUISER, CAPITAL_SHIP)
    private static final float[] RADIUS = {50f, 15f, 40f, 70f, 110f, 160f};
    private static final float[] HITPOINTS = {1000f, 300f, 1500f, 4000f, 8000f, 15000f};
    private static final float[] FLUX = {1000f, 200f, 3000f, 6000f, 10000f, 18000f};
    private static final float[] DISSIPATION = {100f, 50f, 200f, 350f, 500f, 800f};
    private static final float[] SPEED = {100f, 300f, 150f, 100f, 70f, 45f};
    private static final float[] MASS = {100f, 110f, 200f, 600f, 1500f, 3000f};
    private static final int[] FLEET_POINTS = {0, 0, 5, 10, 15, 25};

    public final String hullId;
    public final HullSize hullSize;
    public final Set<String> tags = new HashSet<>();
    public float hitpoints, fluxCapacity, fluxDissipation, maxSpeed, acceleration, deceleration;
    public float maxTurnRate, turnAcceleration, mass, collisionRadius;
    /** Shield arc in degrees (0: the hull has no shield), radius, flux per point of damage, unfold rate in degrees a second. */
    public float shieldArc, shieldRadius, shieldEfficiency = 1f, shieldUnfoldRate = 180f;
    /** How long an overload from flux passing its capacity lasts. */
    public float overloadTime = 4f;
    public int fleetPoints;

    public HullSpec(String hullId, HullSize hullSize) {
        this.hullId = hullId;
        this.hullSize = hullSize;
        int i = hullSize.ordinal();
        collisionRadius = RADIUS[i];
        hitpoints = HITPOINTS[i];
        fluxCapacity = FLUX[i];
        fluxDissipation = DISSIPATION[i];
        maxSpeed = SPEED[i];
        acceleration = maxSpeed;
        deceleration = maxSpeed;
        maxTurnRate = 3000f / collisionRadius;
        turnAcceleration = maxTurnRate * 2f;
        mass = MASS[i];
        fleetPoints = FLEET_POINTS[i];
        shieldRadius = collisionRadius;
    }

    public HullSpec shield(float arc) {
        shieldArc = arc;
        return this;
    }

    @Override
    public HullSize getHullSize() {
        return hullSize;
    }

    @Override
    public boolean hasTag(String tag) {
        return tags.contains(tag);
    }
}
