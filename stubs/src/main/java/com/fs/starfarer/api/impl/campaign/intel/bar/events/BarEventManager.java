// Stand-in for the host game's bar event manager: the creators registered for the sector, kept in its persistent data.
package com.fs.starfarer.api.impl.campaign.intel.bar.events;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.impl.campaign.intel.bar.PortsideBarEventCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only the creator list, one per sector; the game's manager also picks active bar events and
 * times them out.
 */
public class BarEventManager {

    private static final String KEY = "core_barEventManager";

    private final List<PortsideBarEventCreator> creators = new ArrayList<>();

    public static BarEventManager getInstance() {
        return (BarEventManager) Global.getSector().getPersistentData().computeIfAbsent(KEY, k -> new BarEventManager());
    }

    public void addEventCreator(PortsideBarEventCreator creator) {
        creators.add(creator);
    }

    public boolean hasEventCreator(Class<?> creatorClass) {
        for (PortsideBarEventCreator creator : creators) {
            if (creator.getClass() == creatorClass) return true;
        }
        return false;
    }

    public List<PortsideBarEventCreator> getCreators() {
        return creators;
    }
}
