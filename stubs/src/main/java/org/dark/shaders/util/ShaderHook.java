package org.dark.shaders.util;

public class ShaderHook {
}
