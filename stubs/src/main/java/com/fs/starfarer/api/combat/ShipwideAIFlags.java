// Stand-in for the host game's ship-wide AI flags: flags that are set, with an optional timeout, and unset.
package com.fs.starfarer.api.combat;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;

public class ShipwideAIFlags {

    public enum AIFlags {
        DO_NOT_USE_FLUX,
        DELAY_STRIKE_FIRE
    }

    /** Seconds left for each set flag; a flag set without a timeout never runs out. */
    private final Map<AIFlags, Float> flags = new EnumMap<>(AIFlags.class);

    public void setFlag(AIFlags flag) {
        flags.put(flag, Float.MAX_VALUE);
    }

    public void setFlag(AIFlags flag, float duration) {
        flags.put(flag, duration);
    }

    public void unsetFlag(AIFlags flag) {
        flags.remove(flag);
    }

    public boolean hasFlag(AIFlags flag) {
        return flags.containsKey(flag);
    }

    /** Counts the timeouts down and drops the flags whose time has run out. */
    public void advance(float amount) {
        Iterator<Map.Entry<AIFlags, Float>> it = flags.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<AIFlags, Float> entry = it.next();
            if (entry.getValue() == Float.MAX_VALUE) continue;
            float left = entry.getValue() - amount;
            if (left <= 0f) it.remove();
            else entry.setValue(left);
        }
    }
}
