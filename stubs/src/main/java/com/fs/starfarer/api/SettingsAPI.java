// Stand-in for the host game's settings API (only the members the mod calls).
package com.fs.starfarer.api;

import com.fs.starfarer.api.campaign.econ.CommoditySpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.loading.Description;
import com.fs.starfarer.api.loading.FighterWingSpecAPI;
import com.fs.starfarer.api.loading.HullModSpecAPI;
import com.fs.starfarer.api.loading.IndustrySpecAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;

import java.util.List;
import java.util.Map;

public interface SettingsAPI {

    List<FighterWingSpecAPI> getAllFighterWingSpecs();

    List<HullModSpecAPI> getAllHullModSpecs();

    CommoditySpecAPI getCommoditySpec(String commodityId);

    String getControlStringForEnumName(String name);

    Description getDescription(String id, Description.Type type);

    FighterWingSpecAPI getFighterWingSpec(String wingId);

    Map<String, List<String>> getHullIdToVariantListMap();

    HullModSpecAPI getHullModSpec(String modId);

    IndustrySpecAPI getIndustrySpec(String industryId);

    ModManagerAPI getModManager();

    SpriteAPI getSprite(String category, String key);

    String getSpriteName(String category, String id);

    ShipVariantAPI getVariant(String variantId);

    WeaponSpecAPI getWeaponSpec(String weaponId);
}
