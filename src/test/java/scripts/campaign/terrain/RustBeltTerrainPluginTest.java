/*
 * Checks the debris belt terrain that raises hidden "lurker" fleets. Setup puts a star in a
 * location "Belt", starts the plugin on it, gives five factions a "scrap" frigate hull and makes
 * three of them hostile to the player. The player fleet sits 1000 from the star with one ship,
 * burn level 20 and sensor profile 400. Tests cover an ambush found by stepping time, the faction
 * and order rules and the per-fleet cap of createLurkerFleet, and the tooltip and name colour.
 */
package scripts.campaign.terrain;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.FleetAssignment;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.impl.campaign.terrain.AsteroidBeltTerrainPlugin.AsteroidBeltParams;
import com.fs.starfarer.api.loading.Description;
import com.fs.starfarer.api.util.Misc;
import org.junit.Before;
import org.junit.Test;
import standin.*;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.*;

public class RustBeltTerrainPluginTest {

    private Sector sector;
    private Location belt;
    private Fleet player;
    private RustBeltTerrainPlugin plugin;

    @Before
    public void setUp() {
        Settings settings = Host.settings();
        settings.descriptions.put("prv_rust_belt_TERRAIN", new Description("Wrecks and rust."));
        settings.controls.put("GO_SLOW", "S");
        HullSpec hull = new HullSpec("scrap", HullSize.FRIGATE);
        settings.variants.put("scrap_Hull", new Variant("scrap_Hull", hull));
        sector = Host.campaign();
        for (String id : new String[]{"rb", "pirates", "derelict", "remnant", "hegemony"}) sector.addFaction(id, id).getKnownShips().add("scrap");
        // −0.8 makes pirates, derelicts and remnants hostile to the player, which the order checks
        // rely on.
        for (String id : new String[]{"pirates", "derelict", "remnant"}) sector.getFaction(id).adjustRelationship("player", -0.8f);
        belt = sector.addLocation("Belt");
        Token star = belt.addEntity(new Token("star", "Star", null), 0f, 0f, false);
        plugin = new RustBeltTerrainPlugin();
        plugin.init("prv_rust_belt", star, new AsteroidBeltParams(50, 1000f, 400f, null));
        belt.terrain.add(plugin);
        // Added to the belt first, so later lurkers come after it in the belt's fleet list.
        player = belt.addEntity(sector.getPlayerFleet(), 1000f, 0f, false);
        player.getFleetData().addFleetMember("scrap_Hull");
        // Burn level 20 makes the fleet fast, as the test name requires.
        player.burnLevel = 20f;
        player.sensorProfile = 400f;
    }

    @Test
    public void aFastFleetMeetsALurkerThatLeavesAfterThreeUnseenDays() {
        // Steps up to 3000 times until the UI shows its first message, the ambush notice.
        for (int s = 0; s < 3000 && sector.getCampaignUI().messages.isEmpty(); s++) sector.advance(1f);
        assertEquals("侦测到一支隐藏的舰队在附近", sector.getCampaignUI().messages.get(0).text());
        assertTrue(player.getMemoryWithoutUpdate().contains("$prvRustBeltAmbushLockout"));
        // Index 1 because the player fleet is at index 0.
        Fleet lurker = (Fleet) belt.getFleets().get(1);
        assertEquals(new Sector.Ping(lurker, "danger"), sector.pings.get(0));
        // The lurker is placed within 400 of the player; the extra 0.5 allows for float error.
        assertTrue(Misc.getDistance(lurker.getLocation(), player.getLocation()) <= 400.5f);
        assertTrue(lurker.fleetPoints > 0);

        // A sensor range of 1000 keeps the lurker in view, so these four days must not count
        // toward its leaving.
        player.sensorRange = 1000f;
        sector.advanceDays(4f);
        assertTrue("seen days do not count", lurker.isAlive());
        assertTrue(((Sounds) com.fs.starfarer.api.Global.getSoundPlayer()).played.contains("ui_neutrino_detector_ping"));
        // Out of sight again, 3.1 days pass the three unseen days and the lurker is removed from
        // the belt.
        player.sensorRange = 0f;
        sector.advanceDays(3.1f);
        assertFalse(lurker.isAlive());
        assertFalse(belt.getFleets().contains(lurker));
    }

