// Stand-in for the host game's every-frame script interface.
package com.fs.starfarer.api;

public interface EveryFrameScript {

    boolean isDone();

    boolean runWhilePaused();

    void advance(float amount);
}
