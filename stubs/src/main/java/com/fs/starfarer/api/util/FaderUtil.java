// Stand-in for the host game's fader: a brightness from 0 to 1 that fades in and out over set durations.
package com.fs.starfarer.api.util;

public class FaderUtil {

    private float brightness;
    private final float durationIn;
    private final float durationOut;
    private int direction;

    public FaderUtil(float brightness, float durationIn, float durationOut) {
        this.brightness = brightness;
        this.durationIn = durationIn;
        this.durationOut = durationOut;
    }

    public void fadeIn() {
        direction = 1;
    }

    public void fadeOut() {
        direction = -1;
    }

    public void advance(float amount) {
        if (direction > 0) {
            brightness = durationIn <= 0f ? 1f : Math.min(1f, brightness + amount / durationIn);
            if (brightness >= 1f) direction = 0;
        } else if (direction < 0) {
            brightness = durationOut <= 0f ? 0f : Math.max(0f, brightness - amount / durationOut);
            if (brightness <= 0f) direction = 0;
        }
    }

    public float getBrightness() {
        return brightness;
    }
}
