// Stand-in for the host game's missile API (only the members the callers use).
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.graphics.SpriteAPI;

public interface MissileAPI extends DamagingProjectileAPI {
    void giveCommand(ShipCommand command);

    float getFlightTime();

    float getArmingTime();

    float getTimeSinceFizzling();

    int getMirvNumWarheads();

    ShipEngineControllerAPI getEngineController();

    SpriteAPI getSpriteAPI();
}
