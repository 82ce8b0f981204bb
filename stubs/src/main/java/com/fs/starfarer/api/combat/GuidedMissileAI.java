package com.fs.starfarer.api.combat;

public interface GuidedMissileAI {
}
