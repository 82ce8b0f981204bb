// Stand-in for the host game's pair of two values.
package com.fs.starfarer.api.util;

public class Pair<A, B> {

    public A one;
    public B two;

    public Pair(A one, B two) {
        this.one = one;
        this.two = two;
    }
}
