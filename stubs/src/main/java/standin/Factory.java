// Stand-in for the host game's factory: makes empty fleets, each with its own id.
package standin;

import com.fs.starfarer.api.FactoryAPI;

public class Factory implements FactoryAPI {

    private int made;

    public Fleet createEmptyFleet(String factionId, String name, boolean aiMode) {
        return new Fleet("fleet_" + ++made, name, factionId);
    }
}
