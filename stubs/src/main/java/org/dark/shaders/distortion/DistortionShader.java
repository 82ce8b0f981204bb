package org.dark.shaders.distortion;

public class DistortionShader {
}
