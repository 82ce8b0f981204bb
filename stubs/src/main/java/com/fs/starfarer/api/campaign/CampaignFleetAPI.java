// Stand-in for the host game's campaign fleet API (only the members the mod calls).
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.characters.AbilityPlugin;
import com.fs.starfarer.api.characters.PersonAPI;

public interface CampaignFleetAPI extends SectorEntityToken {

    void setName(String name);

    void setNoFactionInName(boolean noFactionInName);

    void setFaction(String factionId);

    boolean isPlayerFleet();

    boolean isAlive();

    boolean isHostileTo(SectorEntityToken other);

    boolean isVisibleToPlayerFleet();

    float getCurrBurnLevel();

    float getSensorProfile();

    CargoAPI getCargo();

    FleetDataAPI getFleetData();

    void setCommander(PersonAPI commander);

    boolean hasAbility(String abilityId);

    AbilityPlugin getAbility(String abilityId);

    void addAssignment(FleetAssignment assignment, SectorEntityToken target, float maxDurationInDays);

    void forceSync();

    void despawn();
}
