// Stand-in for the host game's sector entity token: anything placed in a location (only the members the mod calls).
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import org.lwjgl.util.vector.Vector2f;

public interface SectorEntityToken {

    String getId();

    String getName();

    Vector2f getLocation();

    LocationAPI getContainingLocation();

    StarSystemAPI getStarSystem();

    FactionAPI getFaction();

    MarketAPI getMarket();

    MemoryAPI getMemoryWithoutUpdate();
}
