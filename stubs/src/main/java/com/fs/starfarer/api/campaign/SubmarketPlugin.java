// Stand-in for the host game's submarket plugin interface (the members the host calls on a submarket).
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.campaign.econ.CommodityOnMarketAPI;
import com.fs.starfarer.api.campaign.econ.SubmarketAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.util.Highlights;

public interface SubmarketPlugin {

    enum TransferAction {
        PLAYER_BUY,
        PLAYER_SELL
    }

    enum PlayerEconomyImpactMode {
        NONE
    }

    void init(SubmarketAPI submarket);

    void advance(float amount);

    CargoAPI getCargo();

    String getName();

    float getTariff();

    boolean isEnabled(CoreUIAPI ui);

    String getTooltipAppendix(CoreUIAPI ui);

    Highlights getTooltipAppendixHighlights(CoreUIAPI ui);

    void updateCargoPrePlayerInteraction();

    boolean shouldHaveCommodity(CommodityOnMarketAPI com);

    boolean isIllegalOnSubmarket(CargoStackAPI stack, TransferAction action);

    boolean isIllegalOnSubmarket(String commodityId, TransferAction action);

    boolean isIllegalOnSubmarket(FleetMemberAPI member, TransferAction action);

    String getIllegalTransferText(CargoStackAPI stack, TransferAction action);

    String getIllegalTransferText(FleetMemberAPI member, TransferAction action);

    Highlights getIllegalTransferTextHighlights(CargoStackAPI stack, TransferAction action);

    PlayerEconomyImpactMode getPlayerEconomyImpactMode();
}
