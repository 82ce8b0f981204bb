// Stand-in for the host game's combat fleet manager of one side: spawns ships and wings from registered ids.
package standin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatFleetManagerAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import org.lwjgl.util.vector.Vector2f;

import java.util.ArrayList;
import java.util.List;

public class FleetManager implements CombatFleetManagerAPI {
    public final int owner;
    private boolean suppressDeploymentMessages;
    /** The deployment messages shown (the designation of each ship or wing spawned while not suppressed). */
    public final List<String> messages = new ArrayList<>();

    public FleetManager(int owner) {
        this.owner = owner;
    }

    @Override
    public boolean isSuppressDeploymentMessages() {
        return suppressDeploymentMessages;
    }

    @Override
    public void setSuppressDeploymentMessages(boolean suppressDeploymentMessages) {
        this.suppressDeploymentMessages = suppressDeploymentMessages;
    }

    /** A wing id spawns the wing's fighters (the first is returned); else the id is a variant's. */
    @Override
    public ShipAPI spawnShipOrWing(String specId, Vector2f location, float facing) {
        WingSpec wingSpec = ((Settings) Global.getSettings()).wings.get(specId);
        Ship ship;
        if (wingSpec != null) {
            Wing wing = new Wing(wingSpec, null);
            for (int i = 0; i < wingSpec.numFighters; i++) {
                Ship fighter = Ship.create(wingSpec.variantId, owner, location, facing);
                fighter.wing = wing;
                wing.members.add(fighter);
            }
            ship = (Ship) wing.members.get(0);
        } else {
            ship = Ship.create(specId, owner, location, facing);
        }
        if (!suppressDeploymentMessages) messages.add(ship.getVariant().getFullDesignationWithHullName());
        return ship;
    }
}
