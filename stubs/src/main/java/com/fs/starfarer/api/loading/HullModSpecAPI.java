// Stand-in for the host game's hull mod spec API (only the members the mod calls).
package com.fs.starfarer.api.loading;

public interface HullModSpecAPI {

    String getId();

    int getTier();

    float getRarity();

    boolean hasTag(String tag);

    boolean isHidden();

    boolean isAlwaysUnlocked();
}
