// Stand-in for the host game's description entry: the text the settings hold for one id of one type.
package com.fs.starfarer.api.loading;

public class Description {

    public enum Type {
        TERRAIN
    }

    private final String text1;

    public Description(String text1) {
        this.text1 = text1;
    }

    public String getText1() {
        return text1;
    }
}
