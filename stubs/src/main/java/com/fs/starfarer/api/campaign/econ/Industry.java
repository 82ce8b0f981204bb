// Stand-in for the host game's industry API (only the members the mod calls or overrides).
package com.fs.starfarer.api.campaign.econ;

import com.fs.starfarer.api.ui.TooltipMakerAPI;

public interface Industry {

    enum IndustryTooltipMode {
        NORMAL,
        ADD_INDUSTRY,
        QUEUED
    }

    String getId();

    String getAICoreId();

    String getCurrentName();

    String getNameForModifier();

    boolean isAvailableToBuild();

    boolean showWhenUnavailable();

    String getUnavailableReason();

    void createTooltip(IndustryTooltipMode mode, TooltipMakerAPI tooltip, boolean expanded);
}
