// Stand-in for the host game's economy API (only the members the mod calls).
package com.fs.starfarer.api.campaign.econ;

import com.fs.starfarer.api.campaign.LocationAPI;

import java.util.List;

public interface EconomyAPI {

    MarketAPI getMarket(String marketId);

    List<MarketAPI> getMarketsCopy();

    List<MarketAPI> getMarkets(LocationAPI location);
}
