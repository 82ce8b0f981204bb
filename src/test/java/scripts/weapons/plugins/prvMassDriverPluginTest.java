/*
 * Checks the mass driver on-fire effect. A 400-damage shot with speed 1000 and range 1500 stores
 * its starting damage on itself and sets up a shared plugin in the engine's custom data. As it
 * flies, the shot slows, loses damage and sheds splinter shots of the "_1" spec. The loss stops at
 * a quarter of the start, about 100 here. After the last shot expires, the plugin removes itself
 * from the engine's custom data.
 */
package scripts.weapons.plugins;

import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;

import org.junit.Test;

import standin.Ship;
import standin.WeaponRig;
import standin.WeaponSpec;

import static org.junit.Assert.*;

public class prvMassDriverPluginTest {

    @Test
    public void shotsSlowLoseDamageToAQuarterAndShedSplintersThenThePluginLeaves() {
        WeaponRig rig = new WeaponRig();
        WeaponSpec gun = rig.shot("prv_massdriver", 1000f, 1500f);
        gun.damage = 400f;
        gun.onFire = new prvMassDriverOnFireEffect();
        // The splinter spec has speed 600 and range 300.
        rig.shot("prv_massdriver_1", 600f, 300f);
        Ship ship = rig.ship(HullSize.CRUISER, 0, 0f, 0f, "prv_massdriver");
        rig.fireOnce(ship);
        DamagingProjectileAPI shot = rig.shots("prv_massdriver").get(0);
        // Starting damage is stored on the shot under the plugin's key, and it is the base that
        // the quarter floor is taken from.
        assertEquals(400f, (Float) shot.getCustomData().get("prv_massdriver_plugin"), 0f);
        assertTrue(rig.engine.getCustomData().get("prv_massdriver_plugin") instanceof prvMassDriverPlugin);

        rig.run(1f);
        // After one second the shot has slowed below 800, dropped below 300 damage and shed at
        // least five splinters.
        assertTrue(shot.getVelocity().length() < 800f);
        assertTrue(shot.getDamageAmount() < 300f);
        int splinters = rig.shots("prv_massdriver_1").size();
        assertTrue(splinters >= 5);

        rig.run(2.5f);
        // A quarter of 400 is 100, allowed 15 either way, and once reached the damage holds there
        // until the shot expires.
        assertEquals("stops shedding at a quarter", 100f, shot.getDamageAmount(), 15f);
        float floor = shot.getDamageAmount();
        rig.runUntil(shot::isExpired, 10f);
        assertTrue(shot.isExpired());
        assertEquals(floor, shot.getDamageAmount(), 0f);
        rig.run(0.2f);
        assertNull("the plugin left with its last shot", rig.engine.getCustomData().get("prv_massdriver_plugin"));
    }
}
