// Stand-in for the host game's orbital station industry: its spec, market, build rules and tooltip.
package com.fs.starfarer.api.impl.campaign.econ.impl;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.econ.Industry;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.loading.IndustrySpecAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

public class OrbitalStation implements Industry {

    protected String id;
    protected IndustrySpecAPI spec;
    protected MarketAPI market;
    protected String aiCoreId;

    public void init(String id, MarketAPI market) {
        this.id = id;
        this.market = market;
        this.spec = Global.getSettings().getIndustrySpec(id);
    }

    public String getId() {
        return id;
    }

    public String getAICoreId() {
        return aiCoreId;
    }

    public String getCurrentName() {
        return spec.getName();
    }

    public String getNameForModifier() {
        return getCurrentName();
    }

    /** One station per market: buildable while the market has no station of this kind yet. */
    public boolean isAvailableToBuild() {
        return !market.hasIndustry(id);
    }

    public boolean showWhenUnavailable() {
        return true;
    }

    public String getUnavailableReason() {
        return "Station already present";
    }

    public void createTooltip(IndustryTooltipMode mode, TooltipMakerAPI tooltip, boolean expanded) {
        tooltip.addTitle(getCurrentName());
        addPostDescriptionSection(tooltip, mode);
    }

    /** What a station adds below its description; a plain station adds nothing. */
    protected void addPostDescriptionSection(TooltipMakerAPI tooltip, IndustryTooltipMode mode) {
    }
}
