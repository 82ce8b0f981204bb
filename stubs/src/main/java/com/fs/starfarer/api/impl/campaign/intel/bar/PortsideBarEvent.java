// Stand-in for the host game's bar event interface (the members the host calls on a bar event).
package com.fs.starfarer.api.impl.campaign.intel.bar;

import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;

public interface PortsideBarEvent {

    boolean shouldShowAtMarket(MarketAPI market);

    boolean isAlwaysShow();

    void addPromptAndOption(InteractionDialogAPI dialog);

    void init(InteractionDialogAPI dialog);

    void optionSelected(String optionText, Object optionData);

    boolean isDialogFinished();
}
