// Stand-in for the host game's ship system API (only the members the mod calls).
package com.fs.starfarer.api.combat;

public interface ShipSystemAPI {

    enum SystemState {
        IDLE,
        IN,
        ACTIVE,
        OUT,
        COOLDOWN
    }

    SystemState getState();

    boolean isOn();

    boolean isActive();

    boolean isCoolingDown();

    boolean isOutOfAmmo();

    void deactivate();

    void setCooldownRemaining(float cooldownRemaining);

    float getChargeDownDur();

    int getAmmo();

    void setAmmo(int ammo);
}
