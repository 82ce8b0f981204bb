// Stand-in for the host game's fighter wing: its spec, the ship it flies from, its fighters out and returning.
package standin;

import com.fs.starfarer.api.combat.FighterWingAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.loading.FighterWingSpecAPI;

import java.util.ArrayList;
import java.util.List;

public class Wing implements FighterWingAPI {
    public final WingSpec spec;
    /** Null for a wing spawned on its own by a fleet manager. */
    public final Ship source;
    public final List<ShipAPI> members = new ArrayList<>();
    public final List<ShipAPI> returning = new ArrayList<>();

    public Wing(WingSpec spec, Ship source) {
        this.spec = spec;
        this.source = source;
    }

    @Override
    public FighterWingSpecAPI getSpec() {
        return spec;
    }

    @Override
    public ShipAPI getSourceShip() {
        return source;
    }

    @Override
    public List<ShipAPI> getWingMembers() {
        return members;
    }

    @Override
    public List<ShipAPI> getReturning() {
        return returning;
    }
}
