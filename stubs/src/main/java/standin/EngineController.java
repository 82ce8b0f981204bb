// Stand-in for the host game's engine controller of a ship or missile: flame-out and the flame changes asked for.
package standin;

import com.fs.starfarer.api.combat.ColorShifterAPI;
import com.fs.starfarer.api.combat.ShipEngineControllerAPI;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

public class EngineController implements ShipEngineControllerAPI {
    /** A flamed-out engine gives no thrust or turn. */
    public boolean flamedOut;
    /** The latest length, width and glow extension fractions asked for, by source. */
    public final Map<Object, float[]> extended = new HashMap<>();
    /** The latest flame colour asked for, by source (faded or shifted). */
    public final Map<Object, Color> colors = new HashMap<>();
    private final ColorShifterAPI shifter = (source, to, durIn, durOut, shift) -> colors.put(source, to);

    @Override
    public boolean isFlamedOut() {
        return flamedOut;
    }

    @Override
    public void extendFlame(Object source, float extendLengthFraction, float extendWidthFraction, float extendGlowFraction) {
        extended.put(source, new float[]{extendLengthFraction, extendWidthFraction, extendGlowFraction});
    }

    @Override
    public void fadeToOtherColor(Object source, Color color, Color contrailColor, float effectLevel, float maxBlend) {
        colors.put(source, color);
    }

    @Override
    public ColorShifterAPI getFlameColorShifter() {
        return shifter;
    }
}
