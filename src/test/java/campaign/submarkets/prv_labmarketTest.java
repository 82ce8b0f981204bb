/*
 * Exercises the prv_labmarket submarket against a small campaign built in setUp: a prv faction
 * knowing a weapon, a wing and a hull mod of each tier from 0 to 3, plus two hulls, and one market
 * with the labs industry. The tests cover restocking and the s-mod round trip through writeReplace
 * and readResolve, access by relation, commission or bought access, and which stacks and ships may
 * change hands, with the texts shown when they may not.
 */
package campaign.submarkets;

import com.fs.starfarer.api.campaign.CampaignUIAPI.CoreUITradeMode;
import com.fs.starfarer.api.campaign.CargoAPI.CargoItemType;
import com.fs.starfarer.api.campaign.CargoStackAPI;
import com.fs.starfarer.api.campaign.SubmarketPlugin.TransferAction;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponSize;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.loading.WingRole;
import org.junit.Before;
import org.junit.Test;
import standin.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.*;

public class prv_labmarketTest {

    private Settings settings;
    private Sector sector;
    private Faction prv;
    private Market lab;
    private prv_labmarket plugin;
    private Cargo stock;

    @Before
    public void setUp() {
        settings = Host.settings();
        // The AI cores are registered as commodities, which the restock test accepts whatever
        // their id.
        for (String core : new String[]{"gamma_core", "beta_core", "alpha_core"}) settings.commodities.put(core, new CommoditySpec(core, 10000f, "ai_core"));
        sector = Host.campaign();
        prv = sector.addFaction("prv", "PRV");
        // Tier i gets gun i, wing i and mod i, all known to prv, so the digit in a stocked id
        // tells its tier.
        for (int tier = 0; tier <= 3; tier++) {
            WeaponSpec weapon = new WeaponSpec("gun" + tier);
            weapon.tier = tier;
            weapon.size = WeaponSize.MEDIUM;
            settings.weapons.put(weapon.id, weapon);
            settings.wings.put("wing" + tier, new WingSpec("wing" + tier, null, WingRole.FIGHTER, 3));
            settings.wings.get("wing" + tier).tier = tier;
            HullModSpec mod = new HullModSpec("mod" + tier, null);
            mod.tier = tier;
            settings.hullMods.put(mod.id, mod);
            prv.getKnownWeapons().add(weapon.id);
            prv.getKnownFighters().add("wing" + tier);
            prv.getKnownHullMods().add(mod.id);
        }
        // Tagged prv_lab_exclude, gun2 must be left out: the restock test allows gun3 but not
        // gun2.
        settings.weapons.get("gun2").tags.add("prv_lab_exclude");
        for (HullSize size : new HullSize[]{HullSize.FRIGATE, HullSize.CRUISER}) {
            HullSpec hull = new HullSpec("prv_" + size, size);
            settings.variants.put(hull.hullId + "_Hull", new Variant(hull.hullId + "_Hull", hull));
            settings.variants.put(hull.hullId + "_std", new Variant(hull.hullId + "_std", hull).hullMod("a").hullMod("b"));
            settings.variants.put(hull.hullId + "_alt", new Variant(hull.hullId + "_alt", hull).hullMod("c").hullMod("d"));
            prv.getKnownShips().add(hull.hullId);
        }
        lab = sector.addMarket("lab", "Lab World", "prv", 5, sector.addLocation("Kratul"));
        lab.addIndustry("prv_labs");
        // A fixed seed for itemGenRandom makes the restock draw the same stock on each run, so the
        // counts below hold steady.
        plugin = new prv_labmarket() {{ itemGenRandom = new Random(5); }};
        stock = lab.addSubmarket("prv_labmarket", plugin).getCargo();
    }

    @Test
    public void restocksHighTierGoodsAndResearchShipsWhoseSModsSurviveSaveAndLoad() {
        // After one restock, each stack must be a commodity or an id of the allowed tiers, so
        // tiers 0 and 1 and gun2 must not appear.
        plugin.updateCargoPrePlayerInteraction();
        for (CargoStackAPI stack : stock.getStacksCopy()) {
            // Special stacks carry their id in the special data and others in the data itself; the
            // id is also the failure message.
            String id = stack.isSpecialStack() ? stack.getSpecialDataIfSpecial().getData() : (String) stack.getData();
            assertTrue(id, stack.isCommodityStack() || id.matches("(gun3|wing[23]|mod[234])"));
        }
        // At least four research ships, none with more than three s-mods and at least one with
        // some, so the round trip below has something to restore.
        List<FleetMemberAPI> ships = stock.getMothballedShips().getMembersListCopy();
        assertTrue(ships.size() >= 4);
        List<List<String>> sMods = new ArrayList<>();
        for (FleetMemberAPI ship : ships) {
            assertTrue(ship.getVariant().getSMods().size() <= 3);
            sMods.add(List.copyOf(ship.getVariant().getSMods()));
        }
        assertTrue(sMods.stream().anyMatch(l -> !l.isEmpty()));

        // With no restock due, writeReplace keeps the ships; the s-mods are then wiped by hand,
        // and readResolve must give each ship back its own list, in order.
        plugin.writeReplace();
        assertEquals("kept while no restock is due", ships, stock.getMothballedShips().getMembersListCopy());
        for (FleetMemberAPI ship : ships) ((Variant) ship.getVariant()).sMods.clear();
        plugin.readResolve();
        for (int i = 0; i < ships.size(); i++) assertEquals(sMods.get(i), List.copyOf(ships.get(i).getVariant().getSMods()));

        // Thirty days on a restock is due, and writeReplace then empties both stacks and ships.
        sector.advanceDays(30f);
        plugin.writeReplace();
        assertTrue(stock.getStacksCopy().isEmpty() && stock.getMothballedShips().getMembersListCopy().isEmpty());
    }

