/*
 * Runs a research-lab submarket on top of the military market: it decides who may trade, restocks
 * weapons, fighter wings, hullmod specs, rare blueprints, AI cores and ships, and rules on each
 * buy or sell. updateCargoPrePlayerInteraction drives the restock through the add* helpers, which
 * all draw from the inherited itemGenRandom, and addResearchShips ends by stamping s-mods via
 * decorateSmodResearchShips. Access rests on market memory under KEY, reputation and commission,
 * and the getRequiredLevelAssumingLegal overloads feed both the isIllegalOnSubmarket checks and
 * the tooltip text. The savedSeed field ties the s-mods to the stocked ships across save and load.
 */
package campaign.submarkets;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignUIAPI;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.CargoStackAPI;
import com.fs.starfarer.api.campaign.CoreUIAPI;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.RepLevel;
import com.fs.starfarer.api.campaign.SpecialItemData;
import com.fs.starfarer.api.campaign.SubmarketPlugin;
import com.fs.starfarer.api.campaign.econ.CommodityOnMarketAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.fleets.DefaultFleetInflater;
import com.fs.starfarer.api.impl.campaign.ids.Commodities;
import com.fs.starfarer.api.impl.campaign.ids.Factions;
import com.fs.starfarer.api.impl.campaign.ids.Items;
import com.fs.starfarer.api.impl.campaign.submarkets.MilitarySubmarketPlugin;
import com.fs.starfarer.api.loading.FighterWingSpecAPI;
import com.fs.starfarer.api.loading.HullModSpecAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;
import com.fs.starfarer.api.util.Highlights;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import data.scripts.PRVModPlugin;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Builds on the military submarket and keeps its timers (sinceSWUpdate, minSWUpdateInterval),
 * cargo and itemGenRandom.
 */
public class prv_labmarket extends MilitarySubmarketPlugin {

    /**
     * Base item counts per restock. Each is scaled by inventorySizeMod and becomes the low end of
     * a range whose high end is 1.5 times larger.
     */
    private static final float WEAPON_COUNT_NATIVE = 2;
    private static final float WEAPON_COUNT_ALLY = 3;
    private static final float WING_COUNT_NATIVE = 2;
    private static final float WING_COUNT_ALLY = 1;
    private static final float HULLMOD_COUNT = 3;
    /**
     * Chance per restock that addGoodies runs at all.
     */
    private static final float GOODYCHANCE = 0.5f;
    /**
     * A faction must be at least this friendly with the market owner to supply the second batch of
     * weapons, wings and ships.
     */
    private static final RepLevel ALLY_THRESHOLD = RepLevel.WELCOMING;
    private static final int RND_SHIPS_MAX = 5;

    /**
     * Chance of each further s-mod roll succeeding. Rolling stops at the first failure or at
     * MAX_SMODS.
     */
    private static final float SMOD_CHANCE = 0.75f;
    private static final int MAX_SMODS = 3;

    /**
     * Market memory key that holds whether the player has paid for access. An absent value reads
     * as false.
     */
    private static final String KEY = "$prvLabMarketAccess";

    /**
     * Seed for s-mod choices, so the same ships get the same s-mods when they are re-applied after
     * load.
     */
    private long savedSeed = Misc.genRandomSeed();

    //want to keep this the same if there's no reset happening

    protected Object readResolve() {
        // s-mods aren't saved, so re-apply them to the stocked ships on load unless a restock is due
        if (!okToUpdateShipsAndWeapons()) {
            // The seed and the hull-id sorted order make this repeat the s-mods chosen at restock
            // time.
            decorateSmodResearchShips();
        }
        return this;
    }

    /**
     * Runs on save. When a restock is already due, the stock is emptied, since the next visit
     * replaces it anyway.
     */
    protected Object writeReplace() {
        // clear the generated stock before saving when it will be regenerated anyway
        if (okToUpdateShipsAndWeapons()) {
            // With a keep fraction of 0, pruneWeapons drops the stocked items, and the ships are
            // cleared on the next line.
            pruneWeapons(0f);
            getCargo().getMothballedShips().clear();
        }
        return this;
    }

    /**
     * Static form for callers that hold only a MarketAPI, such as scripts that sell access. It
     * reads the same memory flag as the private overload.
     */
    public static boolean playerHasBoughtAccess(MarketAPI market){
        Boolean access = (Boolean) market.getMemoryWithoutUpdate().get(KEY);
        return access != null && access;
    }
    /**
     * Writes the flag without expiry. Passing false revokes the access again.
     */
    public static void setBribeState(MarketAPI market, boolean hasAccess) {
        market.getMemoryWithoutUpdate().set(KEY, hasAccess);
    }
    private boolean playerHasBoughtAccess(){
        Boolean access = (Boolean) market.getMemoryWithoutUpdate().get(KEY);
        return access != null && access;
    }

