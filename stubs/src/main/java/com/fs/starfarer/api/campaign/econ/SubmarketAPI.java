// Stand-in for the host game's submarket API: a market's shop, run by its plugin (only the members the mod calls).
package com.fs.starfarer.api.campaign.econ;

import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.FactionAPI;

public interface SubmarketAPI {

    MarketAPI getMarket();

    FactionAPI getFaction();

    CargoAPI getCargo();
}
