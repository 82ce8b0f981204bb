// Stand-in for the geometry library's combat helpers (only the members the mod calls).
package org.lazywizard.lazylib.combat;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

public class CombatUtils {
    /** Base sight radius of a ship, before its sight radius modifiers. */
    private static final float BASE_SIGHT_RADIUS = 2500f;

    /** Pushes the entity toward the direction (degrees): its velocity changes by force / mass. */
    public static void applyForce(CombatEntityAPI entity, float direction, float force) {
        float mass = Math.max(1f, entity.getMass());
        Vector2f push = MathUtils.getPoint(new Vector2f(), force / mass, direction);
        Vector2f.add(entity.getVelocity(), push, entity.getVelocity());
    }

    /** Whether the side owns the entity or one of the side's live ships has it within sight. */
    public static boolean isVisibleToSide(CombatEntityAPI entity, int side) {
        if (entity.getOwner() == side) return true;
        for (ShipAPI ship : Global.getCombatEngine().getShips()) {
            if (ship.getOwner() != side || !ship.isAlive()) continue;
            float sight = ship.getMutableStats().getSightRadiusMod().computeEffective(BASE_SIGHT_RADIUS);
            if (MathUtils.getDistanceSquared(ship.getLocation(), entity.getLocation()) <= sight * sight) return true;
        }
        return false;
    }
}
