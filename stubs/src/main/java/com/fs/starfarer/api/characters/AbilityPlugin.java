// Stand-in for the host game's fleet ability plugin (only the members the mod calls).
package com.fs.starfarer.api.characters;

public interface AbilityPlugin {

    void activate();
}
