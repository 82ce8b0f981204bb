package org.lazywizard.lazylib;

public class MathUtils {
}
