// Stand-in for the host game's named (dynamic) ship stats (only the members the mod calls).
package com.fs.starfarer.api.combat;

public interface DynamicStatsAPI {

    MutableStat getStat(String id);
}
