// Stand-in for the host game's commodity on a market: its spec and the amount available there.
package standin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.econ.CommodityOnMarketAPI;
import com.fs.starfarer.api.campaign.econ.CommoditySpecAPI;

public class CommodityOnMarket implements CommodityOnMarketAPI {

    private final String id;
    public int available;

    public CommodityOnMarket(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public CommoditySpecAPI getCommodity() {
        return Global.getSettings().getCommoditySpec(id);
    }

    public boolean isPersonnel() {
        return getCommodity().getTags().contains("personnel");
    }

    public int getAvailable() {
        return available;
    }
}
