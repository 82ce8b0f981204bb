// Stand-in for the utility library's sprite renderer (only the members the mod calls): keeps what it is given, draws nothing.
package data.scripts.util;

import com.fs.starfarer.api.graphics.SpriteAPI;
import org.lwjgl.util.vector.Vector2f;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MagicRender {
    /** One sprite the mod asked for; duration is how long it would stay on screen. */
    public record Drawn(SpriteAPI sprite, Vector2f location, Vector2f size, float angle, Color color, float duration) {
    }

    private static final List<Drawn> drawn = new ArrayList<>();

    public static void singleframe(SpriteAPI sprite, Vector2f loc, Vector2f size, float angle, Color color, boolean additive) {
        drawn.add(new Drawn(sprite, new Vector2f(loc), new Vector2f(size), angle, color, 0f));
    }

    public static void battlespace(SpriteAPI sprite, Vector2f loc, Vector2f vel, Vector2f size, Vector2f growth,
                                   float angle, float spin, Color color, boolean additive,
                                   float fadein, float full, float fadeout) {
        drawn.add(new Drawn(sprite, new Vector2f(loc), new Vector2f(size), angle, color, fadein + full + fadeout));
    }

    public static List<Drawn> getDrawn() {
        return Collections.unmodifiableList(drawn);
    }
}
