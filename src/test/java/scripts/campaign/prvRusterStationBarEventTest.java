/*
 * Checks the Rust Belt bar offer that sells the Ruster Station, at an "rb" market called Rust that
 * shares a system with a size-3 player colony. Setup registers a blueprint commodity and three
 * industries, gives the player 60,000 credits and one story point, loads the mod plugin and picks
 * the first offered bar event. Tests cover buying, the story-point option that also teaches the
 * pirate fortress, and the rules for when the offer is shown.
 */
package scripts.campaign;

import com.fs.starfarer.api.impl.campaign.intel.contacts.ContactIntel;
import data.scripts.PRVModPlugin;
import org.junit.Before;
import org.junit.Test;
import standin.CommoditySpec;
import standin.Dialog;
import standin.Faction;
import standin.Host;
import standin.IndustrySpec;
import standin.Location;
import standin.Market;
import standin.Sector;
import standin.Settings;

import static org.junit.Assert.*;

public class prvRusterStationBarEventTest {

    private Sector sector;
    private Faction rb;
    private Market rust, colony;
    private Dialog dialog;

    @Before
    public void setUp() {
        Settings settings = Host.settings();
        settings.commodities.put("blueprints", new CommoditySpec("Blueprints", 1000f));
        // The Ruster Station's cost of 250,000 is 50,000 below the 300,000 here, the same amount
        // the purchase text shows.
        settings.industries.put("prv_station1", new IndustrySpec("prv_station1", "Orbital Station", 300000f, null));
        settings.industries.put("prv_station1_rb", new IndustrySpec("prv_station1_rb", "Ruster Station", 250000f, null));
        settings.industries.put("prv_rb_pirate_3", new IndustrySpec("prv_rb_pirate_3", "Raider Fortress", 0f, null));
        sector = Host.campaign();
        rb = sector.addFaction("rb", "Rust Belt");
        sector.addFaction("pirates", "Pirates");
        Location system = sector.addLocation("Askonia");
        rust = sector.addMarket("rust", "Rust", "rb", 4, system);
        // A player-owned market is needed for the offer, as the last test shows by handing it
        // over.
        colony = sector.addMarket("home", "Home", "player", 3, system);
        sector.getPlayerFleet().getCargo().getCredits().add(60000f);
        sector.getPlayerStats().storyPoints = 1;
        new PRVModPlugin().onGameLoad(true);
        dialog = new Dialog(rust.getPrimaryEntity());
        dialog.pick(dialog.visitBar().get(0));
    }

    @Test
    public void buyingForFiftyThousandTeachesTheStation() {
        assertTrue(dialog.event instanceof prvRusterStationBarEvent);
        dialog.pick("confirm");
        // 60,000 − 50,000 = 10,000.
        assertEquals(10000f, sector.getPlayerFleet().getCargo().getCredits().get(), 0f);
        assertTrue(sector.getPlayerFaction().knowsIndustry("prv_station1_rb"));
        // A plain purchase teaches only the station, not the fortress.
        assertFalse(sector.getPlayerFaction().knowsIndustry("prv_rb_pirate_3"));
        String text = dialog.getTextPanel().toString();
        assertTrue(text, text.contains("Lost 50,000¢\n学会了如何建造 a Ruster Station\nRuster Station 的建造折算 50,000¢\n"));
        assertEquals(1, sector.getIntelManager().getIntel(ContactIntel.class).size());
        // Once the station is known, a fresh dialog offers nothing.
        assertTrue("not offered once known", new Dialog(rust.getPrimaryEntity()).visitBar().isEmpty());
    }

    @Test
    public void storyOptionAlsoTeachesTheFortressAndPleasesPirates() {
        dialog.pick("negotiate_id");
        // Negotiating teaches the fortress and raises pirate relations to 0.05 before anything is
        // confirmed.
        assertTrue(sector.getPlayerFaction().knowsIndustry("prv_rb_pirate_3"));
        assertEquals(0.05f, sector.getFaction("pirates").getRelToPlayer().getRel(), 1e-6f);
        dialog.pick("confirm");
        assertTrue(sector.getPlayerFaction().knowsIndustry("prv_station1_rb"));
        // Confirming after negotiating still teaches the station and spends the single story
        // point.
        assertEquals(0, sector.getPlayerStats().storyPoints);
    }

    @Test
    public void shownOnlyAtRustBeltMarketsToAPlayerWithAColony() {
        prvRusterStationBarEvent event = new prvRusterStationBarEvent();
        // As with the labs offer, −0.3 hides it and −0.2 shows it.
        rb.getRelToPlayer().setRel(-0.3f);
        assertFalse("inhospitable", event.shouldShowAtMarket(rust));
        rb.getRelToPlayer().setRel(-0.2f);
        assertTrue(event.shouldShowAtMarket(rust));
        // Moving Rust to the pirates hides the offer, which only appears at "rb" markets.
        rust.factionId = "pirates";
        assertFalse("not rb", event.shouldShowAtMarket(rust));
        rust.factionId = "rb";
        // With Home now owned by "rb" the player has no colony left, which hides the offer.
        colony.factionId = "rb";
        assertFalse("no colony", event.shouldShowAtMarket(rust));
    }
}
