// Stand-in for the host game's cargo stack API (only the members the mod calls).
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.loading.FighterWingSpecAPI;
import com.fs.starfarer.api.loading.HullModSpecAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;

public interface CargoStackAPI {

    CargoAPI.CargoItemType getType();

    Object getData();

    float getSize();

    String getDisplayName();

    float getBaseValuePerUnit();

    boolean isInPlayerCargo();

    boolean isCommodityStack();

    boolean isSpecialStack();

    boolean isWeaponStack();

    boolean isFighterWingStack();

    SpecialItemData getSpecialDataIfSpecial();

    WeaponSpecAPI getWeaponSpecIfWeapon();

    FighterWingSpecAPI getFighterWingSpecIfWing();

    HullModSpecAPI getHullModSpecIfHullMod();
}
