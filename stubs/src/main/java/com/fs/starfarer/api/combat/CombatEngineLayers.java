package com.fs.starfarer.api.combat;

public enum CombatEngineLayers {
}