    @Override
    protected boolean hasCommission() {
        // Counts as commission if the player owns the market, holds a commission with the owning
        // faction, or has bought access. Because requiresCommission always returns true, every
        // rep-gated trade runs through this check.
        return market.isPlayerOwned() || market.getFaction().getId().equals(Misc.getCommissionFactionId()) || playerHasBoughtAccess();
    }

    @Override
    public boolean isEnabled(CoreUIAPI ui) {
        boolean bribed = playerHasBoughtAccess();
        if (ui.getTradeMode() == CampaignUIAPI.CoreUITradeMode.SNEAK && !bribed) return false;
        return bribed || getRawPlayerRep().isAtWorst(RepLevel.FAVORABLE) || hasCommission();
    }

    @Override
    public String getTooltipAppendix(CoreUIAPI ui) {
        if (playerHasBoughtAccess()) {
            return "你作为主要顾客在此购买舰船和商品需要的关系变高，也就是说你在此地的地位正在降低.";
        }
        if (!isEnabled(ui)) {
            return "需要: " + submarket.getFaction().getDisplayName() + " - " + RepLevel.FAVORABLE.getDisplayName().toLowerCase() +
                    ",雇佣协议或行政批准";
        }
        if (ui.getTradeMode() == CampaignUIAPI.CoreUITradeMode.SNEAK) {
            return "需要: 港口停靠许可或者行政批准";
        }

        return null;
    }

    @Override
    public Highlights getTooltipAppendixHighlights(CoreUIAPI ui) {
        if (playerHasBoughtAccess()) {
            Highlights h = new Highlights();
            h.setText("主要顾客");
            h.setColors(Misc.getHighlightColor());
            return h;
        }
        String appendix = getTooltipAppendix(ui);
        if (appendix == null) return null;

        Highlights h = new Highlights();
        h.setText(appendix);
        h.setColors(Misc.getNegativeHighlightColor());
        return h;
    }

    /**
     * Bought access raises the effective standing by one level, so a welcoming player is treated
     * as friendly when checking legality.
     */
    private RepLevel getPlayerRep() {
        return playerHasBoughtAccess() ? submarket.getFaction().getRelToPlayer().getLevel().getOneBetter() : submarket.getFaction().getRelToPlayer().getLevel();
    }

    /**
     * Unadjusted standing, used where text should show the real requirement gap.
     */
    private RepLevel getRawPlayerRep() {
        return submarket.getFaction().getRelToPlayer().getLevel();
    }

    @Override
    public void updateCargoPrePlayerInteraction() {
        float seconds = Global.getSector().getClock().convertToSeconds(sinceLastCargoUpdate);
        addAndRemoveStockpiledResources(seconds, false, true, true);
        sinceLastCargoUpdate = 0;


        if (okToUpdateShipsAndWeapons()) {
            // The field and its setter are both reset, so any logic hooked into the setter sees
            // the restart as well.
            sinceSWUpdate = 0;
            setSinceSWUpdate(0);

            WeightedRandomPicker<String> factionPicker = new WeightedRandomPicker<String>();

            String owner = market.getFactionId();
            if (market.isPlayerOwned()) {
                // Player-owned markets judge supplier friendliness by the player faction, not by
                // the market's listed faction.
                owner = Factions.PLAYER;
            }
            List<FactionAPI> factions = Global.getSector().getAllFactions();
            for (FactionAPI faction : factions) {
                // factions on good enough terms with the owner can supply stock
                if (faction.getRelationshipLevel(owner).isAtWorst(ALLY_THRESHOLD)) {
                    // All qualifying factions get equal weight, so each pick below is uniform
                    // among them.
                    factionPicker.add(faction.getId(), 10f);
                }
            }
            if(factionPicker.isEmpty()) {
                // If no faction qualifies, the owner supplies both batches.
                factionPicker.add(owner);
            }

            // Wipes the previous item stock before adding new stock.
            pruneWeapons(0f);

            // Only stability below 5 counts. For example, stability 3 gives missingStab -2 and a
            // size factor of 1 + 0.4 = 1.4, while stability 8 gives 0 and a factor of 1.
            float missingStab = Math.min(0, market.getStabilityValue() - 5);
            float inventorySizeMod = 1f - missingStab * 0.2f; // low stability grows the inventory
            float percentBonus = 1f;
            // The tag and an Alpha core on the lab industry each add 50%, so with both a
            // stability-3 market gets 1.4 * 2 = 2.8.
            if (market.hasTag("prv_labs_improved")){
                percentBonus += 0.5f;
            }
            if (market.getIndustry("prv_labs") != null && market.getIndustry("prv_labs").getAICoreId() != null && market.getIndustry("prv_labs").getAICoreId().equals(Commodities.ALPHA_CORE)){
                percentBonus += 0.5f;
            }
            inventorySizeMod = inventorySizeMod * percentBonus;

            // weapons and wings from the owner and from a friendly faction
            addWeaponsMintier(WEAPON_COUNT_NATIVE * inventorySizeMod, Math.round(WEAPON_COUNT_NATIVE * inventorySizeMod * 1.5f), 3, 2, submarket.getFaction().getId());
            // Each pick is drawn separately, so the weapon and wing batches may come from
            // different friendly factions.
            addWeaponsMintier(WEAPON_COUNT_ALLY * inventorySizeMod, Math.round(WEAPON_COUNT_ALLY * inventorySizeMod * 1.5f), 3, 2, factionPicker.pick());

            addFightersMintier(WING_COUNT_NATIVE * inventorySizeMod, Math.round(WING_COUNT_NATIVE * inventorySizeMod * 1.5f), 3, 2, submarket.getFaction().getId());
            addFightersMintier(WING_COUNT_ALLY * inventorySizeMod, Math.round(WING_COUNT_ALLY * inventorySizeMod * 1.5f), 3, 2, factionPicker.pick());

            // Hullmod count is random from 0 up to 3 times the size factor before rounding, with
            // tiers 2 to 4 allowed.
            addHullModsMintier(4, 2, itemGenRandom.nextFloat() * HULLMOD_COUNT * inventorySizeMod);
            if(itemGenRandom.nextFloat() < GOODYCHANCE) {
                addGoodies(inventorySizeMod);
            }

            // Ships come last. They use their own picks from factionPicker, and their s-mod seed
            // is advanced here too.
            addResearchShips(factionPicker, inventorySizeMod);
        }
        // Sorted on every visit, even when nothing was restocked.
        getCargo().sort();
    }

