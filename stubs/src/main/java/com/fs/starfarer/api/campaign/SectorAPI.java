// Stand-in for the host game's sector API (only the members the mod calls).
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.campaign.comm.IntelManagerAPI;
import com.fs.starfarer.api.campaign.econ.EconomyAPI;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;

import java.util.List;
import java.util.Map;

public interface SectorAPI {

    CampaignClockAPI getClock();

    List<FactionAPI> getAllFactions();

    FactionAPI getFaction(String factionId);

    FactionAPI getPlayerFaction();

    CampaignFleetAPI getPlayerFleet();

    MutableCharacterStatsAPI getPlayerStats();

    List<String> getAllWeaponIds();

    EconomyAPI getEconomy();

    IntelManagerAPI getIntelManager();

    CampaignUIAPI getCampaignUI();

    LocationAPI getCurrentLocation();

    Map<String, Object> getPersistentData();

    void addPing(SectorEntityToken entity, String pingId);

    void addScript(EveryFrameScript script);

    boolean hasScript(Class<?> scriptClass);
}
