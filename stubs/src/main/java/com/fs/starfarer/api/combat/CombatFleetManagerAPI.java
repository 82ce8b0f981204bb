// Stand-in for the host game's combat fleet manager (only the members the mod calls).
package com.fs.starfarer.api.combat;

import org.lwjgl.util.vector.Vector2f;

public interface CombatFleetManagerAPI {

    boolean isSuppressDeploymentMessages();

    void setSuppressDeploymentMessages(boolean suppressDeploymentMessages);

    ShipAPI spawnShipOrWing(String specId, Vector2f location, float facing);
}
