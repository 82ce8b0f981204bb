// Stand-in for the host game's industry spec API (only the members the mod calls).
package com.fs.starfarer.api.loading;

public interface IndustrySpecAPI {

    String getId();

    String getName();

    float getCost();

    String getUpgrade();
}