    /**
     * Ship hulls known to one friendly faction and to the market owner are pooled. A hull known to
     * both is added twice, so it carries more weight.
     */
    private void addResearchShips(WeightedRandomPicker<String> factionPicker, float inventorySizeMod) {
        getCargo().getMothballedShips().clear();

        WeightedRandomPicker<String> shipPicker = new WeightedRandomPicker<String>();
        shipPicker.addAll(Global.getSector().getFaction(factionPicker.pick()).getKnownShips());
        shipPicker.addAll(Global.getSector().getFaction(market.getFactionId()).getKnownShips());

        // Subtracting a random fraction before rounding gives, at factor 1, round of a value in
        // (4, 5], so 4 or 5 ships.
        int maxShips = Math.round((RND_SHIPS_MAX * inventorySizeMod) - itemGenRandom.nextFloat());
        for (int i = 0; i < maxShips; i++) {
            String pick = shipPicker.pick();
            // An empty pool ends the loop early, leaving the market without ships.
            if (pick == null) break;
            // Ships are added as bare hull variants, built from the hull id plus the _Hull suffix.
            pick += "_Hull";
            // An excluded hull still uses up one of the maxShips slots, so fewer ships can appear.
            if (Global.getSettings().getVariant(pick).hasTag("prv_lab_exclude")) continue;
            addShip(pick, false, i);
        }
        // A fresh seed is drawn from the restock random and stored, so it can be saved and reused
        // by readResolve.
        savedSeed = itemGenRandom.nextLong();
        decorateSmodResearchShips();
    }

    private void decorateSmodResearchShips() {
        // A new Random from the stored seed means the same seed over the same ships gives
        // identical s-mods.
        Random smodRandom = new Random(savedSeed);

        List<FleetMemberAPI> ships = cargo.getMothballedShips().getMembersListCopy();
        // Sorting by hull id gives a fixed order independent of fleet list order, which the seeded
        // sequence depends on.
        Collections.sort(ships, new Comparator<FleetMemberAPI>() {
            public int compare(FleetMemberAPI o1, FleetMemberAPI o2) {
                return o1.getHullId().compareTo(o2.getHullId());
            }
        });

        //This section here is what adds the SMODS
        for (FleetMemberAPI member: ships) {
            // The candidate mods are every hullmod found on any stock variant of that hull. Hulls
            // with none are skipped.
            Set<String> hullMods = new HashSet<>();
            for (String variantId : Global.getSettings().getHullIdToVariantListMap().get(member.getHullId())){
                hullMods.addAll(Global.getSettings().getVariant(variantId).getHullMods());
            }
            if (hullMods.isEmpty()) continue;

            // The picker shares smodRandom, so its choices stay part of the same reproducible
            // sequence.
            WeightedRandomPicker<String> modPicker = new WeightedRandomPicker<>(smodRandom);
            modPicker.addAll(hullMods);

            int curr = 0;
            // Caps s-mods at three, or fewer when the hull has fewer candidate mods. For example,
            // a hull with 2 candidates gets at most 2.
            int max = Math.min(hullMods.size(), MAX_SMODS);

            // The number of s-mods follows a chain of 75% rolls: at least one is 75%, at least two
            // about 56%, three about 42%, when the cap allows.
            while (smodRandom.nextFloat() < SMOD_CHANCE) {
                // pickAndRemove prevents the same mod from being made permanent twice on one ship.
                String permaMod = modPicker.pickAndRemove();
                curr++;
                member.getVariant().addPermaMod(permaMod, true);
                if (curr >= max) break;
            }
        }
    }

