// Stand-in for the host game's every-frame weapon plugin (the host calls advance for its weapon each frame).
package com.fs.starfarer.api.combat;

public interface EveryFrameWeaponEffectPlugin {
    void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon);
}
