package com.fs.starfarer.api.graphics;

public interface SpriteAPI {
}