    //adds lab-tagged weapons and wings, and sometimes a rare blueprint or an AI core
    private void addGoodies(float inventorySizeMod) {
        // The weapon count ranges from 0 to round(3 * size factor). At factor 1 that is 0 to 3 lab
        // weapons, one unit each.
        int min = Math.round(0f);
        int max = Math.round(HULLMOD_COUNT * inventorySizeMod);
        int num = min + itemGenRandom.nextInt(max - min + 1);

        //Add blueprinted weapon
        WeightedRandomPicker<WeaponSpecAPI> picker = new WeightedRandomPicker<WeaponSpecAPI>(itemGenRandom);
        // Only weapons tagged as lab blueprints are considered, each with equal weight.
        for (String id : Global.getSector().getAllWeaponIds()) {
            WeaponSpecAPI spec = Global.getSettings().getWeaponSpec(id);
            float p = 1f;
            if (spec.hasTag("prv_lab_bp")) {
                picker.add(spec, p);
            }
        }

        // Picks keep the weapon in the pool, so the same lab weapon may be added more than once.
        for (int i = 0; i < num && !picker.isEmpty(); i++) {
            WeaponSpecAPI spec = picker.pick();

            int count = 1;

            submarket.getCargo().addWeapons(spec.getWeaponId(), count);

        }

        //add a blueprinted wing
        WeightedRandomPicker<FighterWingSpecAPI> wingpicker = new WeightedRandomPicker<FighterWingSpecAPI>(itemGenRandom);
        for (FighterWingSpecAPI wingspec : Global.getSettings().getAllFighterWingSpecs()) {
            if (wingspec.hasTag("prv_lab_bp")){
                wingpicker.add(wingspec, 10f * inventorySizeMod);
            }
        }
        // A null entry of weight 20 stands for no wing. With one lab wing at factor 1, a wing
        // appears one time in three.
        wingpicker.add(null, 20f);
        FighterWingSpecAPI wing = wingpicker.pick();
        // The number of chips is drawn below max, so it comes from the same bound as the weapon
        // count.
        if (wing != null) submarket.getCargo().addItems(CargoAPI.CargoItemType.FIGHTER_CHIP, wing.getId(),itemGenRandom.nextInt(max));
        
        // Blueprint chance rises with the size factor: 50% at factor 1, 75% at factor 2, and
        // always once the factor is 2 or more... only where random times factor exceeds 0.5.
        if (itemGenRandom.nextFloat() * inventorySizeMod > 0.5f) {
            // only offers blueprints the player doesn't know yet
            WeightedRandomPicker<SpecialItemData> blueprintPicker = new WeightedRandomPicker<>();
            List<SpecialItemData> rareBlueprints = new ArrayList<>(5);
            rareBlueprints.add(new SpecialItemData(Items.INDUSTRY_BP, "prv_station1"));
            rareBlueprints.add(new SpecialItemData(Items.INDUSTRY_BP, "prv_labs"));
            rareBlueprints.add(new SpecialItemData(Items.SHIP_BP, "prv_ballebo"));
            if (PRVModPlugin.hasExtra()){
                rareBlueprints.add(new SpecialItemData(Items.SHIP_BP, "prv_conquest_ryak"));
                rareBlueprints.add(new SpecialItemData(Items.SHIP_BP, "prv_sunder_ryak"));
            }
            // Ship blueprints are checked against the player's known ships and industry blueprints
            // against known industries. The switch is keyed on the special item id.
            for (SpecialItemData specialItemData : rareBlueprints) {
                switch (specialItemData.getId()) {
                    case Items.SHIP_BP:
                        if (!Global.getSector().getPlayerFaction().getKnownShips().contains(specialItemData.getData()))
                            blueprintPicker.add(specialItemData);
                        break;
                    case Items.INDUSTRY_BP:
                        if (!Global.getSector().getPlayerFaction().getKnownIndustries().contains(specialItemData.getData()))
                            blueprintPicker.add(specialItemData);
                        break;
                }
            }

            // If the player already knows every listed blueprint, the picker is empty and nothing
            // is added.
            SpecialItemData pick = blueprintPicker.pick();

            if (pick != null) submarket.getCargo().addSpecial(pick, 1f);
        }
        // Core chance is 20% at factor 1 and 60% at factor 2.
        if (itemGenRandom.nextFloat() * inventorySizeMod > 0.8f) {
            WeightedRandomPicker<String> corePicker = new WeightedRandomPicker<>();
            //Gamma cores are by far the most common
            corePicker.add("gamma_core", 5f);
            corePicker.add("beta_core", 1f);
            corePicker.add("alpha_core", 0.2f);
            String pick = corePicker.pick();
            if (pick !=null){
                submarket.getCargo().addCommodity(corePicker.pick(), 1f);
            }
        }

    }

