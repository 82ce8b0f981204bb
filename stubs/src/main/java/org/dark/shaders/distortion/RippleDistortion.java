// Stand-in for the shader library's ripple distortion (only the members the mod calls): keeps its settings, draws nothing.
package org.dark.shaders.distortion;

import org.lwjgl.util.vector.Vector2f;

public class RippleDistortion implements DistortionAPI {
    private final Vector2f location = new Vector2f();
    private float intensity;
    private float size;
    private float fadeOutIntensityTime;
    private boolean flipped;

    @Override
    public Vector2f getLocation() {
        return location;
    }

    public void setLocation(Vector2f location) {
        this.location.set(location);
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public void setSize(float size) {
        this.size = size;
    }

    /** Intensity falls to 0 over this many seconds. */
    public void fadeOutIntensity(float time) {
        this.fadeOutIntensityTime = time;
    }

    /** Pulls inward instead of pushing outward. */
    public void flip(boolean flipped) {
        this.flipped = flipped;
    }
}
