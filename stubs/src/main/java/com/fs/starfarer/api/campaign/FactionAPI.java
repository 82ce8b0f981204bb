// Stand-in for the host game's faction API (only the members the mod calls).
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.PersonAPI;

import java.awt.Color;
import java.util.Random;
import java.util.Set;

public interface FactionAPI {

    String getId();

    String getDisplayName();

    String getDisplayNameWithArticle();

    String getPersonNamePrefix();

    String getEntityNamePrefix();

    String getCrest();

    String getLogo();

    Color getColor();

    String getCustomString(String key);

    MemoryAPI getMemoryWithoutUpdate();

    FactionDoctrineAPI getDoctrine();

    RelationshipAPI getRelToPlayer();

    RepLevel getRelationshipLevel(String factionId);

    void adjustRelationship(String factionId, float delta);

    boolean isAtBest(String factionId, RepLevel level);

    boolean isAtBest(FactionAPI faction, RepLevel level);

    boolean isAtWorst(String factionId, RepLevel level);

    Set<String> getKnownShips();

    Set<String> getKnownWeapons();

    Set<String> getKnownFighters();

    Set<String> getKnownHullMods();

    Set<String> getKnownIndustries();

    Set<String> getPriorityWeapons();

    boolean knowsHullMod(String modId);

    boolean knowsIndustry(String industryId);

    PersonAPI createRandomPerson(Random random);
}
