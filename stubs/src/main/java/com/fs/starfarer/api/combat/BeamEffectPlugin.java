// Stand-in for the host game's beam effect plugin (the host calls advance for its beam each frame).
package com.fs.starfarer.api.combat;

public interface BeamEffectPlugin {
    void advance(float amount, CombatEngineAPI engine, BeamAPI beam);
}
