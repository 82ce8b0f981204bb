// Stand-in for the host game's per-frame ship listener (the host calls advance every combat frame).
package com.fs.starfarer.api.combat.listeners;

public interface AdvanceableListener {
    void advance(float amount);
}
