/*
 * Checks the lykta arcing system on a frigate with a single gun of 600 range and a 50% system
 * range bonus from a skill. Range grows with the system's level: the gun reads 1.3 times base
 * after half a second and 1.6 times once fully on, while sensor range reaches 1.9 times. The
 * system's EMP arcs are spawned but cost the ship no hitpoints and no EMP. When the system ends,
 * both ranges return to base.
 */
package scripts.shipsystems;

import static org.junit.Assert.*;

import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI;
import org.junit.Test;
import org.lwjgl.util.vector.Vector2f;
import standin.*;

public class prv_lykta_arcingTest {

    @Test
    public void extendsRangesWithLevelAndSystemRangeAndArcsHarmlessly() {
        Settings settings = Host.settings();
        Engine engine = Host.combat();
        settings.systems.put("prv_lykta_arcing", new ShipSystem.Spec("prv_lykta_arcing", prv_lykta_arcing::new, 1f, 20f, 1f, 5f));
        settings.weapons.put("gun", new WeaponSpec("gun"));
        settings.variants.put("v", new Variant("v", new HullSpec("h", HullSize.FRIGATE)).weapon("gun", 0).system("prv_lykta_arcing"));
        Ship ship = Ship.create("v", 0, new Vector2f(), 0f);
        engine.setPlayerShip(ship);
        // The 50% system range bonus is part of what the final multipliers are built on, so
        // changing it moves every number asserted below.
        ship.stats.getSystemRangeBonus().modifyPercent("skill", 50f);
        WeaponAPI gun = ship.getAllWeapons().get(0);

        assertTrue(ship.useSystem());
        // Ten steps of 0.05 s give 0.5 s, partway up, where range reads 1.3 times base within a
        // 0.5 tolerance.
        for (int i = 0; i < 10; i++) engine.advance(0.05f);
        assertEquals(600f * 1.3f, gun.getRange(), 0.5f);
        for (int i = 0; i < 400; i++) engine.advance(0.05f);
        assertEquals(600f * 1.6f, gun.getRange(), 0.01f);
        assertEquals(2500f * 1.9f, ship.stats.getSightRadiusMod().computeEffective(2500f), 0.1f);
        // Status keys run system id plus index, and indexes 0 and 2 carry the sensor and weapon
        // lines whose full text is compared exactly.
        assertEquals("prv_lykta_arcing: \u4f20\u611f\u5668\u8303\u56f4 +90%", engine.status.get("prv_lykta_arcing_0"));
        assertEquals("prv_lykta_arcing: \u6b66\u5668\u8303\u56f4 +60%", engine.status.get("prv_lykta_arcing_2"));
        assertTrue(engine.tally.getOrDefault("empArc", 0) > 0);
        // The arcs are counted in the engine tally, yet the ship keeps its full hull hitpoints and
        // takes no EMP.
        assertEquals(ship.hull.hitpoints, ship.getHitpoints(), 0f);
        assertEquals(0f, ship.empTaken, 0f);

        for (int i = 0; i < 40; i++) engine.advance(0.05f);
        assertFalse(ship.system.isOn());
        assertEquals(600f, gun.getRange(), 0.01f);
        assertEquals(2500f, ship.stats.getSightRadiusMod().computeEffective(2500f), 0.01f);
    }
}
