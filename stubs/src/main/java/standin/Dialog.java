// Stand-in for the host game's interaction dialog with an entity: its text and option panels, and the bar of the entity's market.
package standin;

import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StoryPointActionDelegate;
import com.fs.starfarer.api.impl.campaign.intel.bar.PortsideBarEvent;
import com.fs.starfarer.api.impl.campaign.intel.bar.PortsideBarEventCreator;
import com.fs.starfarer.api.impl.campaign.intel.bar.events.BarEventManager;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import java.util.ArrayList;
import java.util.List;

public class Dialog implements InteractionDialogAPI {

    private final TextPanel text = new TextPanel();
    private final OptionPanel options = new OptionPanel();
    private final SectorEntityToken target;
    /** the bar event the player is in, if any */
    public PortsideBarEvent event;

    public Dialog(SectorEntityToken target) {
        this.target = target;
    }

    public TextPanel getTextPanel() {
        return text;
    }

    public OptionPanel getOptionPanel() {
        return options;
    }

    public SectorEntityToken getInteractionTarget() {
        return target;
    }

    /**
     * The bar of the target's market: each registered creator makes an event; those that should show here and
     * always show put in their prompt and option, and so does one of the others, picked by the creators' weights.
     */
    public List<PortsideBarEvent> visitBar() {
        List<PortsideBarEvent> shown = new ArrayList<>();
        WeightedRandomPicker<PortsideBarEvent> others = new WeightedRandomPicker<>();
        for (PortsideBarEventCreator creator : BarEventManager.getInstance().getCreators()) {
            PortsideBarEvent barEvent = creator.createBarEvent();
            if (!barEvent.shouldShowAtMarket(target.getMarket())) continue;
            if (barEvent.isAlwaysShow()) shown.add(barEvent);
            else others.add(barEvent, creator.getBarEventFrequencyWeight());
        }
        if (!others.isEmpty()) shown.add(others.pick());
        for (PortsideBarEvent barEvent : shown) barEvent.addPromptAndOption(this);
        return shown;
    }

    /**
     * The player picks an enabled option: one that asks a story point confirmation is confirmed first; a bar
     * event's own option starts that event; any other option goes to the event the player is in.
     */
    public void pick(Object data) {
        if (!options.isEnabled(data)) throw new IllegalStateException("no enabled option " + data);
        String optionText = options.getText(data);
        StoryPointActionDelegate confirmation = options.getConfirmation(data);
        if (confirmation != null) confirmation.confirm();
        if (data instanceof PortsideBarEvent barEvent) {
            event = barEvent;
            barEvent.init(this);
        } else if (event != null) {
            event.optionSelected(optionText, data);
        }
    }
}
