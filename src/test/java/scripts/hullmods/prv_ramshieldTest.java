package scripts.hullmods;

import static org.junit.Assert.assertEquals;

import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.impl.combat.BaseShipSystemScript;

import java.awt.Color;

import org.junit.Test;

import scripts.util.prvColors;
import standin.Ship;
import standin.ShipSystem;

public class prv_ramshieldTest {

    private Rig rig;

    /** A cruiser with the hull mod, the fitted shield arc and a system (the listener reads the system's state). */
    private Ship ship(float arc) {
        rig = new Rig();
        rig.settings.systems.put("sys", new ShipSystem.Spec("sys", BaseShipSystemScript::new, 1f, 1f, 1f, 1f));
        rig.variant("ram", HullSize.CRUISER, "prv_ramshield").system("sys").hull.shield(arc);
        return Rig.ship("ram", 0, 0, 0, 0);
    }

    /** Runs the seconds and returns the widest active arc seen. */
    private float widest(Ship ship, float seconds) {
        float widest = 0f;
        for (int i = Math.round(seconds * 60f); i > 0; i--) {
            rig.engine.advance(1f / 60f);
            widest = Math.max(widest, ship.shield.getActiveArc());
        }
        return widest;
    }

    @Test
    public void aRaisedShieldOpensAtTwiceItsArcThenShrinksBack() {
        Ship ship = ship(90f);
        Color base = ship.shield.getInnerColor();
        rig.run(0.2f);
        ship.shield.toggleOn();
        rig.run(0.1f);
        assertEquals(prvColors.UV_PURPLE, ship.shield.getInnerColor());
        assertEquals(180f, widest(ship, 1f), 1e-3f);
        rig.run(3f);
        assertEquals(90f, ship.shield.getArc(), 2f);
        assertEquals(ship.shield.getArc(), ship.shield.getActiveArc(), 0f);
        assertEquals(base, ship.shield.getInnerColor());
    }

    @Test
    public void theWideArcIsCappedAt360AndComesAgainAfterTheShieldWasDown() {
        Ship ship = ship(270f);
        ship.shield.toggleOn();
        assertEquals(360f, widest(ship, 1f), 1e-3f);
        rig.run(3f);
        // back to the fitted arc, within one shrink step (its timer may tick once past zero)
        assertEquals(270f, ship.shield.getArc(), 4.6f);
        ship.shield.toggleOff();
        rig.run(3f);
        ship.shield.toggleOn();
        assertEquals(360f, widest(ship, 1f), 1e-3f);
    }
}
