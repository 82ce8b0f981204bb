// Stand-in for the host game's hull spec API (only the members the mod calls).
package com.fs.starfarer.api.combat;

public interface ShipHullSpecAPI {

    ShipAPI.HullSize getHullSize();

    boolean hasTag(String tag);
}
