// Stand-in for the shader library's distortion type (the common side of the distortions the mod adds).
package org.dark.shaders.distortion;

import org.lwjgl.util.vector.Vector2f;

public interface DistortionAPI {
    Vector2f getLocation();
}
