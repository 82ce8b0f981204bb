/*
 * Checks PRVModPlugin's load hook on a sector holding only the prv faction, and its check for the
 * two ryak hulls. A new game and a reload must store prv's doctrine, queue no intel, register both
 * bar event creators and a single prvIntelScript, and a later load must put the stored doctrine
 * back.
 */
package data.scripts;

import com.fs.starfarer.api.impl.campaign.intel.bar.events.BarEventManager;
import org.junit.Test;
import scripts.campaign.prvDoctrineChanger;
import scripts.campaign.prvIntelScript;
import scripts.campaign.prvLabsBarEventCreator;
import scripts.campaign.prvRusterStationBarEventCreator;
import standin.Faction;
import standin.HullSpec;
import standin.Host;
import standin.Sector;
import standin.Settings;
import standin.Variant;

import static org.junit.Assert.*;

public class PRVModPluginTest {

    @Test
    public void gameLoadRollsOnNewGameRegistersOnceAndReappliesDoctrine() {
        Sector sector = Host.campaign();
        Faction prv = sector.addFaction("prv", "PRV");
        PRVModPlugin plugin = new PRVModPlugin();

        // The first load is a new game and the second a reload; counts of exactly two creators and
        // one script show the reload adds no duplicates.
        plugin.onGameLoad(true);
        plugin.onGameLoad(false);
        assertTrue(prvDoctrineChanger.hasStoredDoctrine(prv));
        assertTrue("no intel on a new game", sector.getIntelManager().getQueued().isEmpty());
        assertEquals(2, BarEventManager.getInstance().getCreators().size());
        assertTrue(BarEventManager.getInstance().hasEventCreator(prvLabsBarEventCreator.class));
        assertTrue(BarEventManager.getInstance().hasEventCreator(prvRusterStationBarEventCreator.class));
        assertEquals(1, sector.scripts.stream().filter(s -> s instanceof prvIntelScript).count());

        // Five more warships are set by hand; the next reload must restore the stored value.
        int warships = prv.getDoctrine().getWarships();
        prv.getDoctrine().setWarships(warships + 5);
        plugin.onGameLoad(false);
        assertEquals(warships, prv.getDoctrine().getWarships());
    }

    @Test
    public void hasExtraNeedsBothRyakHulls() {
        // hasExtra stays false with only the conquest ryak variant present and turns true once the
        // sunder ryak variant is added.
        Settings settings = Host.settings();
        HullSpec conquest = new HullSpec("prv_conquest_ryak", com.fs.starfarer.api.combat.ShipAPI.HullSize.CAPITAL_SHIP);
        settings.variants.put("prv_conquest_ryak_Hull", new Variant("prv_conquest_ryak_Hull", conquest));
        assertFalse(PRVModPlugin.hasExtra());
        HullSpec sunder = new HullSpec("prv_sunder_ryak", com.fs.starfarer.api.combat.ShipAPI.HullSize.DESTROYER);
        settings.variants.put("prv_sunder_ryak_Hull", new Variant("prv_sunder_ryak_Hull", sunder));
        assertTrue(PRVModPlugin.hasExtra());
    }
}
