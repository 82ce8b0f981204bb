/*
 * Colour constants for the mod's effects and text, plus a clamped linear mix of two colours.
 */
package scripts.util;

import java.awt.Color;

/**
 * The mod's shared colours.
 */
public class prvColors {

    // agni: flames and silk smoke
    public static final Color AGNI_FLAME_RED = new Color(255, 70, 30, 255);
    public static final Color AGNI_FLAME_YELLOW = new Color(255, 200, 70, 255);
    /**
     * Alpha 160 makes the smoke partly see-through, unlike the opaque text colour.
     */
    public static final Color AGNI_SILK = new Color(240, 220, 190, 160);
    public static final Color AGNI_SILK_TEXT = new Color(255, 235, 205, 255);

    public static final Color FRASARE_BRIGHT_GREEN = new Color(120, 255, 90, 255);

    // gravity effects: jitter colours are translucent, particle colours are not
    public static final Color GRAVITY_ACTIVE = new Color(255, 110, 80, 100);
    public static final Color GRAVITY_ACTIVE_PARTICLE = new Color(255, 140, 90, 255);
    public static final Color GRAVITY_CALM = new Color(110, 140, 255, 100);
    public static final Color GRAVITY_CALM_PARTICLE = new Color(120, 165, 255, 255);

    public static final Color NOVA_PINK = new Color(255, 120, 200, 255);
    public static final Color REMISSION_TEAL = new Color(50, 225, 200, 200);
    public static final Color RUST_RED = new Color(185, 70, 40, 255);
    public static final Color SIDENSVANS_BLUE = new Color(80, 160, 255, 255);
    public static final Color SPATTERGUN_GLOW_PURPLE = new Color(190, 80, 255, 255);

    // swarm hosts, by hull size
    public static final Color SWARM_ANDE = new Color(170, 255, 220, 255);
    public static final Color SWARM_GAST = new Color(200, 205, 255, 255);
    public static final Color SWARM_VALNAD = new Color(255, 170, 200, 255);

    public static final Color UV_PURPLE = new Color(140, 60, 255, 255);

    /**
     * Mixes two colours, alpha included. Ratio 1 gives a, 0 gives b; it is clamped to 0..1.
     */
    public static Color blend(Color a, Color b, float ratio) {
        // Blending AGNI_FLAME_RED with AGNI_FLAME_YELLOW at 0.5 gives red 255, green (70 + 200) /
        // 2 = 135, blue (30 + 70) / 2 = 50, alpha 255.
        ratio = Math.max(0f, Math.min(1f, ratio));
        float inverse = 1f - ratio;
        // Each channel is a weighted average of two values within 0..255 with weights summing to
        // 1, so the rounded result stays in the range the Color constructor accepts.
        return new Color(
                Math.round(a.getRed() * ratio + b.getRed() * inverse),
                Math.round(a.getGreen() * ratio + b.getGreen() * inverse),
                Math.round(a.getBlue() * ratio + b.getBlue() * inverse),
                Math.round(a.getAlpha() * ratio + b.getAlpha() * inverse));
    }
}
