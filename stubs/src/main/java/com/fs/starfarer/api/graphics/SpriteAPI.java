// Stand-in for the host game's sprite API (only the members the callers use).
package com.fs.starfarer.api.graphics;

import java.awt.Color;

public interface SpriteAPI {
    float getWidth();

    float getHeight();

    void setSize(float width, float height);

    void setAngle(float angle);

    float getAlphaMult();

    void setAlphaMult(float alphaMult);

    void setColor(Color color);

    void setAdditiveBlend();

    void setNormalBlend();

    void renderAtCenter(float x, float y);
}
