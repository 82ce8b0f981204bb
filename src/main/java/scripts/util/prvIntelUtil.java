package scripts.util;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;

public class prvIntelUtil {

    /**
     * Hands the intel to the sector's intel manager, which shows it to the player in turn.
     */
    public static void queueIntel(IntelInfoPlugin intel) {
        Global.getSector().getIntelManager().queueIntel(intel);
    }
}
