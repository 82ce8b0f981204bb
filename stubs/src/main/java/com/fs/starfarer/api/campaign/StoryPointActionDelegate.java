// Stand-in for the host game's story point action: what an option that costs story points shows and does on confirm.
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.ui.TooltipMakerAPI;

public interface StoryPointActionDelegate {

    String getTitle();

    void createDescription(TooltipMakerAPI info);

    void confirm();
}
