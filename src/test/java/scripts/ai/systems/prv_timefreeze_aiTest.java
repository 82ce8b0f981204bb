/*
 * Checks that prv_timefreeze_ai turns on the prv_timefreeze system of a cruiser against a
 * destroyer 900 away, which then runs slower, and holds it off against a fighter, a destroyer
 * already slowed and one 1500 away.
 */
package scripts.ai.systems;

import static org.junit.Assert.*;

import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import org.junit.Test;
import org.lwjgl.util.vector.Vector2f;
import scripts.shipsystems.prv_timefreeze;
import standin.*;

public class prv_timefreeze_aiTest {

    private Engine engine;

    /**
     * Builds fresh settings and combat on each call and places the cruiser's target straight ahead
     * along x at the given distance.
     */
    private Ship setUp(String targetVariant, float distance) {
        Settings settings = Host.settings();
        engine = Host.combat();
        settings.systems.put("prv_timefreeze", new ShipSystem.Spec("prv_timefreeze", prv_timefreeze::new, 0.5f, 5f, 0.5f, 10f)
                .ai(prv_timefreeze_ai::new));
        settings.variants.put("tf", new Variant("tf", new HullSpec("h", HullSize.CRUISER)).system("prv_timefreeze"));
        settings.variants.put("foe", new Variant("foe", new HullSpec("foe", HullSize.DESTROYER)));
        settings.variants.put("fighter", new Variant("fighter", new HullSpec("f", HullSize.FIGHTER)));
        Ship ship = Ship.create("tf", 0, new Vector2f(), 0f);
        ship.setShipTarget(Ship.create(targetVariant, 1, new Vector2f(distance, 0f), 0f));
        return ship;
    }

    private boolean usesWithin(Ship ship, float seconds) {
        // Steps the engine in 0.05 s frames and returns at the first frame the system is on, so a
        // single activation in time counts.
        for (float t = 0f; t < seconds; t += 0.05f) {
            engine.advance(0.05f);
            if (ship.system.isOn()) return true;
        }
        return false;
    }

    @Test
    public void usesTheSystemOnAShipTargetInRange() {
        Ship ship = setUp("foe", 900f);
        assertTrue(usesWithin(ship, 2f));
        // A time multiplier below 1 on the target shows the system's effect reached it.
        assertTrue(ship.getShipTarget().getMutableStats().getTimeMult().getModifiedValue() < 1f);
    }

    @Test
    public void holdsOffOnFightersSlowedShipsAndFarTargets() {
        assertFalse(usesWithin(setUp("fighter", 500f), 2f));
        Ship ship = setUp("foe", 900f);
        // Another source already halves the target's time multiplier, and the AI must then hold
        // off.
        ship.getShipTarget().getMutableStats().getTimeMult().modifyMult("other", 0.5f);
        assertFalse(usesWithin(ship, 2f));
        assertFalse(usesWithin(setUp("foe", 1500f), 2f));
    }
}
