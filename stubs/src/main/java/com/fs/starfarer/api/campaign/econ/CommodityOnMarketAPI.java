package com.fs.starfarer.api.campaign.econ;

public interface CommodityOnMarketAPI {
}
