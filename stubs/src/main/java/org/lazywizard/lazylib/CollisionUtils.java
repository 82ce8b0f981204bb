package org.lazywizard.lazylib;

public class CollisionUtils {
}
