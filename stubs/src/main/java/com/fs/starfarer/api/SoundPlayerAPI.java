// Stand-in for the host game's sound player API (only the members the mod calls).
package com.fs.starfarer.api;

import org.lwjgl.util.vector.Vector2f;

public interface SoundPlayerAPI {

    void playSound(String id, float pitch, float volume, Vector2f location, Vector2f velocity);

    void playUISound(String id, float pitch, float volume);
}
