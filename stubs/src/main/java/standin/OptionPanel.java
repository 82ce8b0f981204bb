// Stand-in for the host game's dialog option panel: the options offered, which are enabled, and which ask a story point confirmation.
package standin;

import com.fs.starfarer.api.campaign.OptionPanelAPI;
import com.fs.starfarer.api.campaign.StoryPointActionDelegate;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OptionPanel implements OptionPanelAPI {

    private static class Option {
        final String text;
        boolean enabled = true;
        StoryPointActionDelegate confirmation;

        Option(String text) {
            this.text = text;
        }
    }

    private final Map<Object, Option> options = new LinkedHashMap<>();

    public void addOption(String text, Object data) {
        options.put(data, new Option(text));
    }

    public void clearOptions() {
        options.clear();
    }

    public void setEnabled(Object data, boolean enabled) {
        options.get(data).enabled = enabled;
    }

    public void addOptionConfirmation(Object data, StoryPointActionDelegate delegate) {
        options.get(data).confirmation = delegate;
    }

    /** The options' data, in the order offered. */
    public List<Object> getData() {
        return new ArrayList<>(options.keySet());
    }

    public boolean isEnabled(Object data) {
        Option option = options.get(data);
        return option != null && option.enabled;
    }

    public String getText(Object data) {
        return options.get(data).text;
    }

    public StoryPointActionDelegate getConfirmation(Object data) {
        return options.get(data).confirmation;
    }
}
