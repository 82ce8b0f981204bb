// Stand-in for the host game's guided missile AI interface (its target, read and set by the host).
package com.fs.starfarer.api.combat;

public interface GuidedMissileAI {
    CombatEntityAPI getTarget();

    void setTarget(CombatEntityAPI target);
}
