// Stand-in for the host game's derived weapon stats (only the members the mod calls).
package com.fs.starfarer.api.combat;

public interface DerivedWeaponStatsAPI {

    float getDps();
}
