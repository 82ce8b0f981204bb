// Stand-in for the host game's dialog text panel API (only the members the mod calls).
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.ui.LabelAPI;

import java.awt.Color;

public interface TextPanelAPI {

    LabelAPI addPara(String text);

    LabelAPI addPara(String format, Color highlight, String... highlights);

    LabelAPI addPara(String format, Color color, Color highlight, String... highlights);

    LabelAPI addParagraph(String text, Color color);

    void highlightInLastPara(Color color, String... highlights);

    void setHighlightColorsInLastPara(Color... colors);

    void setFontInsignia();

    void setFontSmallInsignia();
}
