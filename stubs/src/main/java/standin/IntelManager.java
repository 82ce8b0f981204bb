// Stand-in for the host game's intel manager: intel shown to the player, intel queued to be shown, advanced by the sector.
package standin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import com.fs.starfarer.api.campaign.comm.IntelManagerAPI;

import java.util.ArrayList;
import java.util.List;

public class IntelManager implements IntelManagerAPI {

    private final List<IntelInfoPlugin> intel = new ArrayList<>();
    private final List<IntelInfoPlugin> queued = new ArrayList<>();

    /** Shows the intel now; its timestamp is the time it was shown. */
    public void addIntel(IntelInfoPlugin plugin) {
        plugin.setTimestamp(Global.getSector().getClock().getTimestamp());
        intel.add(plugin);
    }

    /** The host shows queued intel when the player is next free to see it: here, at the sector's next advance. */
    public void queueIntel(IntelInfoPlugin plugin) {
        queued.add(plugin);
    }

    public boolean hasIntel(IntelInfoPlugin plugin) {
        return intel.contains(plugin);
    }

    public List<IntelInfoPlugin> getIntel(Class<?> type) {
        List<IntelInfoPlugin> found = new ArrayList<>();
        for (IntelInfoPlugin plugin : intel) if (type.isInstance(plugin)) found.add(plugin);
        return found;
    }

    public List<IntelInfoPlugin> getQueued() {
        return new ArrayList<>(queued);
    }

    /** Shows what was queued, advances every shown entry and drops those that have ended. */
    public void advance(float amount) {
        for (IntelInfoPlugin plugin : getQueued()) addIntel(plugin);
        queued.clear();
        for (IntelInfoPlugin plugin : new ArrayList<>(intel)) {
            plugin.advance(amount);
            if (plugin.isEnded()) intel.remove(plugin);
        }
    }
}
