// Stand-in for the host game's terrain plugin interface (the members the host calls on a terrain).
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.ui.TooltipMakerAPI;
import org.lwjgl.util.vector.Vector2f;

import java.awt.Color;

public interface CampaignTerrainPlugin {

    void init(String terrainId, SectorEntityToken entity, Object param);

    void advance(float amount);

    String getTerrainId();

    boolean containsEntity(SectorEntityToken other);

    boolean containsPoint(Vector2f point, float radius);

    boolean hasTooltip();

    String getNameForTooltip();

    String getNameAOrAn();

    Color getNameColor();

    void createTooltip(TooltipMakerAPI tooltip, boolean expanded);

    boolean isTooltipExpandable();

    float getTooltipWidth();
}
