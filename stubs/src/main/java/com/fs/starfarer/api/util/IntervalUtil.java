// Stand-in for the host game's interval timer: elapses at a random interval between min and max.
package com.fs.starfarer.api.util;

public class IntervalUtil {

    private final float minInterval;
    private final float maxInterval;
    private float interval;
    private float elapsed;
    private boolean intervalElapsed;

    public IntervalUtil(float minInterval, float maxInterval) {
        this.minInterval = minInterval;
        this.maxInterval = maxInterval;
        pickInterval();
    }

    private void pickInterval() {
        interval = minInterval + (maxInterval - minInterval) * Misc.random.nextFloat();
    }

    public void advance(float amount) {
        elapsed += amount;
        intervalElapsed = elapsed >= interval;
        if (intervalElapsed) {
            elapsed -= interval;
            if (elapsed > interval) elapsed = 0f;
            pickInterval();
        }
    }

    public float getIntervalDuration() {
        return interval;
    }

    public boolean intervalElapsed() {
        return intervalElapsed;
    }
}
