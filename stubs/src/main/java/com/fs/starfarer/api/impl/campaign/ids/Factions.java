// Stand-in for the host game's faction ids (only the ones the mod names).
package com.fs.starfarer.api.impl.campaign.ids;

public class Factions {
    public static final String PLAYER = "player";
    public static final String PIRATES = "pirates";
}
