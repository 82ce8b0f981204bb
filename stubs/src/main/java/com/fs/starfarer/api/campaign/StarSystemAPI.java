// Stand-in for the host game's star system API (the mod uses it as a location).
package com.fs.starfarer.api.campaign;

public interface StarSystemAPI extends LocationAPI {
}
