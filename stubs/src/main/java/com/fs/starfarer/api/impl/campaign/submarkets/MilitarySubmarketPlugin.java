// Stand-in for the host game's military submarket: stock, restock timers and rep/commission rules the mod builds on.
package com.fs.starfarer.api.impl.campaign.submarkets;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.CargoStackAPI;
import com.fs.starfarer.api.campaign.RepLevel;
import com.fs.starfarer.api.campaign.SubmarketPlugin;
import com.fs.starfarer.api.campaign.econ.CommodityOnMarketAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.campaign.econ.SubmarketAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.ids.Items;

import java.util.Random;

/** The rules a submarket shows the player are the mod's own overrides; this keeps the stock and its timers. */
public abstract class MilitarySubmarketPlugin implements SubmarketPlugin {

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

    /** Adds a ship of the variant to the stock; the host's d-mods for low quality are left out. */
    protected FleetMemberAPI addShip(String variantId, boolean withDmods, float quality) {
        return cargo.getMothballedShips().addFleetMember(variantId);
    }

    protected boolean cargoAlreadyHasMod(String modId) {
        for (CargoStackAPI stack : cargo.getStacksCopy()) {
            if (stack.isSpecialStack() && stack.getSpecialDataIfSpecial().getId().equals(Items.MOD_SPEC)
                    && modId.equals(stack.getSpecialDataIfSpecial().getData())) return true;
        }
        return false;
    }

    protected abstract boolean hasCommission();

    protected abstract boolean requiresCommission(RepLevel req);
}
