// Stand-in for the host game's military submarket: stock, restock timers and rep/commission rules the mod builds on.
package com.fs.starfarer.api.impl.campaign.submarkets;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.CargoStackAPI;
import com.fs.starfarer.api.campaign.CoreUIAPI;
import com.fs.starfarer.api.campaign.CampaignUIAPI;
import com.fs.starfarer.api.campaign.RepLevel;
import com.fs.starfarer.api.campaign.SubmarketPlugin;
import com.fs.starfarer.api.campaign.econ.CommodityOnMarketAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.econ.SubmarketAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.ids.Items;
import com.fs.starfarer.api.loading.HullModSpecAPI;
import com.fs.starfarer.api.util.Highlights;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import java.util.Random;

public class MilitarySubmarketPlugin implements SubmarketPlugin {

    private static final int MAX_DMODS = 3;
    /** days over which the stockpile moves all the way to the market's available amount */
    private static final float STOCKPILE_DAYS = 30f;

    protected MarketAPI market;
    protected SubmarketAPI submarket;
    protected CargoAPI cargo;
    /** days since the stock was last updated, and since ships and weapons were last restocked */
    protected float sinceLastCargoUpdate = 0f;
    protected float sinceSWUpdate = 30f;
    protected float minSWUpdateInterval = 30f;
    protected Random itemGenRandom = new Random();

    public void init(SubmarketAPI submarket) {
        this.submarket = submarket;
        this.market = submarket.getMarket();
        this.cargo = submarket.getCargo();
    }

    public void advance(float amount) {
        float days = Global.getSector().getClock().convertToDays(amount);
        sinceLastCargoUpdate += days;
        sinceSWUpdate += days;
    }

    public CargoAPI getCargo() {
        return cargo;
    }

    public void setSinceSWUpdate(float sinceSWUpdate) {
        this.sinceSWUpdate = sinceSWUpdate;
    }

    public boolean okToUpdateShipsAndWeapons() {
        return sinceSWUpdate >= minSWUpdateInterval;
    }

    public void updateCargoPrePlayerInteraction() {
        addAndRemoveStockpiledResources(Global.getSector().getClock().convertToSeconds(sinceLastCargoUpdate), false, true, true);
        sinceLastCargoUpdate = 0;
        if (okToUpdateShipsAndWeapons()) {
            setSinceSWUpdate(0);
            cargo.getMothballedShips().clear();
            for (String weaponId : submarket.getFaction().getKnownWeapons()) {
                if (itemGenRandom.nextFloat() < 0.25f) cargo.addWeapons(weaponId, 1 + itemGenRandom.nextInt(3));
            }
            for (String hullId : submarket.getFaction().getKnownShips()) {
                if (itemGenRandom.nextFloat() < 0.25f) addShip(hullId + "_Hull", true, itemGenRandom.nextFloat());
            }
        }
        cargo.sort();
    }

    /**
     * Moves the stock of each commodity this submarket should have toward the market's available
     * amount, by the share of STOCKPILE_DAYS that has passed; only up, unless withDecreaseToTarget.
     */
    protected void addAndRemoveStockpiledResources(float seconds, boolean withShortageCountering, boolean withDecreaseToTarget, boolean withCargoUpdate) {
        float share = Math.min(1f, Global.getSector().getClock().convertToDays(seconds) / STOCKPILE_DAYS);
        for (CommodityOnMarketAPI com : market.getCommoditiesCopy()) {
            float current = cargo.getCommodityQuantity(com.getId());
            float target = shouldHaveCommodity(com) ? com.getAvailable() : 0f;
            if (withShortageCountering && target < 1f && shouldHaveCommodity(com)) target = 1f;
            float change = Math.round((target - current) * share);
            if (change > 0) {
                cargo.addCommodity(com.getId(), change);
            } else if (change < 0 && withDecreaseToTarget) {
                cargo.removeItems(CargoAPI.CargoItemType.RESOURCES, com.getId(), -change);
            }
        }
        if (withCargoUpdate) cargo.sort();
    }