    @Test
    public void accessNeedsStandingCommissionOrBoughtAccessAndOnlyBoughtAccessSmuggles() {
        // OPEN is plain trade and SNEAK smuggling; the steps go from no access through standing
        // and commission to bought access.
        CoreUI open = new CoreUI(CoreUITradeMode.OPEN), sneak = new CoreUI(CoreUITradeMode.SNEAK);
        assertFalse(plugin.isEnabled(open));
        assertEquals("需要: PRV - favorable,雇佣协议或行政批准", plugin.getTooltipAppendix(open));
        // A relation of 0.2 opens plain trade but not smuggling.
        prv.getRelToPlayer().setRel(0.2f);
        assertTrue(plugin.isEnabled(open));
        assertFalse(plugin.isEnabled(sneak));
        // Back at zero relation, a $playerCommission of prv in the persistent data opens plain
        // trade again.
        prv.getRelToPlayer().setRel(0f);
        sector.getPersistentData().put("$playerCommission", "prv");
        assertTrue(plugin.isEnabled(open));
        assertFalse(plugin.isEnabled(sneak));
        // With the commission cleared, only bought access, set on the market through
        // setBribeState, lets SNEAK through.
        sector.getPersistentData().clear();
        prv_labmarket.setBribeState(lab, true);
        assertTrue(plugin.isEnabled(sneak));
        assertEquals(List.of("主要顾客"), plugin.getTooltipAppendixHighlights(open).getText());
    }

    @Test
    public void whatMayBeBoughtOrSoldAndWhyNot() {
        stock.addWeapons("gun3", 2);
        CargoStackAPI gun3 = stock.getStacksCopy().get(0);
        // At 0.8, cooperative, buying is still refused without commission or bought access.
        prv.getRelToPlayer().setRel(0.8f);
        assertTrue("cooperative, but no commission", plugin.isIllegalOnSubmarket(gun3, TransferAction.PLAYER_BUY));
        assertEquals("要求: PRV - cooperative, 雇佣协议或行政批准", plugin.getIllegalTransferText(gun3, TransferAction.PLAYER_BUY));
        // With bought access the bar drops one step, so at 0.6, friendly, gun3 may be bought.
        prv.getRelToPlayer().setRel(0.6f);
        prv_labmarket.setBribeState(lab, true);
        assertFalse("bought access: friendly counts as cooperative", plugin.isIllegalOnSubmarket(gun3, TransferAction.PLAYER_BUY));
        assertEquals("要求: PRV - friendly, 雇佣协议或行政批准", plugin.getIllegalTransferText(gun3, TransferAction.PLAYER_BUY));
        // Commodities are checked by id: sold by the labs, never bought from the player.
        assertTrue("commodities are never bought from the player", plugin.isIllegalOnSubmarket("gamma_core", TransferAction.PLAYER_SELL));
        assertFalse(plugin.isIllegalOnSubmarket("gamma_core", TransferAction.PLAYER_BUY));

        // In the player's cargo gun1 is the first stack and gun3 the second: the low tier is
        // refused, gun3 taken.
        Cargo mine = sector.getPlayerFleet().getCargo();
        mine.addWeapons("gun1", 1);
        mine.addWeapons("gun3", 1);
        assertTrue(plugin.isIllegalOnSubmarket(mine.getStacksCopy().get(0), TransferAction.PLAYER_SELL));
        assertEquals("R&D 对大宗商品不感兴趣", plugin.getIllegalTransferText(mine.getStacksCopy().get(0), TransferAction.PLAYER_SELL));
        assertFalse(plugin.isIllegalOnSubmarket(mine.getStacksCopy().get(1), TransferAction.PLAYER_SELL));

        // A std frigate without s-mods is refused; making hull mod a permanent with the s-mod flag
        // makes it sellable.
        FleetMemberAPI plain = mine.getMothballedShips().addFleetMember("prv_FRIGATE_std");
        assertTrue(plugin.isIllegalOnSubmarket(plain, TransferAction.PLAYER_SELL));
        assertEquals("R&D 不感兴趣", plugin.getIllegalTransferText(plain, TransferAction.PLAYER_SELL));
        plain.getVariant().addPermaMod("a", true);
        assertFalse("s-modded ships interest the labs", plugin.isIllegalOnSubmarket(plain, TransferAction.PLAYER_SELL));
        // At 0.6, buying a ship needs bought access: allowed with it, refused once setBribeState
        // clears it.
        FleetMemberAPI cruiser = stock.getMothballedShips().addFleetMember("prv_CRUISER_Hull");
        assertFalse(plugin.isIllegalOnSubmarket(cruiser, TransferAction.PLAYER_BUY));
        prv_labmarket.setBribeState(lab, false);
        assertTrue(plugin.isIllegalOnSubmarket(cruiser, TransferAction.PLAYER_BUY));

        // The tariff is 0.45 while prv owns the market and drops to 0 once the player does.
        assertEquals(0.45f, plugin.getTariff(), 1e-6f);
        assertEquals("prv\nR&D", plugin.getName());
        lab.factionId = "player";
        assertEquals(0f, plugin.getTariff(), 0f);
    }
}
