// Stand-in for the host game's cargo stack: an amount of one commodity, weapon, wing or special item in a cargo.
package standin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoAPI.CargoItemType;
import com.fs.starfarer.api.campaign.CargoStackAPI;
import com.fs.starfarer.api.campaign.SpecialItemData;
import com.fs.starfarer.api.campaign.econ.CommoditySpecAPI;
import com.fs.starfarer.api.impl.campaign.ids.Items;
import com.fs.starfarer.api.loading.FighterWingSpecAPI;
import com.fs.starfarer.api.loading.HullModSpecAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;

public class CargoStack implements CargoStackAPI {

    private final Cargo cargo;
    private final CargoItemType type;
    private final Object data;
    float size;

    CargoStack(Cargo cargo, CargoItemType type, Object data, float size) {
        this.cargo = cargo;
        this.type = type;
        this.data = data;
        this.size = size;
    }

    public CargoItemType getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public float getSize() {
        return size;
    }

    /** The commodity's name, or the id of the weapon, wing or special item (with what it holds). */
    public String getDisplayName() {
        if (type == CargoItemType.RESOURCES) return Global.getSettings().getCommoditySpec((String) data).getName();
        if (data instanceof SpecialItemData special) return special.getId() + " " + special.getData();
        return (String) data;
    }

    /** The price a commodity, or a special item of its type, has in the settings' commodity specs; nothing else is priced. */
    public float getBaseValuePerUnit() {
        String id = type == CargoItemType.RESOURCES ? (String) data : type == CargoItemType.SPECIAL ? ((SpecialItemData) data).getId() : null;
        CommoditySpecAPI spec = id == null ? null : Global.getSettings().getCommoditySpec(id);
        return spec == null ? 0f : spec.getBasePrice();
    }

    public boolean isInPlayerCargo() {
        return Global.getSector().getPlayerFleet().getCargo() == cargo;
    }

    public boolean isCommodityStack() {
        return type == CargoItemType.RESOURCES;
    }

    public boolean isSpecialStack() {
        return type == CargoItemType.SPECIAL;
    }

    public boolean isWeaponStack() {
        return type == CargoItemType.WEAPONS;
    }

    public boolean isFighterWingStack() {
        return type == CargoItemType.FIGHTER_CHIP;
    }

    public SpecialItemData getSpecialDataIfSpecial() {
        return isSpecialStack() ? (SpecialItemData) data : null;
    }

    public WeaponSpecAPI getWeaponSpecIfWeapon() {
        return isWeaponStack() ? Global.getSettings().getWeaponSpec((String) data) : null;
    }

    public FighterWingSpecAPI getFighterWingSpecIfWing() {
        return isFighterWingStack() ? Global.getSettings().getFighterWingSpec((String) data) : null;
    }

    public HullModSpecAPI getHullModSpecIfHullMod() {
        SpecialItemData special = getSpecialDataIfSpecial();
        return special != null && Items.MOD_SPEC.equals(special.getId()) ? Global.getSettings().getHullModSpec(special.getData()) : null;
    }
}
