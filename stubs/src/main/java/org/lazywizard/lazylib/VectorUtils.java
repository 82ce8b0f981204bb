// Stand-in for the geometry library's vector helpers (only the members the mod calls). Angles are in degrees, 0..360.
package org.lazywizard.lazylib;

import org.lwjgl.util.vector.Vector2f;

public class VectorUtils {
    /** Direction from one point to another. */
    public static float getAngle(Vector2f from, Vector2f to) {
        float angle = (float) Math.toDegrees(Math.atan2(to.y - from.y, to.x - from.x));
        return angle < 0f ? angle + 360f : angle;
    }

    /** Rotates the vector in place (counterclockwise) and returns it. */
    public static Vector2f rotate(Vector2f v, float angle) {
        return rotate(v, angle, v);
    }

    /** Writes the rotated vector into dest (a new one when null) and returns it. */
    public static Vector2f rotate(Vector2f v, float angle, Vector2f dest) {
        if (dest == null) dest = new Vector2f();
        double rad = Math.toRadians(angle);
        float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
        float x = v.x * cos - v.y * sin;
        float y = v.x * sin + v.y * cos;
        dest.set(x, y);
        return dest;
    }

    /** A new point: the given one rotated around the pivot. */
    public static Vector2f rotateAroundPivot(Vector2f point, Vector2f pivot, float angle) {
        Vector2f offset = rotate(Vector2f.sub(point, pivot, null), angle);
        return Vector2f.add(offset, pivot, offset);
    }
}
