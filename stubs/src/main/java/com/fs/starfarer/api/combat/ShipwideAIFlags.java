// Stand-in for the host game's ship-wide AI flags: the flags set on a ship's AI.
package com.fs.starfarer.api.combat;

import java.util.EnumSet;
import java.util.Set;

public class ShipwideAIFlags {

    public enum AIFlags {
        DO_NOT_USE_FLUX,
        DELAY_STRIKE_FIRE
    }

    private final Set<AIFlags> flags = EnumSet.noneOf(AIFlags.class);

    public boolean hasFlag(AIFlags flag) {
        return flags.contains(flag);
    }
}