    /** Adds a ship to the stock; with d-mods, lower quality gives it more of the "dmod" tagged hull mods. */
    protected FleetMemberAPI addShip(String variantId, boolean withDmods, float quality) {
        FleetMemberAPI member = cargo.getMothballedShips().addFleetMember(variantId);
        if (withDmods) {
            WeightedRandomPicker<String> picker = new WeightedRandomPicker<>(itemGenRandom);
            for (HullModSpecAPI spec : Global.getSettings().getAllHullModSpecs()) {
                if (spec.hasTag("dmod")) picker.add(spec.getId());
            }
            int num = Math.round((1f - Math.max(0f, Math.min(1f, quality))) * MAX_DMODS);
            for (int i = 0; i < num && !picker.isEmpty(); i++) {
                member.getVariant().addPermaMod(picker.pickAndRemove(), false);
            }
        }
        return member;
    }

    protected boolean cargoAlreadyHasMod(String modId) {
        for (CargoStackAPI stack : cargo.getStacksCopy()) {
            if (stack.isSpecialStack() && stack.getSpecialDataIfSpecial().getId().equals(Items.MOD_SPEC)
                    && modId.equals(stack.getSpecialDataIfSpecial().getData())) return true;
        }
        return false;
    }

    protected boolean hasCommission() {
        return submarket.getFaction().getId().equals(Misc.getCommissionFactionId());
    }

    protected boolean requiresCommission(RepLevel req) {
        return req != null && req.isAtWorst(RepLevel.WELCOMING);
    }

    private boolean playerMeets(RepLevel req) {
        boolean legal = submarket.getFaction().getRelToPlayer().isAtWorst(req);
        if (requiresCommission(req)) legal &= hasCommission();
        return legal;
    }

    public boolean isEnabled(CoreUIAPI ui) {
        if (ui.getTradeMode() == CampaignUIAPI.CoreUITradeMode.SNEAK) return false;
        return submarket.getFaction().getRelToPlayer().isAtWorst(RepLevel.FAVORABLE);
    }

    public String getTooltipAppendix(CoreUIAPI ui) {
        if (ui.getTradeMode() == CampaignUIAPI.CoreUITradeMode.SNEAK) return "Requires: proper docking authorization";
        if (!isEnabled(ui)) return "Requires: " + getRequirementText(RepLevel.FAVORABLE);
        return null;
    }

    public Highlights getTooltipAppendixHighlights(CoreUIAPI ui) {
        String appendix = getTooltipAppendix(ui);
        if (appendix == null) return null;
        Highlights h = new Highlights();
        h.setText(appendix);
        h.setColors(Misc.getNegativeHighlightColor());
        return h;
    }

    public boolean shouldHaveCommodity(CommodityOnMarketAPI com) {
        return com.getCommodity().getTags().contains("military");
    }

    public boolean isIllegalOnSubmarket(CargoStackAPI stack, TransferAction action) {
        return action == TransferAction.PLAYER_BUY && !playerMeets(RepLevel.FAVORABLE);
    }

    public boolean isIllegalOnSubmarket(String commodityId, TransferAction action) {
        return action == TransferAction.PLAYER_BUY && !playerMeets(RepLevel.FAVORABLE);
    }

    public boolean isIllegalOnSubmarket(FleetMemberAPI member, TransferAction action) {
        return action == TransferAction.PLAYER_BUY && !playerMeets(RepLevel.FAVORABLE);
    }

    private String getRequirementText(RepLevel req) {
        String text = submarket.getFaction().getDisplayName() + " - " + req.getDisplayName().toLowerCase();
        return requiresCommission(req) ? text + ", commission" : text;
    }

    public String getIllegalTransferText(CargoStackAPI stack, TransferAction action) {
        return "Requires: " + getRequirementText(RepLevel.FAVORABLE);
    }

    public String getIllegalTransferText(FleetMemberAPI member, TransferAction action) {
        return "Requires: " + getRequirementText(RepLevel.FAVORABLE);
    }

    public Highlights getIllegalTransferTextHighlights(CargoStackAPI stack, TransferAction action) {
        Highlights h = new Highlights();
        h.setText(getRequirementText(RepLevel.FAVORABLE));
        h.setColors(Misc.getNegativeHighlightColor());
        return h;
    }

    public PlayerEconomyImpactMode getPlayerEconomyImpactMode() {
        return PlayerEconomyImpactMode.BOTH;
    }

    public float getTariff() {
        return market.getTariff().getModifiedValue();
    }

    public String getName() {
        return Misc.ucFirst(submarket.getFaction().getPersonNamePrefix()) + "\nMilitary";
    }
}
