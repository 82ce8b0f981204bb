// Stand-in for the host game's industry on a market: its spec, the AI core put in it, and the build rules of a plain industry.
package standin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

public class MarketIndustry implements Industry {

    private final String id;
    private final MarketAPI market;
    private String aiCoreId;

    public MarketIndustry(String id, MarketAPI market) {
        this.id = id;
        this.market = market;
    }

    public String getId() {
        return id;
    }

    public String getAICoreId() {
        return aiCoreId;
    }

    public String getCurrentName() {
        return Global.getSettings().getIndustrySpec(id).getName();
    }

    public String getNameForModifier() {
        return getCurrentName();
    }

    public boolean isAvailableToBuild() {
        return !market.hasIndustry(id);
    }

    public boolean showWhenUnavailable() {
        return true;
    }

    public String getUnavailableReason() {
        return "Already present";
    }

    public void createTooltip(IndustryTooltipMode mode, TooltipMakerAPI tooltip, boolean expanded) {
        tooltip.addTitle(getCurrentName());
    }
}