    /**
     * Only tiers between minTier and maxTier are eligible, with equal weight. The faction falls
     * back to the market owner when the pick was null.
     */
    private void addWeaponsMintier(float min, float max, int maxTier, int minTier, String factionId) {
        if (factionId == null) factionId = market.getFactionId();

        // The count is interpolated between min and max and then rounded. For example, min 2 and
        // max 3 with a roll of 0.6 gives round(2.6) = 3.
        int num = Math.round(min + itemGenRandom.nextFloat() * (max - min));

        FactionAPI faction = Global.getSector().getFaction(factionId);

        WeightedRandomPicker<WeaponSpecAPI> picker = new WeightedRandomPicker<WeaponSpecAPI>(itemGenRandom);
        for (String id : faction.getKnownWeapons()) {
            WeaponSpecAPI spec = Global.getSettings().getWeaponSpec(id);

            if (spec.getTier() > maxTier || spec.getTier() < minTier
                    || spec.hasTag("prv_lab_exclude")) continue;
            picker.add(spec, 1f);
        }

        // Picks are not removed, so one weapon type can come up again and stack further.
        for (int i = 0; i < num && !picker.isEmpty(); i++) {
            WeaponSpecAPI spec = picker.pick();

            int count = 2;
            // Base stack sizes are 2 large, 4 medium and 8 small, and any other size keeps 2.
            switch (spec.getSize()) {
                case LARGE:
                    count = 2;
                    break;
                case MEDIUM:
                    count = 4;
                    break;
                case SMALL:
                    count = 8;
                    break;
            }
            // randomize the count around its base value
            count = count + itemGenRandom.nextInt(count + 1) - (count / 2);

            submarket.getCargo().addWeapons(spec.getWeaponId(), count);

        }
    }

    private void addFightersMintier(float min, float max, int maxTier, int minTier, String factionId) {
        if (factionId == null) factionId = market.getFactionId();

        int num = Math.round(min + itemGenRandom.nextFloat() * (max - min));

        // Ship quality is taken for this market and supplying faction and is used to weight wings
        // by tier.
        float quality = Misc.getShipQuality(market, factionId);
        FactionAPI faction = Global.getSector().getFaction(factionId);

        WeightedRandomPicker<FighterWingSpecAPI> picker = new WeightedRandomPicker<FighterWingSpecAPI>(itemGenRandom);
        for (String id : faction.getKnownFighters()) {
            FighterWingSpecAPI spec = Global.getSettings().getFighterWingSpec(id);

            if (spec.getTier() > maxTier || spec.getTier() < minTier
                    || spec.hasTag("prv_lab_exclude")) continue;

            // weight each wing by its tier against the market's ship quality
            float p = DefaultFleetInflater.getTierProbability(spec.getTier(), quality);
            picker.add(spec, p);

        }

        for (int i = 0; i < num && !picker.isEmpty(); i++) {
            FighterWingSpecAPI spec = picker.pick();

            // Base counts are 4 for interceptors, 3 for fighters and 2 for any other role, then
            // spread the same way as weapons. For example, 4 becomes 2 to 6.
            int count = 2;
            switch (spec.getRole()) {
                case INTERCEPTOR:
                    count = 4;
                    break;
                case FIGHTER:
                    count = 3;
                    break;
            }
            // randomize the count around its base value
            count = count + itemGenRandom.nextInt(count + 1) - (count / 2);

            submarket.getCargo().addItems(CargoAPI.CargoItemType.FIGHTER_CHIP, spec.getId(), count);

        }
    }

    /**
     * Builds a new set on each call by scanning every hullmod spec.
     */
    private Set<HullModSpecAPI> getLabMods() {
        Set<HullModSpecAPI> labHullmods = new HashSet<>();

        for (HullModSpecAPI hullmod : Global.getSettings().getAllHullModSpecs()) {
            // scan all hullmods, and pull out all of the prv_lab_bp hullmods
            if (hullmod.hasTag("prv_lab_bp")) {
                labHullmods.add(hullmod);
            }
        }

        return labHullmods;
    }

