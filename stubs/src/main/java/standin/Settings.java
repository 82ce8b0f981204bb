// Stand-in for the host game's settings: the specs a run registers, by id, and blank sprites for missing art.
package standin;

import com.fs.starfarer.api.ModManagerAPI;
import com.fs.starfarer.api.SettingsAPI;
import com.fs.starfarer.api.campaign.econ.CommoditySpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.loading.Description;
import com.fs.starfarer.api.loading.FighterWingSpecAPI;
import com.fs.starfarer.api.loading.HullModSpecAPI;
import com.fs.starfarer.api.loading.IndustrySpecAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Settings implements SettingsAPI {
    public final Map<String, Variant> variants = new LinkedHashMap<>();
    public final Map<String, HullModSpec> hullMods = new LinkedHashMap<>();
    public final Map<String, ShipSystem.Spec> systems = new LinkedHashMap<>();
    /** Weapons and the projectile/missile ids they fire. */
    public final Map<String, WeaponSpec> weapons = new LinkedHashMap<>();
    public final Map<String, WingSpec> wings = new LinkedHashMap<>();
    public final Map<String, IndustrySpecAPI> industries = new LinkedHashMap<>();
    public final Map<String, CommoditySpecAPI> commodities = new LinkedHashMap<>();
    /** Description texts keyed by id + "_" + type. */
    public final Map<String, Description> descriptions = new HashMap<>();
    /** The key bound to each control, by the control's enum name. */
    public final Map<String, String> controls = new HashMap<>();
    public final Set<String> enabledMods = new HashSet<>();

    @Override
    public List<FighterWingSpecAPI> getAllFighterWingSpecs() {
        return new ArrayList<>(wings.values());
    }

    @Override
    public List<HullModSpecAPI> getAllHullModSpecs() {
        return new ArrayList<>(hullMods.values());
    }

    @Override
    public CommoditySpecAPI getCommoditySpec(String commodityId) {
        return commodities.get(commodityId);
    }

    @Override
    public String getControlStringForEnumName(String name) {
        return controls.get(name);
    }

    @Override
    public Description getDescription(String id, Description.Type type) {
        return descriptions.get(id + "_" + type);
    }

    @Override
    public FighterWingSpecAPI getFighterWingSpec(String wingId) {
        return wings.get(wingId);
    }

    /** Every registered variant's id, listed under its hull's id. */
    @Override
    public Map<String, List<String>> getHullIdToVariantListMap() {
        Map<String, List<String>> map = new HashMap<>();
        for (Variant variant : variants.values()) {
            map.computeIfAbsent(variant.hull.hullId, k -> new ArrayList<>()).add(variant.id);
        }
        return map;
    }

    @Override
    public HullModSpecAPI getHullModSpec(String modId) {
        return hullMods.get(modId);
    }

    @Override
    public IndustrySpecAPI getIndustrySpec(String industryId) {
        return industries.get(industryId);
    }

    @Override
    public ModManagerAPI getModManager() {
        return enabledMods::contains;
    }

    @Override
    public SpriteAPI getSprite(String category, String key) {
        // Every category and key gives a new blank sprite in this stub, unlike the game, which
        // returns the sprite loaded for that entry.
        return new Sprite();
    }

    @Override
    public String getSpriteName(String category, String id) {
        // This stub builds the path from the arguments alone, while the game reads it from the
        // graphics entries in its settings.
        return "graphics/" + category + "/" + id + ".png";
    }

    @Override
    public ShipVariantAPI getVariant(String variantId) {
        return variants.get(variantId);
    }

    @Override
    public WeaponSpecAPI getWeaponSpec(String weaponId) {
        return weapons.get(weaponId);
    }
}
