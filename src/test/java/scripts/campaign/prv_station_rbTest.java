/*
 * Checks build and display rules for prv_station_rb set up on a player market as
 * "prv_station1_rb", whose spec upgrades to "prv_station2_rb". It goes through having nothing,
 * having only the upgrade, knowing the blueprint, and already having a station. It then compares
 * the tooltip text in add and normal modes and the modifier name.
 */
package scripts.campaign;

import com.fs.starfarer.api.campaign.econ.Industry.IndustryTooltipMode;
import org.junit.Test;
import standin.Host;
import standin.IndustrySpec;
import standin.Market;
import standin.Sector;
import standin.Settings;
import standin.Tooltip;

import static org.junit.Assert.*;

public class prv_station_rbTest {

    @Test
    public void buildableAndShownOnlyWithTheBlueprintOrItsUpgrade() {
        Settings settings = Host.settings();
        settings.industries.put("prv_station1", new IndustrySpec("prv_station1", "Orbital Station", 300000f, "prv_station2"));
        settings.industries.put("prv_station1_rb", new IndustrySpec("prv_station1_rb", "Orbital Ruster Station", 250000f, "prv_station2_rb"));
        Sector sector = Host.campaign();
        Market home = sector.addMarket("home", "Home", "player", 3, sector.addLocation("Askonia"));
        prv_station_rb station = new prv_station_rb();
        // The industry reads its spec and market from this call, so it must come before the checks
        // below.
        station.init("prv_station1_rb", home);

        assertFalse(station.isAvailableToBuild());
        assertFalse(station.showWhenUnavailable());
        assertEquals("需要一张设施蓝图.", station.getUnavailableReason());
        // With the upgrade present the station counts as buildable even without the blueprint.
        home.addIndustry("prv_station2_rb");
        assertTrue("its upgrade is present", station.isAvailableToBuild());
        home.removeIndustry("prv_station2_rb");

        // Knowing the industry makes it both buildable and listed when it is unavailable.
        sector.getPlayerFaction().getKnownIndustries().add("prv_station1_rb");
        assertTrue(station.isAvailableToBuild());
        assertTrue(station.showWhenUnavailable());
        // Once the station itself stands on the market, a second one is refused with its own
        // reason.
        home.addIndustry(station);
        assertFalse("one station a market", station.isAvailableToBuild());
        assertEquals("Station already present", station.getUnavailableReason());

        Tooltip adding = new Tooltip(), built = new Tooltip();
        station.createTooltip(IndustryTooltipMode.ADD_INDUSTRY, adding, false);
        station.createTooltip(IndustryTooltipMode.NORMAL, built, false);
        // Only add mode adds the discount line; normal mode shows the name alone.
        assertEquals("Orbital Ruster Station\n施工是在合同的基础上打了 50,000¢ 的折扣.\n", adding.toString());
        assertEquals("Orbital Ruster Station\n", built.toString());
        // Differs from the spec name only in the lowercase "station".
        assertEquals("Orbital Ruster station", station.getNameForModifier());
    }
}
