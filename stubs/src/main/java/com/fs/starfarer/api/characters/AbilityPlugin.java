package com.fs.starfarer.api.characters;

public interface AbilityPlugin {
}
