// Stand-in for the host game's cargo API (only the members the mod calls).
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.util.MutableValue;

import java.util.List;

public interface CargoAPI {

    enum CargoItemType {
        RESOURCES,
        WEAPONS,
        FIGHTER_CHIP,
        SPECIAL
    }

    MutableValue getCredits();

    float getSpaceLeft();

    FleetDataAPI getMothballedShips();

    List<CargoStackAPI> getStacksCopy();

    float getCommodityQuantity(String commodityId);

    void addItems(CargoItemType type, Object data, float quantity);

    void removeItems(CargoItemType type, Object data, float quantity);

    void removeStack(CargoStackAPI stack);

    void addCommodity(String commodityId, float quantity);

    void addWeapons(String weaponId, int count);

    void addSpecial(SpecialItemData data, float quantity);

    void sort();
}
