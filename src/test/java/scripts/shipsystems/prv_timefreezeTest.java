/*
 * Checks the time-freeze system on a cruiser against a destroyer 900 away. The info text, compared
 * as exact strings, reports no target, ready, phased or out of range, and the target is taken from
 * the ship target or, failing that, from the mouse cursor. Once on, the target's time multiplier
 * drops to one third and it takes damage, while its own velocity is left alone. When the player's
 * ship is the one slowed, the engine's time multiplier rises to 3 to make up for it, and every
 * multiplier returns to 1 once the system ends or the target moves out of range.
 */
package scripts.shipsystems;

import static org.junit.Assert.*;

import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import org.junit.Before;
import org.junit.Test;
import org.lwjgl.util.vector.Vector2f;
import standin.*;

public class prv_timefreezeTest {
    private Engine engine;
    private Ship ship, enemy;

    @Before
    public void setUp() {
        Settings settings = Host.settings();
        engine = Host.combat();
        settings.systems.put("prv_timefreeze", new ShipSystem.Spec("prv_timefreeze", prv_timefreeze::new, 0.5f, 5f, 0.5f, 10f));
        settings.variants.put("tf", new Variant("tf", new HullSpec("h", HullSize.CRUISER)).system("prv_timefreeze"));
        settings.variants.put("foe", new Variant("foe", new HullSpec("foe", HullSize.DESTROYER)));
        ship = Ship.create("tf", 0, new Vector2f(), 0f);
        enemy = Ship.create("foe", 1, new Vector2f(900f, 0f), 0f);
        engine.setPlayerShip(ship);
    }

    private void run(float seconds) {
        // Steps of 0.05 s, with the same slack against float drift as elsewhere: 0.5 s is ten
        // frames.
        for (float t = 0f; t < seconds - 0.001f; t += 0.05f) engine.advance(0.05f);
    }

    @Test
    public void slowsTheTargetAndStrikesItUntilItLeaves() {
        run(0.5f);
        assertEquals("\u65e0\u76ee\u6807", ship.system.getInfoText());
        ship.setShipTarget(enemy);
        run(0.5f);
        assertEquals("\u51c6\u5907\u5c31\u7eea", ship.system.getInfoText());
        // Gives the enemy a known sideways velocity, so the later check can show the slow comes
        // from its time multiplier and not from rewriting its velocity.
        enemy.getVelocity().set(0f, 20f);
        assertTrue(ship.useSystem());
        run(3f);
        assertEquals(1f / 3f, enemy.stats.timeMult.getModifiedValue(), 0.001f);
        assertEquals("the target's own velocity is left alone", 20f, enemy.getVelocity().y, 0.001f);
        assertTrue(enemy.getHitpoints() < enemy.hull.hitpoints);
        // The player ship is not the one slowed here, so global time must stay at 1.
        assertEquals(1f, engine.getTimeMult().getModifiedValue(), 0.001f);

        // Moving the enemy to 1500 puts it out of the system's reach, and within a second the
        // system must end and restore the enemy's time.
        enemy.getLocation().set(1500f, 0f);
        run(1f);
        assertFalse(ship.system.isOn());
        assertEquals(1f, enemy.stats.timeMult.getModifiedValue(), 0.001f);
    }

    @Test
    public void speedsUpTheEngineWhenThePlayerIsSlowed() {
        // With the slowed enemy as the player ship, the engine time multiplier of 3 cancels the
        // target's one third, so the player sees normal speed.
        engine.setPlayerShip(enemy);
        ship.setShipTarget(enemy);
        run(0.5f);
        assertTrue(ship.useSystem());
        run(1f);
        assertEquals(3f, engine.getTimeMult().getModifiedValue(), 0.001f);
        ship.system.deactivate();
        run(1f);
        assertEquals(1f, engine.getTimeMult().getModifiedValue(), 0.001f);
        assertEquals(1f, enemy.stats.timeMult.getModifiedValue(), 0.001f);
    }

    @Test
    public void targetsByCursorAndExplainsWhyNot() {
        // A cursor at (950, 100) lies near the enemy at (900, 0), so with no ship target set the
        // system still reports ready.
        ship.mouseTarget.set(950f, 100f);
        run(0.5f);
        assertEquals("\u51c6\u5907\u5c31\u7eea", ship.system.getInfoText());
        // A phased target refuses activation, and the info text then names that reason.
        enemy.phased = true;
        assertFalse(ship.useSystem());
        assertEquals("PHASED", ship.system.getInfoText());
        // The cursor is moved away so only the explicit ship target counts, and at 3000 that
        // target is out of range.
        ship.mouseTarget.set(5000f, 0f);
        ship.setShipTarget(enemy);
        enemy.getLocation().set(3000f, 0f);
        run(0.5f);
        assertEquals("\u8d85\u51fa\u8303\u56f4", ship.system.getInfoText());
    }
}
