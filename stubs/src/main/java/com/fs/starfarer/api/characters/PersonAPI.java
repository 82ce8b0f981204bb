// Stand-in for the host game's person API (only the members the mod calls).
package com.fs.starfarer.api.characters;

import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.PersonImportance;
import com.fs.starfarer.api.campaign.RelationshipAPI;

import java.util.Random;

public interface PersonAPI {

    FullName getName();

    FullName.Gender getGender();

    FactionAPI getFaction();

    RelationshipAPI getRelToPlayer();

    void setRankId(String rankId);

    void setPostId(String postId);

    String getPostId();

    void setImportanceAndVoice(PersonImportance importance, Random random);

    void setVoice(String voiceId);

    void addTag(String tag);
}
