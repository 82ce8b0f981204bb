// Stand-in for the host game's ship system AI script interface (the members the host calls).
package com.fs.starfarer.api.combat;

import org.lwjgl.util.vector.Vector2f;

public interface ShipSystemAIScript {

    void init(ShipAPI ship, ShipSystemAPI system, ShipwideAIFlags flags, CombatEngineAPI engine);

    void advance(float amount, Vector2f missileDangerDir, Vector2f collisionDangerDir, ShipAPI target);
}
