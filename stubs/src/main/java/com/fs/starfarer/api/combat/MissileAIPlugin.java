// Stand-in for the host game's missile AI plugin (the host calls advance every frame).
package com.fs.starfarer.api.combat;

public interface MissileAIPlugin {
    void advance(float amount);
}
