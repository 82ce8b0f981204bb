// Stand-in for the host game's campaign clock API (only the members the mod calls).
package com.fs.starfarer.api.campaign;

public interface CampaignClockAPI {

    long getTimestamp();

    float getElapsedDaysSince(long timestamp);

    float convertToDays(float realSeconds);

    float convertToSeconds(float days);
}