    @Test
    public void lurkersFollowTheFactionAndOrderRules() {
        Set<String> factions = new HashSet<>();
        for (int i = 0; i < 150; i++) {
            Fleet lurker = (Fleet) plugin.createLurkerFleet(player);
            String faction = lurker.getFaction().getId();
            factions.add(faction);
            if (faction.equals("pirates")) assertEquals(true, lurker.getMemoryWithoutUpdate().get("$isPirate"));
            if (faction.equals("derelict")) assertEquals("Wandering Explorarium Drones", lurker.getName());
            boolean hostile = !faction.equals("rb");
            // Every lurker except an "rb" one starts with INTERCEPT and has a second order after
            // it; "rb" lurkers have exactly one order.
            assertEquals(hostile, lurker.assignments.get(0).assignment() == FleetAssignment.INTERCEPT);
            assertEquals(hostile ? 2 : 1, lurker.assignments.size());
        }
        // With no market in the belt, "rb" fills the friendly slot.
        assertEquals(Set.of("rb", "pirates", "derelict", "remnant"), factions);

        sector.addMarket("heg", "Outpost", "hegemony", 3, belt);
        factions.clear();
        for (int i = 0; i < 150; i++) factions.add(plugin.createLurkerFleet(player).getFaction().getId());
        // Once a hegemony market is in the belt, "hegemony" replaces "rb" in the set.
        assertEquals(Set.of("hegemony", "pirates", "derelict", "remnant"), factions);

        Fleet trader = belt.addEntity((Fleet) com.fs.starfarer.api.Global.getFactory().createEmptyFleet("hegemony", "Trader", true), 900f, 0f, false);
        trader.getFleetData().addFleetMember("scrap_Hull");
        // A separate plugin, so its lurker count for the trader starts at zero.
        RustBeltTerrainPlugin fresh = new RustBeltTerrainPlugin();
        fresh.init("prv_rust_belt", belt.entities.get(0), new AsteroidBeltParams(50, 1000f, 400f, null));
        for (int i = 0; i < 3; i++) assertNotNull(fresh.createLurkerFleet(trader));
        // The fourth request for the same trader returns null.
        assertNull("at most three lurkers for other fleets", fresh.createLurkerFleet(trader));

        belt.getFleets().remove(player);
        sector.addLocation("Elsewhere").addEntity(player, 0f, 0f, false);
        // Every fleet but the trader is despawned, and the player is already moved to another
        // location.
        for (CampaignFleetAPI fleet : new ArrayList<>(belt.getFleets())) if (fleet != trader) ((Fleet) fleet).despawn();
        // The short advance lets the belt register the despawned lurkers before the next request.
        sector.advance(0.1f);
        CampaignFleetAPI lurker = fresh.createLurkerFleet(trader);
        assertNotNull("lurkers that die free their places", lurker);
        // The lurker spawns in the trader's location, not in the player's.
        assertSame("spawned beside the trader, not where the player is", belt, lurker.getContainingLocation());
    }

    @Test
    public void tooltipAndPulsingName() {
        Tooltip tooltip = new Tooltip();
        plugin.createTooltip(tooltip, true);
        String text = tooltip.toString();
        // The "50%" and the key S come from the terrain's text and the control set up above.
        assertTrue(text, text.startsWith("Debris Belt\nWrecks and rust.\nTravel\n") && text.contains("detected by 50%.")
                && text.contains("Press and hold S to stop") && text.endsWith("navigational hazard.\n"));
        // Gray before any time passes; after 0.25 the colour sits halfway between gray and the
        // negative highlight.
        assertEquals(Misc.getGrayColor(), plugin.getNameColor());
        sector.advance(0.25f);
        assertEquals(Misc.interpolateColor(Misc.getGrayColor(), Misc.getNegativeHighlightColor(), 0.5f), plugin.getNameColor());
    }
}
