/*
 * Checks the intel about pirate bases at a size-4 pirate market, using three tier industries
 * "prv_rb_pirate_1" to "_3" named Den, Base and Fortress and the syndicate name "The Crew". The
 * first test runs the intel script through a drop, a rise and a removal, then reads each new
 * entry's bullet text, map location and title. The second checks when single entries end, counting
 * from when they were added.
 */
package scripts.campaign;

import com.fs.starfarer.api.campaign.comm.IntelInfoPlugin;
import org.junit.Before;
import org.junit.Test;
import standin.Faction;
import standin.Host;
import standin.IndustrySpec;
import standin.Market;
import standin.Sector;
import standin.Settings;
import standin.Tooltip;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class prvRusterIndustryIntelTest {

    private Sector sector;
    private Market market;

    @Before
    public void setUp() {
        Settings settings = Host.settings();
        String[] names = {"Den", "Base", "Fortress"};
        // Index i − 1 pairs tier 1 with Den, 2 with Base and 3 with Fortress.
        for (int i = 1; i <= 3; i++) settings.industries.put("prv_rb_pirate_" + i, new IndustrySpec("prv_rb_pirate_" + i, names[i - 1], 0f, null));
        sector = Host.campaign();
        Faction pirates = sector.addFaction("pirates", "pirates");
        pirates.customStrings.put("syndicateName", "The Crew");
        market = sector.addMarket("port", "Port", "pirates", 4, sector.addLocation("Askonia"));
    }

    /**
     * Returns the second paragraph of the list entry, where these tests expect the bullet line.
     */
    private String bullets(IntelInfoPlugin intel) {
        Tooltip info = new Tooltip();
        intel.createIntelInfo(info, IntelInfoPlugin.ListInfoMode.INTEL);
        return info.paras.get(1).text;
    }

    @Test
    public void scriptReportsEachTierChange() {
        sector.addScript(new prvIntelScript());
        market.addIndustry("prv_rb_pirate_3");
        sector.advanceDays(1f);
        // The fortress present on the first day is only recorded.
        assertTrue("the first look only takes note", sector.getIntelManager().getIntel(prvRusterIndustryIntel.class).isEmpty());
        List<String> seen = new ArrayList<>();
        // Each step removes one tier and adds another or none: fortress to den is a drop, den to
        // base a rise, base to nothing a removal.
        String[][] steps = {{"prv_rb_pirate_3", "prv_rb_pirate_1"}, {"prv_rb_pirate_1", "prv_rb_pirate_2"}, {"prv_rb_pirate_2", null}};
        for (String[] step : steps) {
            market.removeIndustry(step[0]);
            if (step[1] != null) market.addIndustry(step[1]);
            sector.advanceDays(1f);
            List<IntelInfoPlugin> intel = sector.getIntelManager().getIntel(prvRusterIndustryIntel.class);
            // The entry added on this day is the last in the list.
            seen.add(bullets(intel.get(intel.size() - 1)));
        }
        assertEquals(List.of("    - 在 Port 看起来变少了, 现在只能说 Den.",
                "    - The Crew 已经建立一个 Base 在 Port.",
                "    - 活动在 The Crew Base on Port 的海盗看起来已经散去."), seen);
        // Index 2 is the third entry, the one from the removal.
        IntelInfoPlugin last = sector.getIntelManager().getIntel(prvRusterIndustryIntel.class).get(2);
        assertSame(market.getPrimaryEntity(), last.getMapLocation(null));
        assertEquals("Pirates军事集团更新", last.getName());
    }

    @Test
    public void endsThirtyDaysUnseenOrThirtyDaysAfterShown() {
        prvRusterIndustryIntel unseen = new prvRusterIndustryIntel(market, "prv_rb_pirate_1", true, false);
        prvRusterIndustryIntel late = new prvRusterIndustryIntel(market, "prv_rb_pirate_1", true, false);
        // "unseen" runs only as a script, while "late" joins the intel manager 20 days in.
        sector.addScript(unseen);
        sector.advanceDays(20f);
        sector.getIntelManager().addIntel(late);
        sector.advanceDays(15f);
        // Day 35 is past 30 for "unseen", but "late" has been in the manager only 15 days.
        assertTrue(unseen.isEnded());
        assertFalse(late.isEnded());
        sector.advanceDays(16f);
        // At day 51 "late" is 31 days past being added and has ended too.
        assertTrue(late.isEnded());
        assertTrue(sector.getIntelManager().getIntel(prvRusterIndustryIntel.class).isEmpty());
    }
}
