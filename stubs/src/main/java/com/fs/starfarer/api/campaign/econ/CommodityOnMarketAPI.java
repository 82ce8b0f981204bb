// Stand-in for the host game's commodity-on-market API (only the members the mod calls).
package com.fs.starfarer.api.campaign.econ;

public interface CommodityOnMarketAPI {

    String getId();

    CommoditySpecAPI getCommodity();

    boolean isPersonnel();

    int getAvailable();
}
