// Stand-in for the host game's colour shifter (engine flame colour) (only the members the mod calls).
package com.fs.starfarer.api.combat;

import java.awt.Color;

public interface ColorShifterAPI {

    void shift(Object source, Color to, float durIn, float durOut, float shift);
}
