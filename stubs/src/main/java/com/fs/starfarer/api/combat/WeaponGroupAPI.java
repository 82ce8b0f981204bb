// Stand-in for the host game's weapon group API (only the members the mod calls).
package com.fs.starfarer.api.combat;

import java.util.List;

public interface WeaponGroupAPI {

    boolean isAutofiring();

    void toggleOn();

    void toggleOff();

    List<WeaponAPI> getWeaponsCopy();
}
