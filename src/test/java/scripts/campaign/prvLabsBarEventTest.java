/*
 * Checks the bar offer at a size-5 "prv" market that has "prv_labs", with 100,000 credits and one
 * story point for the player. Setup registers two AI core commodities, loads the mod plugin, opens
 * the bar and picks the first offered event. Tests cover buying with credits, the story-point
 * option that swaps in a beta core, and the relation, commission, industry and ownership rules for
 * when the offer appears.
 */
package scripts.campaign;

import campaign.submarkets.prv_labmarket;
import com.fs.starfarer.api.impl.campaign.intel.contacts.ContactIntel;
import data.scripts.PRVModPlugin;
import org.junit.Before;
import org.junit.Test;
import standin.CommoditySpec;
import standin.Dialog;
import standin.Faction;
import standin.Host;
import standin.Market;
import standin.Person;
import standin.Sector;
import standin.Settings;

import java.util.List;

import static org.junit.Assert.*;

public class prvLabsBarEventTest {

    private Sector sector;
    private Faction prv;
    private Market lab;
    private Dialog dialog;

    @Before
    public void setUp() {
        Settings settings = Host.settings();
        // A gamma core's base value of 10,000 sets the price: 7.5 times it is 75,000, so 100,000
        // credits leave the 25,000 checked later.
        settings.commodities.put("gamma_core", new CommoditySpec("Gamma Core", 10000f, "ai_core"));
        settings.commodities.put("beta_core", new CommoditySpec("Beta Core", 30000f, "ai_core"));
        sector = Host.campaign();
        prv = sector.addFaction("prv", "PRV");
        lab = sector.addMarket("lab", "Lab World", "prv", 5, sector.addLocation("Kratul"));
        lab.addIndustry("prv_labs");
        sector.getPlayerFleet().getCargo().getCredits().add(100000f);
        sector.getPlayerStats().storyPoints = 1;
        // Runs before the bar visit; the first test checks that the event picked from that visit
        // is a prvLabsBarEvent.
        new PRVModPlugin().onGameLoad(true);
        dialog = new Dialog(lab.getPrimaryEntity());
        dialog.pick(dialog.visitBar().get(0));
    }

    @Test
    public void buyingAtSevenAndAHalfTimesGrantsAccessContactAndStanding() {
        assertTrue(dialog.event instanceof prvLabsBarEvent);
        dialog.pick("confirm");
        // 100,000 − 75,000 = 25,000.
        assertEquals(25000f, sector.getPlayerFleet().getCargo().getCredits().get(), 0f);
        assertEquals(1f, sector.getPlayerFleet().getCargo().getCommodityQuantity("gamma_core"), 0f);
        assertTrue(prv_labmarket.playerHasBoughtAccess(lab));
        assertEquals(1, sector.getIntelManager().getIntel(ContactIntel.class).size());
        String text = dialog.getTextPanel().toString();
        // Standing starts at 0 and the purchase adds 5, reported as neutral (5).
        assertTrue(text, text.contains("获得进入 R&D 市场的许可") && text.contains("improved by 5, now at neutral (5)"));
        assertTrue(dialog.event.isDialogFinished());
        // A fresh dialog at the same market offers nothing, since bought access hides the event.
        assertTrue("no offer once access is bought", new Dialog(lab.getPrimaryEntity()).visitBar().isEmpty());
    }

    @Test
    public void storyOptionSwapsInABetaCoreAtTheSamePrice() {
        dialog.pick("negotiate_id");
        // After negotiating, confirming is the only choice left.
        assertEquals(List.of("confirm"), dialog.getOptionPanel().getData());
        dialog.pick("confirm");
        assertEquals(0, sector.getPlayerStats().storyPoints);
        // The price stays at 75,000, from the gamma core, even though a beta core's base value is
        // 30,000.
        assertEquals(25000f, sector.getPlayerFleet().getCargo().getCredits().get(), 0f);
        assertEquals(1f, sector.getPlayerFleet().getCargo().getCommodityQuantity("beta_core"), 0f);
        assertEquals(0f, sector.getPlayerFleet().getCargo().getCommodityQuantity("gamma_core"), 0f);
    }

    @Test
    public void shownOnlyWhereTheRulesSay() {
        prvLabsBarEvent event = new prvLabsBarEvent();
        // −0.3 counts as inhospitable and hides the offer, while −0.2 still shows it.
        prv.getRelToPlayer().setRel(-0.3f);
        assertFalse("inhospitable", event.shouldShowAtMarket(lab));
        prv.getRelToPlayer().setRel(-0.2f);
        assertTrue("suspicious", event.shouldShowAtMarket(lab));
        prv.getRelToPlayer().setRel(0.8f);
        assertTrue("cooperative without a commission", event.shouldShowAtMarket(lab));
        // Setting "$playerCommission" to "prv" hides the offer at 0.8 but not at 0.6.
        sector.getPersistentData().put("$playerCommission", "prv");
        assertFalse("cooperative with a commission", event.shouldShowAtMarket(lab));
        prv.getRelToPlayer().setRel(0.6f);
        assertTrue("friendly with a commission", event.shouldShowAtMarket(lab));
        lab.removeIndustry("prv_labs");
        assertFalse("no labs", event.shouldShowAtMarket(lab));
        lab.addIndustry("prv_labs");
        // Handing the market to "player" hides the offer even though the labs are back.
        lab.factionId = "player";
        assertFalse("the player's own market", event.shouldShowAtMarket(lab));
    }
}
