// Stand-in for the host game's combat viewport API (only the members the mod calls).
package com.fs.starfarer.api.combat;

import org.lwjgl.util.vector.Vector2f;

public interface ViewportAPI {
    boolean isNearViewport(Vector2f loc, float nearDistance);
}
