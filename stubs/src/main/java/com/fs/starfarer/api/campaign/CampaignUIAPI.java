// Stand-in for the host game's campaign UI API (only the members the mod calls).
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.util.FaderUtil;

import java.awt.Color;

public interface CampaignUIAPI {

    enum CoreUITradeMode {
        OPEN,
        SNEAK
    }

    FaderUtil getSharedFader();

    void addMessage(String text, Color color);
}
