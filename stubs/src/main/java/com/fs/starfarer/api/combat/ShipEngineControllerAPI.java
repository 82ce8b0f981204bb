// Stand-in for the host game's engine controller of a ship or missile (only the members the mod calls).
package com.fs.starfarer.api.combat;

import java.awt.Color;

public interface ShipEngineControllerAPI {

    boolean isFlamedOut();

    void extendFlame(Object source, float extendLengthFraction, float extendWidthFraction, float extendGlowFraction);

    void fadeToOtherColor(Object source, Color color, Color contrailColor, float effectLevel, float maxBlend);

    ColorShifterAPI getFlameColorShifter();
}
