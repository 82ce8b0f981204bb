// Stand-in for the host game's repair tracker of a fleet member (only the members the mod calls).
package com.fs.starfarer.api.fleet;

public interface RepairTrackerAPI {

    float getMaxCR();

    void setCR(float cr);
}
