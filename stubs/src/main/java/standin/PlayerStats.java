// Stand-in for the host game's player character stats: the story points.
package standin;

import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;

public class PlayerStats implements MutableCharacterStatsAPI {

    public int storyPoints;

    public int getStoryPoints() {
        return storyPoints;
    }

    public void spendStoryPoints(int points) {
        if (points > storyPoints) throw new IllegalStateException("not enough story points");
        storyPoints -= points;
    }
}
