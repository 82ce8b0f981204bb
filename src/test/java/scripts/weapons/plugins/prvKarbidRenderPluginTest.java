/*
 * Checks the karbid saw, whose weapon spec carries an every-frame effect. A frigate with the saw
 * sits 55 from an enemy frigate, so the saw overlaps the enemy's hull. For the first 1.8 s the saw
 * is still spinning up and neither cuts nor pushes; shortly after, one cut deals 500 times its
 * speed, pushes both ships apart and registers the shared renderer in the engine's custom data.
 * Against a raised shield the same cut becomes flux and no hull is lost.
 */
package scripts.weapons.plugins;

import com.fs.starfarer.api.combat.ShipAPI.HullSize;

import org.junit.Test;
import org.lwjgl.util.vector.Vector2f;

import standin.HullSpec;
import standin.Shield;
import standin.Ship;
import standin.Variant;
import standin.WeaponRig;

import static org.junit.Assert.*;

public class prvKarbidRenderPluginTest {

    private static WeaponRig rig() {
        WeaponRig rig = new WeaponRig();
        // The every-frame effect factory drives the saw, and the spec has zero speed and 100
        // range.
        rig.shot("prv_karbid", 0f, 100f).everyFrame = prvKarbidEveryFrameEffect::new;
        return rig;
    }

    @Test
    public void theSawSpinsUpThenCutsTheEnemyItTouchesPushingBoth() {
        WeaponRig rig = rig();
        Ship ship = rig.ship(HullSize.FRIGATE, 0, 0f, 0f, "prv_karbid");
        // the saw sits 20 forward, inside the enemy's 40 radius
        Ship enemy = rig.ship(HullSize.FRIGATE, 1, 55f, 0f);
        // At 1.8 s the spin is still below 0.75, so there is no damage and the enemy does not
        // move.
        rig.run(1.8f);
        assertEquals("below 0.75 speed it does not cut", 1500f, enemy.getHitpoints(), 0f);
        assertEquals(0f, enemy.getVelocity().length(), 0f);

        rig.run(0.4f);
        float dealt = 1500f - enemy.getHitpoints();
        // A single cut at a speed just over 0.75 deals a little over 500 × 0.75 = 375, below 450.
        assertTrue("one cut of 500 x its speed, just over 0.75", dealt > 375f && dealt < 450f);
        assertTrue(enemy.getVelocity().length() > 0f);
        assertTrue(ship.getVelocity().length() > 0f);
        // The renderer the plugin hands out is the same object stored under its custom data key in
        // the engine.
        assertSame(prvKarbidRenderPlugin.getRenderer(), rig.engine.getCustomData().get("prvKarbidRenderer"));
    }

    @Test
    public void aRaisedShieldTakesTheCutAsFlux() {
        WeaponRig rig = rig();
        Ship ship = rig.ship(HullSize.FRIGATE, 0, 0f, 0f, "prv_karbid");
        rig.settings.variants.put("shielded", new Variant("shielded", new HullSpec("shielded", HullSize.FRIGATE).shield(360f)));
        // The enemy faces 180 degrees, toward the saw, with a full 360-degree shield switched on.
        Ship enemy = Ship.create("shielded", 1, new Vector2f(55f, 0f), 180f);
        ((Shield) enemy.getShield()).toggleOn();
        rig.run(2.2f);
        assertEquals(1500f, enemy.getHitpoints(), 0f);
        // No hull is lost, and flux above 375 shows the cut landed on the shield.
        assertTrue(enemy.getCurrFlux() > 375f);
    }
}
