// Stand-in for the host game's ship AI configuration (the mod only creates one and hands it back).
package com.fs.starfarer.api.combat;

public class ShipAIConfig {
}
