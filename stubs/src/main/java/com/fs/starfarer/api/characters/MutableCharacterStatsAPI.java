// Stand-in for the host game's character stats API: the player's story points.
package com.fs.starfarer.api.characters;

public interface MutableCharacterStatsAPI {

    int getStoryPoints();

    void spendStoryPoints(int points);
}
