// Stand-in for the host game's ship AI plugin interface (the members the host calls).
package com.fs.starfarer.api.combat;

public interface ShipAIPlugin {

    void advance(float amount);

    void setDoNotFireDelay(float amount);

    void forceCircumstanceEvaluation();

    boolean needsRefit();

    ShipwideAIFlags getAIFlags();

    void cancelCurrentManeuver();

    ShipAIConfig getConfig();
}
