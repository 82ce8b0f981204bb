// Stand-in for the host game's interaction dialog API (only the members the mod calls).
package com.fs.starfarer.api.campaign;

public interface InteractionDialogAPI {

    TextPanelAPI getTextPanel();

    OptionPanelAPI getOptionPanel();

    SectorEntityToken getInteractionTarget();
}
