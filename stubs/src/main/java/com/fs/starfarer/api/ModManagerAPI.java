// Stand-in for the host game's mod manager API (only the members the mod calls).
package com.fs.starfarer.api;

public interface ModManagerAPI {

    boolean isModEnabled(String modId);
}
