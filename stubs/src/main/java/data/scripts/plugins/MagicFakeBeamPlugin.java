// Stand-in for the utility library's fake beam renderer (only the members the mod calls): keeps the beams, draws nothing.
package data.scripts.plugins;

import org.lwjgl.util.vector.Vector2f;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MagicFakeBeamPlugin {
    /** A purely visual beam from a point along an angle. */
    public record Beam(float duration, float fading, float width, Vector2f from, float angle, float length,
                       Color core, Color fringe) {
    }

    private static final List<Beam> beams = new ArrayList<>();

    public static void addBeam(float duration, float fading, float width, Vector2f from, float angle, float length,
                               Color core, Color fringe) {
        beams.add(new Beam(duration, fading, width, new Vector2f(from), angle, length, core, fringe));
    }

    public static List<Beam> getBeams() {
        return Collections.unmodifiableList(beams);
    }
}
