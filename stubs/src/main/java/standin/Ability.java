// Stand-in for the host game's fleet ability: one that can be switched on.
package standin;

import com.fs.starfarer.api.characters.AbilityPlugin;

public class Ability implements AbilityPlugin {

    public boolean active;

    public void activate() {
        active = true;
    }
}
