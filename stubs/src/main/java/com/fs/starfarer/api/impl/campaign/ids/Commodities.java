// Stand-in for the host game's commodity ids (only the ones the mod names).
package com.fs.starfarer.api.impl.campaign.ids;

public class Commodities {
    public static final String ALPHA_CORE = "alpha_core";
}
