// Stand-in for the host game's special item type ids (only the ones the mod names).
package com.fs.starfarer.api.impl.campaign.ids;

public class Items {
    public static final String MOD_SPEC = "modspec";
    public static final String INDUSTRY_BP = "industry_bp";
    public static final String SHIP_BP = "ship_bp";
}
