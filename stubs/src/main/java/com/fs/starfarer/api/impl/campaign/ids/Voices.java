// Stand-in for the host game's person voice ids (only the ones the mod names).
package com.fs.starfarer.api.impl.campaign.ids;

public class Voices {
    public static final String BUSINESS = "business";
    public static final String SCIENTIST = "scientist";
}
