// Stand-in for the shader library's distortion shader (only the members the mod calls): keeps the distortions, draws nothing.
package org.dark.shaders.distortion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DistortionShader {
    private static final List<DistortionAPI> distortions = new ArrayList<>();

    public static void addDistortion(DistortionAPI distortion) {
        distortions.add(distortion);
    }

    public static List<DistortionAPI> getDistortions() {
        return Collections.unmodifiableList(distortions);
    }
}
