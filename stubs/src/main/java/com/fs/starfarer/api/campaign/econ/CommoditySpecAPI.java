// Stand-in for the host game's commodity spec API (only the members the mod calls).
package com.fs.starfarer.api.campaign.econ;

import java.util.Set;

public interface CommoditySpecAPI {

    String getName();

    float getBasePrice();

    Set<String> getTags();
}
