// Stand-in for the host game's market API (only the members the mod calls).
package com.fs.starfarer.api.campaign.econ;

import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.combat.MutableStat;

import java.util.Collection;
import java.util.List;

public interface MarketAPI {

    String getId();

    String getName();

    String getOnOrAt();

    int getSize();

    float getStabilityValue();

    String getFactionId();

    FactionAPI getFaction();

    boolean isPlayerOwned();

    MemoryAPI getMemoryWithoutUpdate();

    boolean hasTag(String tag);

    Collection<String> getTags();

    SectorEntityToken getPrimaryEntity();

    LocationAPI getContainingLocation();

    boolean hasIndustry(String industryId);

    Industry getIndustry(String industryId);

    CommodityOnMarketAPI getCommodityData(String commodityId);

    List<CommodityOnMarketAPI> getCommoditiesCopy();

    MutableStat getTariff();
}
