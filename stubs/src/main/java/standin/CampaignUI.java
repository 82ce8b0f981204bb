// Stand-in for the host game's campaign UI: the messages shown to the player and the shared fader that pulses UI highlights.
package standin;

import com.fs.starfarer.api.campaign.CampaignUIAPI;
import com.fs.starfarer.api.util.FaderUtil;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class CampaignUI implements CampaignUIAPI {

    public record Message(String text) {
    }

    public final List<Message> messages = new ArrayList<>();
    private final FaderUtil sharedFader = new FaderUtil(0f, 0.5f, 0.5f);

    public CampaignUI() {
        sharedFader.fadeIn();
    }

    /** The shared fader swings between dark and bright. */
    public void advance(float amount) {
        sharedFader.advance(amount);
        if (sharedFader.getBrightness() >= 1f) sharedFader.fadeOut();
        else if (sharedFader.getBrightness() <= 0f) sharedFader.fadeIn();
    }

    public FaderUtil getSharedFader() {
        return sharedFader;
    }

    public void addMessage(String text, Color color) {
        messages.add(new Message(text));
    }
}
