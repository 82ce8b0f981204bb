// Stand-in for the shader library's shader hook (only the members the mod calls).
package org.dark.shaders.util;

public class ShaderHook {
    /** Whether the library's shaders are switched on. */
    public static boolean enableShaders = true;
}
