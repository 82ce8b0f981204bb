/*
 * Checks the doctrine roll for the "prv" faction against four registered weapons of three types
 * and tiers 0 to 2, all known to the faction. One test rolls with intel and reads the intel's
 * text. It then checks that a reload puts back the stored roll after the live doctrine is edited,
 * and that a new roll with new intel follows once the stored copy runs out under the intel script.
 * A second test rolls 300 times without intel and checks totals and ranges, and a third builds
 * intel by hand for set doctrines and checks the wording.
 */
package scripts.campaign;

import com.fs.starfarer.api.campaign.FactionDoctrineAPI;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;
import org.junit.Before;
import org.junit.Test;
import standin.Doctrine;
import standin.Faction;
import standin.Host;
import standin.Sector;
import standin.Settings;
import standin.Tooltip;
import standin.WeaponSpec;

import java.util.EnumSet;

import static org.junit.Assert.*;

public class prvDoctrineChangerTest {

    private Settings settings;
    private Sector sector;
    private Faction prv;

    @Before
    public void setUp() {
        settings = Host.settings();
        sector = Host.campaign();
        prv = sector.addFaction("prv", "PRV");
        weapon("gun", WeaponType.BALLISTIC, 1);
        weapon("old_gun", WeaponType.BALLISTIC, 0);
        weapon("laser", WeaponType.ENERGY, 2);
        weapon("rocket", WeaponType.MISSILE, 1);
    }

    /**
     * Registers a spec with the given type and tier in settings and adds its id to the faction's
     * known weapons, so a roll can choose it as a priority weapon.
     */
    private void weapon(String id, WeaponType type, int tier) {
        WeaponSpec spec = new WeaponSpec(id);
        spec.type = type;
        spec.tier = tier;
        settings.weapons.put(id, spec);
        prv.getKnownWeapons().add(id);
    }

    @Test
    public void rollIsStoredForAYearAndToldByIntel() {
        prvDoctrineChanger.updateDoctrine(prv, true);
        // Cloned so the edit below changes only the live doctrine and the rolled values stay
        // available for comparison.
        Doctrine rolled = prv.getDoctrine().clone();
        sector.advance(1f);
        // Advancing the sector once lets the intel raised by the roll reach the intel manager,
        // where exactly one entry is expected.
        prvDoctrineIntel intel = (prvDoctrineIntel) sector.getIntelManager().getIntel(prvDoctrineIntel.class).get(0);
        Tooltip list = new Tooltip(), desc = new Tooltip();
        intel.createIntelInfo(list, com.fs.starfarer.api.campaign.comm.IntelInfoPlugin.ListInfoMode.INTEL);
        intel.createSmallDescription(desc, 300f, 300f);
        assertTrue(list.toString(), list.toString().startsWith("PRV 军事学说变动\n    - 军队将会包含 "));
        // The expected type is read back from which known id became the priority weapon: "laser"
        // means energy, "gun" ballistic, anything else missile; this relies on a roll picking a
        // single type, which the next test checks.
        String type = prv.getPriorityWeapons().contains("laser") ? "energy" : prv.getPriorityWeapons().contains("gun") ? "ballistic" : "missile";
        assertTrue(desc.toString(), desc.toString().contains("主要使用的武器类型为 " + type + " 武器"));
        assertTrue(desc.toString().endsWith("Today.\n"));

        // Aggression 1 lies outside the 3 to 5 that rolls produce, so it always differs from the
        // rolled value and the reload must really restore it.
        prv.getDoctrine().setAggression(1);
        prvDoctrineChanger.reloadDoctrineChanges();
        assertEquals(rolled.getAggression(), prv.getDoctrine().getAggression());

        sector.addScript(new prvIntelScript());
        // With the intel script running, 359 days is long enough for the shown intel to have been
        // removed but not for the stored roll to have run out.
        sector.advanceDays(359f);
        assertTrue("seen intel ends 60 days on", sector.getIntelManager().getIntel(prvDoctrineIntel.class).isEmpty());
        sector.advanceDays(2f);
        // Two more days pass the stored roll's lifetime, so the script has rolled again and added
        // one fresh intel entry.
        assertTrue("rolled anew, with intel, once the copy expired", prvDoctrineChanger.hasStoredDoctrine(prv));
        assertEquals(1, sector.getIntelManager().getIntel(prvDoctrineIntel.class).size());
    }

    @Test
    public void everyRollDealsSevenAndSevenAndPicksOneWeaponType() {
        // 300 rolls give the random ranges below many chances to break.
        for (int i = 0; i < 300; i++) {
            prvDoctrineChanger.updateDoctrine(prv, false);
            FactionDoctrineAPI d = prv.getDoctrine();
            // Both triples, ship kinds and quality/number/officers, are dealt exactly 7 points
            // each roll.
            assertEquals(7, d.getWarships() + d.getCarriers() + d.getPhaseShips());
            assertEquals(7, d.getShipQuality() + d.getNumShips() + d.getOfficerQuality());
            assertTrue(d.getAggression() >= 3 && d.getAggression() <= 5);
            assertTrue(d.getShipSize() >= 1 && d.getShipSize() <= 5);
            assertTrue(d.getAutofitRandomizeProbability() >= 0f && d.getAutofitRandomizeProbability() <= 0.375f);
            // Exactly one priority weapon, and never the tier-0 "old_gun".
            assertTrue(prv.getPriorityWeapons().toString(), prv.getPriorityWeapons().size() == 1
                    && !prv.getPriorityWeapons().contains("old_gun"));
        }
        // A roll made with false queues no intel.
        assertTrue(sector.getIntelManager().getQueued().isEmpty());
    }

    @Test
    public void intelNamesTheLeadingShipAndQualityTypes() {
        // Each case gives warships, carriers, phase ships, officer quality, ship quality and ship
        // count in setter order, then the expected ship phrase and quality phrase; for example
        // 4,2,1 puts warships first and a count of 5 leads the qualities.
        String[][] cases = {
                {"4,2,1,1,1,5", "大量抗线舰船", "压倒性的数量"},
                {"3,2,2,2,3,2", "更多抗线舰船", "卓越的高技术"},
                {"3,3,1,3,3,1", "少数相位舰船", "卓越的培训和设备"},
                {"1,3,3,1,3,3", "少数抗线舰船", "雄厚的工业实力"},
                {"3,1,3,3,1,3", "少数航母", "百折不挠的战士精神"}};
        for (String[] c : cases) {
            String[] v = c[0].split(",");
            FactionDoctrineAPI d = prv.getDoctrine();
            d.setWarships(Integer.parseInt(v[0]));
            d.setCarriers(Integer.parseInt(v[1]));
            d.setPhaseShips(Integer.parseInt(v[2]));
            d.setOfficerQuality(Integer.parseInt(v[3]));
            d.setShipQuality(Integer.parseInt(v[4]));
            d.setNumShips(Integer.parseInt(v[5]));
            Tooltip list = new Tooltip();
            // The weapon set is required by the constructor but does not show up in the bullet
            // text checked here.
            new prvDoctrineIntel(prv, EnumSet.of(WeaponType.ENERGY)).addBulletPoints(list, null);
            // The case string doubles as the failure message, so a failing row names its numbers.
            assertEquals(c[0], "    - 军队将会包含 " + c[1] + ".\n    - 新学说强调了他们 " + c[2] + ".\n", list.toString());
        }
    }
}
