// Stand-in for the host game's core UI API: the trade screen (only the members the mod calls).
package com.fs.starfarer.api.campaign;

public interface CoreUIAPI {

    CampaignUIAPI.CoreUITradeMode getTradeMode();
}