    private void addHullModsMintier(int maxTier, int minTier, float num) {
        int numRounded = Math.round(num);

        CargoAPI cargo = getCargo();
        // Old mod-spec stacks are removed before adding new ones, so specs do not pile up across
        // restocks.
        for (CargoStackAPI stack : cargo.getStacksCopy()) {
            if (stack.isSpecialStack() && stack.getSpecialDataIfSpecial().getId().equals(Items.MOD_SPEC)) {
                cargo.removeStack(stack);
            }
        }

        WeightedRandomPicker<HullModSpecAPI> picker = new WeightedRandomPicker<>(itemGenRandom);
        for (HullModSpecAPI labmod : getLabMods()) {
            // Lab mods get a fixed weight of 4, while faction mods are weighted by their own
            // rarity value.
            picker.add(labmod, 4f);
        }

        // Hidden mods, always-unlocked mods, mods outside the tier range and lab-excluded mods are
        // skipped.
        for (String id : submarket.getFaction().getKnownHullMods()) {
            HullModSpecAPI spec = Global.getSettings().getHullModSpec(id);
            if (spec.isHidden() || spec.isAlwaysUnlocked() || spec.getTier() > maxTier || spec.getTier() < minTier
                    || spec.hasTag("prv_lab_exclude")) continue;

            picker.add(spec, spec.getRarity());
        }

        // Each slot removes its pick from the pool. A pick the player already knows, or one
        // already in cargo, still uses up the slot, so fewer specs than numRounded may be stocked.
        for (int i = 0; i < numRounded; i++) {
            HullModSpecAPI pick = picker.pickAndRemove();
            if (pick == null) continue;
            String id = pick.getId();
            if (cargoAlreadyHasMod(id) || Global.getSector().getPlayerFaction().knowsHullMod(id)) {
                continue;
            }

            CargoAPI.CargoItemType type = CargoAPI.CargoItemType.SPECIAL;
            cargo.addItems(type, new SpecialItemData(Items.MOD_SPEC, id), 1);
        }
    }

    /**
     * Stacks of size 1 or less are dropped when a random roll beats keepFraction. Larger stacks
     * lose round(qty * (1 - keepFraction)) units. For example, keepFraction 0.25 on 8 units
     * removes 6.
     */
    protected void pruneWeapons(float keepFraction) {
        CargoAPI cargo = getCargo();
        for (CargoStackAPI stack : cargo.getStacksCopy()) {
            float qty = stack.getSize();

            if (qty <= 1f) {
                if (itemGenRandom.nextFloat() > keepFraction) {
                    cargo.removeItems(stack.getType(), stack.getData(), 1);
                }
                continue;
            }

            cargo.removeItems(stack.getType(), stack.getData(), Math.round(qty * (1f - keepFraction)));
        }
    }

    /**
     * Tells whether the restock interval has passed. Both restock and save or load handling branch
     * on it, so they agree on whether the stock will be rebuilt.
     */
    public boolean okToUpdateShipsAndWeapons() {
        return sinceSWUpdate >= minSWUpdateInterval;
    }


    @Override
    public boolean shouldHaveCommodity(CommodityOnMarketAPI com) {
        return false;
    }

    @Override
    protected boolean requiresCommission(RepLevel req) {
        return true;
    }

    public boolean isIllegalOnSubmarket(FleetMemberAPI member, TransferAction action) {
        // Selling is open to any ship judged interesting and closed to all others, with no
        // reputation check.
        if (action == TransferAction.PLAYER_SELL) {
            return !isShipInteresting(member);
        }

        RepLevel req = getRequiredLevelAssumingLegal(member, action);
        // A null requirement means the transfer is free of rules, so it is legal.
        if (req == null) return false;

        // Bought access counts here through the one-level bonus in getPlayerRep.
        RepLevel level = getPlayerRep();
        boolean legal = level.isAtWorst(req);
        if (requiresCommission(req)) {
            legal &= hasCommission();
        }
        return !legal;

    }

    public boolean isIllegalOnSubmarket(String commodityId, TransferAction action) {
        // Plain commodities can never be sold here.
        if (action == TransferAction.PLAYER_SELL) return true;

        RepLevel req = getRequiredLevelAssumingLegal(commodityId, action);
        if (req == null) return false;

        RepLevel level = getPlayerRep();
        boolean legal = level.isAtWorst(req);
        if (requiresCommission(req)) {
            legal &= hasCommission();
        }
        return !legal;
    }

    public boolean isIllegalOnSubmarket(CargoStackAPI stack, TransferAction action) {
        // Stacks are sold by interest alone. Commodity stacks are then passed to the commodity
        // rules by id.
        if (action == TransferAction.PLAYER_SELL) {
            return !isCargoStackInteresting(stack);
        }

        if (stack.isCommodityStack()) {
            return isIllegalOnSubmarket((String) stack.getData(), action);
        }



        RepLevel req = getRequiredLevelAssumingLegal(stack, action);
        if (req == null) return false;

        RepLevel level = getPlayerRep();
        boolean legal = level.isAtWorst(req);
        if (requiresCommission(req)) {
            legal &= hasCommission();
        }
        return !legal;
    }

