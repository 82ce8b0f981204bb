// Stand-in for the host game's tooltip maker API (only the members the mod calls).
package com.fs.starfarer.api.ui;

import java.awt.Color;

public interface TooltipMakerAPI {

    LabelAPI addTitle(String text);

    LabelAPI addSectionHeading(String text, Alignment align, float pad);

    LabelAPI addPara(String text, float pad);

    LabelAPI addPara(String text, Color color, float pad);

    LabelAPI addPara(String format, float pad, Color highlight, String... highlights);

    LabelAPI addPara(String format, float pad, Color color, Color highlight, String... highlights);

    LabelAPI addPara(String format, float pad, Color[] highlightColors, String... highlights);

    void addImage(String spriteName, float width, float height, float pad);

    void addSpacer(float height);

    void setParaInsigniaLarge();

    void setBulletedListMode(String prefix);
}
