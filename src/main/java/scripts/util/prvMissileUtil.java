package scripts.util;

import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.util.Misc;

import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

/**
 * Steering and aiming helpers for the mod's missile AIs.
 */
public class prvMissileUtil {

    /**
     * Seconds of turning left before the missile faces the target; below that it is slowed.
     */
    private static final float DAMPING = 0.1f;

    /**
     * Without eccm only this share of the lead is used.
     */
    private static final float NO_ECCM_LEAD = 0.5f;

    private static float getAngleToTarget(MissileAPI missile, CombatEntityAPI target) {
        float angle = VectorUtils.getAngle(missile.getLocation(), target.getLocation());
        return MathUtils.getShortestRotation(missile.getFacing(), angle);
    }

    /**
     * Turns toward the target: left when it lies counter-clockwise of the facing.
     */
    public static ShipCommand getOrientationCommand(MissileAPI missile, CombatEntityAPI target) {
        return getAngleToTarget(missile, target) > 0f ? ShipCommand.TURN_LEFT : ShipCommand.TURN_RIGHT;
    }

    /**
     * Slows the turn when the missile would swing past the target within DAMPING seconds.
     */
    public static void dampenTurning(MissileAPI missile, CombatEntityAPI target) {
        float angle = getAngleToTarget(missile, target);
        if (Math.abs(angle) < Math.abs(missile.getAngularVelocity()) * DAMPING) {
            missile.setAngularVelocity(angle / DAMPING);
        }
    }

    /**
     * Whether the target is within range of the location and inside the arc (full width, in
     * degrees) around the facing.
     */
    public static boolean isInCone(CombatEntityAPI target, Vector2f location, float arc, float facing, float range) {
        return prvFetchUtils.isWithinRange(target, location, range) && isInArc(target, location, arc, facing);
    }

    /**
     * Whether the target lies inside the arc (full width, in degrees) around the facing.
     */
    public static boolean isInArc(CombatEntityAPI target, Vector2f location, float arc, float facing) {
        return Misc.isInArc(facing, arc, location, target.getLocation());
    }

    /**
     * The target's position led by its velocity over leadTime seconds; without eccm only part of
     * the lead is used.
     */
    public static Vector2f getTargetSolution(CombatEntityAPI target, boolean eccm, float leadTime) {
        float lead = eccm ? leadTime : leadTime * NO_ECCM_LEAD;
        Vector2f solution = new Vector2f(target.getVelocity());
        solution.scale(lead);
        return Vector2f.add(target.getLocation(), solution, solution);
    }
}