    private RepLevel getRequiredLevelAssumingLegal(CargoStackAPI stack, TransferAction action) {
        int tier = -1;
        // Any special stack, such as a blueprint or mod spec, is treated as tier 3 and needs
        // cooperative standing to buy.
        if (stack.isSpecialStack()) {
            tier = 3;
        } else if (stack.isWeaponStack()) {
            WeaponSpecAPI spec = stack.getWeaponSpecIfWeapon();
            tier = spec.getTier();
        } else if (stack.isSpecialStack() && stack.getSpecialDataIfSpecial().getId().equals(Items.MOD_SPEC)) {
            HullModSpecAPI spec = stack.getHullModSpecIfHullMod();
            tier = spec.getTier();
        } else if (stack.isFighterWingStack()) {
            FighterWingSpecAPI spec = stack.getFighterWingSpecIfWing();
            tier = spec.getTier();
        }
        if (tier >= 0) {
            // VENGEFUL is the lowest level, so selling, or buying an item of a tier outside 0 to
            // 3, effectively needs no standing.
            RepLevel rep = RepLevel.VENGEFUL;
            if (action == TransferAction.PLAYER_BUY) {
                switch (tier) {
                    case 0:
                        rep = RepLevel.FAVORABLE;
                        break;
                    case 1:
                        rep = RepLevel.WELCOMING;
                        break;
                    case 2:
                        rep = RepLevel.FRIENDLY;
                        break;
                    //This is for special items like blueprints
                    case 3:
                        rep = RepLevel.COOPERATIVE;
                }
            }
            return rep;
        }
        // Stacks of no recognised kind have no requirement, and commodities fall through to the
        // id-based rules.
        if (!stack.isCommodityStack()) {
            return null;
        }
        return getRequiredLevelAssumingLegal((String) stack.getData(), action);
    }

    private RepLevel getRequiredLevelAssumingLegal(String commodityId, TransferAction action) {

        RepLevel rep = null;
        // Selling maps to the lowest level. The caller has already refused commodity sales before
        // reaching this.
        if (action == TransferAction.PLAYER_SELL) {
            rep = RepLevel.VENGEFUL;
        } else {
            //Makes sure that most of the items are locked on buy
            CommodityOnMarketAPI com = market.getCommodityData(commodityId);
            boolean isMilitary = com.getCommodity().getTags().contains("military");
            if (isMilitary) {
                // Military personnel need cooperative standing, and other military goods need
                // favorable.
                if (com.isPersonnel()) {
                    rep = RepLevel.COOPERATIVE;
                } else {
                    rep = RepLevel.FAVORABLE;
                }
            } else {

                //This is for the AI cores
                boolean isAICore = com.getCommodity().getTags().contains("ai_core");
                // AI cores need welcoming for gamma, friendly for beta and cooperative for alpha.
                // Other non-military commodities return null and are unrestricted.
                if (isAICore && action.equals(TransferAction.PLAYER_BUY)) {
                    switch (com.getId()) {
                        case "gamma_core":
                            rep = RepLevel.WELCOMING;
                            break;
                        case "beta_core":
                            rep = RepLevel.FRIENDLY;
                            break;
                        case "alpha_core":
                            rep = RepLevel.COOPERATIVE;
                            break;
                    }
                }
            }
        }
        return rep;
    }

    private RepLevel getRequiredLevelAssumingLegal(FleetMemberAPI member, TransferAction action) {

        RepLevel rep = null;
        // Size and fleet points each count, and the higher bracket wins. A frigate costing 12 FP
        // needs friendly, and a cruiser costing 4 FP also needs friendly.
        if (action == TransferAction.PLAYER_BUY) {
            int fp = member.getFleetPointCost();
            ShipAPI.HullSize size = member.getHullSpec().getHullSize();
            if (size == ShipAPI.HullSize.CAPITAL_SHIP || fp > 15) {
                rep = RepLevel.COOPERATIVE;

            } else if (size == ShipAPI.HullSize.CRUISER || fp > 10) {
                rep = RepLevel.FRIENDLY;
            } else if (size == ShipAPI.HullSize.DESTROYER || fp > 5) {
                rep = RepLevel.WELCOMING;
            } else {
                rep = RepLevel.FAVORABLE;
            }
        }
        return rep;
    }
    
    /**
     * A ship is interesting if it is automated, carries any s-mod or has a rare-blueprint hull.
     */
    private boolean isShipInteresting(FleetMemberAPI member) {
        boolean interesting = false;
        if (Misc.isAutomated(member)) {
            interesting = true;
        }
        if (!member.getVariant().getSMods().isEmpty()) interesting = true;
        if (member.getVariant().getHullSpec().hasTag("rare_bp")) interesting = true;
        return interesting;
    }
    
