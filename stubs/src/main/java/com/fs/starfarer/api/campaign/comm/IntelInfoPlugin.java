// Stand-in for the host game's intel plugin interface (the members the host calls on an intel entry).
package com.fs.starfarer.api.campaign.comm;

import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.ui.SectorMapAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

import java.util.Set;

public interface IntelInfoPlugin {

    /**
     * Only INTEL here; the game also passes other modes, such as MESSAGES and MAP_TOOLTIP.
     */
    enum ListInfoMode {
        INTEL
    }

    String getName();

    String getIcon();

    String getSortString();

    String getSmallDescriptionTitle();

    FactionAPI getFactionForUIColors();

    Set<String> getIntelTags(SectorMapAPI map);

    SectorEntityToken getMapLocation(SectorMapAPI map);

    void createIntelInfo(TooltipMakerAPI info, ListInfoMode mode);

    void createSmallDescription(TooltipMakerAPI info, float width, float height);

    void advance(float amount);

    boolean isEnding();

    boolean isEnded();

    void setTimestamp(Long timestamp);
}
