// Stand-in for the host game's EMP arc entity, the value the engine's arc calls return.
package com.fs.starfarer.api.combat;

public interface EmpArcEntityAPI extends CombatEntityAPI {
}
