// Stand-in for the shader library's wave distortion (only the members the mod calls): keeps its settings, draws nothing.
package org.dark.shaders.distortion;

import org.lwjgl.util.vector.Vector2f;

public class WaveDistortion implements DistortionAPI {
    private final Vector2f location = new Vector2f();
    private float intensity;
    private float size;
    private float lifetime;
    private float fadeInSizeTime;
    private float autoFadeSizeTime;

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

    public void setLifetime(float lifetime) {
        this.lifetime = lifetime;
    }

    /** Size grows from 0 over this many seconds. */
    public void fadeInSize(float time) {
        this.fadeInSizeTime = time;
    }

    /** Size shrinks to 0 over this many seconds once the lifetime is over. */
    public void setAutoFadeSizeTime(float time) {
        this.autoFadeSizeTime = time;
    }
}
