// Stand-in for the geometry library's collision helpers (only the members the mod calls); bounds are the collision circle.
package org.lazywizard.lazylib;

import com.fs.starfarer.api.combat.CombatEntityAPI;
import org.lwjgl.util.vector.Vector2f;

public class CollisionUtils {
    public static boolean isPointWithinBounds(Vector2f point, CombatEntityAPI entity) {
        float r = entity.getCollisionRadius();
        return MathUtils.getDistanceSquared(point, entity.getLocation()) <= r * r;
    }

    /** The point of the entity's collision circle nearest to the given point. */
    public static Vector2f getNearestPointOnBounds(Vector2f point, CombatEntityAPI entity) {
        Vector2f center = entity.getLocation();
        float angle = point.x == center.x && point.y == center.y ? entity.getFacing() : VectorUtils.getAngle(center, point);
        return MathUtils.getPointOnCircumference(center, entity.getCollisionRadius(), angle);
    }
}
