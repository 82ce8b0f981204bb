// Stand-in for the host game's sector map API (the mod only passes it on).
package com.fs.starfarer.api.ui;

public interface SectorMapAPI {
}