    public String getIllegalTransferText(FleetMemberAPI member, TransferAction action) {
        if (action == TransferAction.PLAYER_SELL && !isShipInteresting(member)) {
            // Returns the localized "R&D not interested" text.
            return "R&D 不感兴趣";
        }

        RepLevel req = getRequiredLevelAssumingLegal(member, action);
        if (req != null) {
            // Bought access lowers the shown requirement one level, matching the one-level raise
            // that the legality check gives, so raw standing can be compared directly.
            if (playerHasBoughtAccess()) req = req.getOneWorse();
            String str = "";
            RepLevel level = getRawPlayerRep();
            if (!level.isAtWorst(req)) {
                str += "要求: " + submarket.getFaction().getDisplayName() + " - " + req.getDisplayName().toLowerCase();
            }
            // Reputation and commission texts are joined by a newline when both apply. If neither
            // applies, the string is empty.
            if (requiresCommission(req) && !hasCommission()) {
                if (!str.isEmpty()) str += "\n";
                str += "要求: " + submarket.getFaction().getDisplayName() + " - " + "的雇佣协议";
            }


            return str;
        }

        // A null requirement here only happens for ship sales of interesting ships, which are
        // legal, so these fallbacks cover other actions.
        if (action == TransferAction.PLAYER_BUY) {
            return "非法购买";
        }
        return "非法售卖";
    }

    public String getIllegalTransferText(CargoStackAPI stack, TransferAction action) {
        if (action == TransferAction.PLAYER_SELL && !isCargoStackInteresting(stack)) {
            return "R&D 对大宗商品不感兴趣";
        }

        RepLevel req = getRequiredLevelAssumingLegal(stack, action);
        if (req != null) {
            if (playerHasBoughtAccess()) req = req.getOneWorse();
            // Since requiresCommission is always true, the stack text always names both reputation
            // and the commission or administrator option.
            if (requiresCommission(req)) {
                return "要求: " + submarket.getFaction().getDisplayName() + " - " + req.getDisplayName().toLowerCase() + ", " + "雇佣协议或行政批准";
            } else {
                return "要求: " + submarket.getFaction().getDisplayName() + " - " + req.getDisplayName().toLowerCase();
            }
        }

        return "非法在此" + stack.getDisplayName() + "交易";
    }

    public Highlights getIllegalTransferTextHighlights(CargoStackAPI stack, TransferAction action) {
        // Stacks in the player's cargo always get the not-interested highlight, whatever the
        // action.
        if (stack.isInPlayerCargo()) {
            Color c = Misc.getNegativeHighlightColor();
            Highlights h = new Highlights();
            h.append("R&D 对大宗商品不感兴趣", c);
            return h;
        }

        RepLevel req = getRequiredLevelAssumingLegal(stack, action);
        if (req != null) {
            if (playerHasBoughtAccess()) req = req.getOneWorse();
            Color c = Misc.getNegativeHighlightColor();
            Highlights h = new Highlights();
            RepLevel level = getRawPlayerRep();
            if (!level.isAtWorst(req)) {
                h.append(submarket.getFaction().getDisplayName() + " - " + req.getDisplayName().toLowerCase(), c);
            }
            // Only missing conditions are highlighted, so a player who meets the reputation sees
            // just the commission part.
            if (requiresCommission(req) && !hasCommission()) {
                h.append("雇佣协议或行政批准", c);
            }

            return h;
        }
        return null;
    }

    
    private boolean isCargoStackInteresting(CargoStackAPI stack) {
        if (stack.isWeaponStack()) {
            return stack.getWeaponSpecIfWeapon() != null && stack.getWeaponSpecIfWeapon().getTier() >= 2;
        } else if (stack.isFighterWingStack()) {
            return stack.getFighterWingSpecIfWing() != null && stack.getFighterWingSpecIfWing().getTier() >= 2;
        } else {
            // Anything other than weapons and wings counts as interesting when one unit is worth
            // more than 3000 credits.
            return stack.getBaseValuePerUnit() > 3000;
        }
    }

    @Override
    public PlayerEconomyImpactMode getPlayerEconomyImpactMode() {
        // Trades here do not feed back into the market's economy.
        return PlayerEconomyImpactMode.NONE;
    }

    public float getTariff() {
        if (market.isPlayerOwned()) return 0;
        // The market tariff is raised by half. For example, a 30% tariff becomes 45%, and
        // player-owned markets charge nothing.
        return market.getTariff().getModifiedValue() * 1.5f;
    }
    @Override
    public String getName() {
        // The faction with id "prv" gets a fixed label. Others use their person-name prefix,
        // capitalised, above the R&D line.
        if (submarket.getFaction().getId().equals("prv")){
            return "prv\nR&D";
        }
        return Misc.ucFirst(submarket.getFaction().getPersonNamePrefix()) + "\n" + "R&D";
    }
}
