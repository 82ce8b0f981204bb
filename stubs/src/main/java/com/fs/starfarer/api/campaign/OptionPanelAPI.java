// Stand-in for the host game's dialog option panel API (only the members the mod calls).
package com.fs.starfarer.api.campaign;

public interface OptionPanelAPI {

    void addOption(String text, Object data);

    void clearOptions();

    void setEnabled(Object data, boolean enabled);

    void addOptionConfirmation(Object data, StoryPointActionDelegate delegate);
}
