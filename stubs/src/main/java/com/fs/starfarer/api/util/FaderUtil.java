package com.fs.starfarer.api.util;

public class FaderUtil {
}
