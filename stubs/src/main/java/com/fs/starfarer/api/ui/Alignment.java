// Stand-in for the host game's text alignment for tooltip headings.
package com.fs.starfarer.api.ui;

public enum Alignment {
    MID
}
