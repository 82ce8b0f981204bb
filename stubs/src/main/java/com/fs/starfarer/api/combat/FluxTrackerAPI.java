// Stand-in for the host game's ship flux tracker (only the members the mod calls).
package com.fs.starfarer.api.combat;

public interface FluxTrackerAPI {

    void increaseFlux(float amount, boolean hardFlux);

    void setCurrFlux(float currFlux);

    boolean isOverloaded();

    float getOverloadTimeRemaining();
}
