package com.fs.starfarer.api.combat;

public class BaseEveryFrameCombatPlugin {
}
