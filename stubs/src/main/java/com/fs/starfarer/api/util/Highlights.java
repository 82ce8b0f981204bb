// Stand-in for the host game's text highlights: the strings to highlight and their colours.
package com.fs.starfarer.api.util;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Highlights {

    private final List<String> text = new ArrayList<>();
    private final List<Color> colors = new ArrayList<>();

    public void setText(String... text) {
        this.text.clear();
        this.text.addAll(Arrays.asList(text));
    }

    public void setColors(Color... colors) {
        this.colors.clear();
        this.colors.addAll(Arrays.asList(colors));
    }

    public void append(String text, Color color) {
        this.text.add(text);
        this.colors.add(color);
    }

    public List<String> getText() {
        return text;
    }
}
