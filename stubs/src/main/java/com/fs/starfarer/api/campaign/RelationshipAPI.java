// Stand-in for the host game's relationship API: a standing between -1 and 1 (only the members the mod calls).
package com.fs.starfarer.api.campaign;

public interface RelationshipAPI {

    float getRel();

    RepLevel getLevel();

    boolean isAtBest(RepLevel level);

    boolean isAtWorst(RepLevel level);

    boolean adjustRelationship(float delta, RepLevel limit);
}
