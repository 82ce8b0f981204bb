// Stand-in for the host game's core UI: the trade screen, open or for smuggling.
package standin;

import com.fs.starfarer.api.campaign.CampaignUIAPI.CoreUITradeMode;
import com.fs.starfarer.api.campaign.CoreUIAPI;

public class CoreUI implements CoreUIAPI {

    private final CoreUITradeMode tradeMode;

    public CoreUI(CoreUITradeMode tradeMode) {
        this.tradeMode = tradeMode;
    }

    public CoreUITradeMode getTradeMode() {
        return tradeMode;
    }
}
