// Stand-in for the geometry library's math helpers (only the members the mod calls). Angles are in degrees.
package org.lazywizard.lazylib;

import com.fs.starfarer.api.combat.CombatEntityAPI;
import org.lwjgl.util.vector.Vector2f;

import java.util.Random;

public class MathUtils {
    private static final Random random = new Random();

    public static float getDistance(Vector2f a, Vector2f b) {
        return (float) Math.sqrt(getDistanceSquared(a, b));
    }

    /** Distance from the point to the entity's centre. */
    public static float getDistance(CombatEntityAPI entity, Vector2f point) {
        return getDistance(entity.getLocation(), point);
    }

    /** Gap between the two entities' collision circles, 0 when they touch or overlap. */
    public static float getDistance(CombatEntityAPI a, CombatEntityAPI b) {
        float gap = getDistance(a.getLocation(), b.getLocation()) - a.getCollisionRadius() - b.getCollisionRadius();
        return Math.max(0f, gap);
    }

    public static float getDistanceSquared(Vector2f a, Vector2f b) {
        float dx = a.x - b.x, dy = a.y - b.y;
        return dx * dx + dy * dy;
    }

    public static float getDistanceSquared(CombatEntityAPI entity, Vector2f point) {
        return getDistanceSquared(entity.getLocation(), point);
    }

    public static float getDistanceSquared(CombatEntityAPI a, CombatEntityAPI b) {
        float gap = getDistance(a, b);
        return gap * gap;
    }

    public static boolean isWithinRange(CombatEntityAPI a, CombatEntityAPI b, float range) {
        return getDistance(a, b) <= range;
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static Vector2f getMidpoint(Vector2f a, Vector2f b) {
        return new Vector2f((a.x + b.x) * 0.5f, (a.y + b.y) * 0.5f);
    }

    /** The point at the given distance from center in the direction of angle. */
    public static Vector2f getPoint(Vector2f center, float radius, float angle) {
        double rad = Math.toRadians(angle);
        return new Vector2f(center.x + (float) (Math.cos(rad) * radius), center.y + (float) (Math.sin(rad) * radius));
    }

    public static Vector2f getPointOnCircumference(Vector2f center, float radius, float angle) {
        return getPoint(center, radius, angle);
    }

    public static Vector2f getRandomPointOnCircumference(Vector2f center, float radius) {
        return getPoint(center, radius, random.nextFloat() * 360f);
    }

    /** Uniform over the disc's area. */
    public static Vector2f getRandomPointInCircle(Vector2f center, float radius) {
        return getPoint(center, radius * (float) Math.sqrt(random.nextFloat()), random.nextFloat() * 360f);
    }

    /** Uniform over the sector whose edges are the two angles (either order, no wrapping). */
    public static Vector2f getRandomPointInCone(Vector2f center, float radius, float minAngle, float maxAngle) {
        float angle = minAngle + random.nextFloat() * (maxAngle - minAngle);
        return getPoint(center, radius * (float) Math.sqrt(random.nextFloat()), angle);
    }

    /** Signed turn from one angle to another, in -180..180; positive is counterclockwise. */
    public static float getShortestRotation(float from, float to) {
        float diff = (to - from) % 360f;
        if (diff > 180f) diff -= 360f;
        else if (diff < -180f) diff += 360f;
        return diff;
    }
}
