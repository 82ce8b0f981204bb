// Stand-in for the host game's campaign clock: campaign time in seconds, ten to a day, with timestamps in milliseconds.
package standin;

import com.fs.starfarer.api.campaign.CampaignClockAPI;

public class Clock implements CampaignClockAPI {

    public static final float SECONDS_PER_DAY = 10f;

    private double seconds;

    public void advance(float amount) {
        seconds += amount;
    }

    public long getTimestamp() {
        return Math.round(seconds * 1000d);
    }

    public float getElapsedDaysSince(long timestamp) {
        return convertToDays((getTimestamp() - timestamp) / 1000f);
    }

    public float convertToDays(float realSeconds) {
        return realSeconds / SECONDS_PER_DAY;
    }

    public float convertToSeconds(float days) {
        return days * SECONDS_PER_DAY;
    }
}
