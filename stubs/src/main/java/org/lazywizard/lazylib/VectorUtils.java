package org.lazywizard.lazylib;

public class VectorUtils {
}
