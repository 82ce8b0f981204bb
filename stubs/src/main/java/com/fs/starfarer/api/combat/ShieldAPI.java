// Stand-in for the host game's ship shield API (only the members the mod calls).
package com.fs.starfarer.api.combat;

import java.awt.Color;

import org.lwjgl.util.vector.Vector2f;

public interface ShieldAPI {

    boolean isOn();

    boolean isOff();

    float getArc();

    void setArc(float arc);

    float getActiveArc();

    float getRadius();

    boolean isWithinArc(Vector2f point);

    Color getInnerColor();

    void setInnerColor(Color color);
}
