// Stand-in for the host game's ship/missile command enum (only the commands the mod gives).
package com.fs.starfarer.api.combat;

public enum ShipCommand {
    ACCELERATE,
    DECELERATE,
    TURN_LEFT,
    TURN_RIGHT
}
