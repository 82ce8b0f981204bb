/*
 * Checks the intel script's Rust Belt reports, with "rb" and "hegemony" each owning one market in
 * one system while "remnant" owns none. Hostility to the market-less faction raises nothing. One
 * day of −0.6 toward "hegemony" followed by a return to 0 leaves two intel entries, whose titles,
 * text and image are checked, and both are gone 31 days later.
 */
package scripts.campaign;

import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import org.junit.Test;
import standin.Faction;
import standin.Host;
import standin.Location;
import standin.Sector;
import standin.Tooltip;

import java.util.List;

import static org.junit.Assert.*;

public class prvRustBeltRaiderIntelTest {

    @Test
    public void scriptReportsRaidingAndWarAndTheIntelEnds() {
        Host.settings();
        Sector sector = Host.campaign();
        Faction rb = sector.addFaction("rb", "Rust Belt");
        sector.addFaction("hegemony", "Hegemony");
        sector.addFaction("remnant", "Remnant");
        Location system = sector.addLocation("Askonia");
        sector.addMarket("rb_home", "Rust", "rb", 4, system);
        sector.addMarket("heg_home", "Chicomoztoc", "hegemony", 6, system);
        sector.addScript(new prvIntelScript());
        // The first day lets the script record the starting relations before anything changes.
        sector.advanceDays(1f);

        rb.getRelationship("remnant").setRel(-1f);
        sector.advanceDays(1f);
        // Remnant owns no market here, so this hostility must not count.
        assertTrue("hostile only to a faction without markets", sector.getIntelManager().getIntel(prvRustBeltRaiderIntel.class).isEmpty());

        rb.getRelationship("hegemony").setRel(-0.6f);
        sector.advanceDays(1f);
        rb.getRelationship("hegemony").setRel(0f);
        // The relation goes back to 0 after one hostile day, yet both reports still exist
        // afterwards.
        sector.advanceDays(1f);
        List<IntelInfoPlugin> intel = sector.getIntelManager().getIntel(prvRustBeltRaiderIntel.class);
        assertEquals(2, intel.size());
        Tooltip busy = new Tooltip(), raids = new Tooltip();
        // The first entry is the one saying the Rust Belt is too busy, the second the raiding
        // report, which carries the image.
        intel.get(0).createIntelInfo(busy, IntelInfoPlugin.ListInfoMode.INTEL);
        intel.get(1).createSmallDescription(raids, 300f, 300f);
        assertEquals("Rust Belt 海盗被征召\n    - 太忙 以至于不能建立更多的突袭前哨站\n", busy.toString());
        assertEquals("Rust Belt 财团突袭", intel.get(1).getName());
        assertTrue(raids.toString(), raids.toString().startsWith(" the Rust Belt 的亡命之徒正变得越来越"));
        assertEquals(List.of("graphics/misc/prv_intel_rb_raids.png"), raids.images);

        // 31 days later both entries have ended and left the manager.
        sector.advanceDays(31f);
        assertTrue(sector.getIntelManager().getIntel(prvRustBeltRaiderIntel.class).isEmpty());
    }
}
