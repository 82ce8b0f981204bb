// Stand-in for the geometry library's fast trigonometry (only the members the mod calls).
package org.lazywizard.lazylib;

public class FastTrig {
    public static double sin(double radians) {
        return Math.sin(radians);
    }
}
