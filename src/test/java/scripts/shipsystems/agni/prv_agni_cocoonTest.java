/*
 * Tests the agni cocoon ship system on a player ship. Once on, it gives a pool of protection (4000
 * for a cruiser, 500 for a fighter) that cancels hull damage, including beam hits. The pool shows
 * as the system's info text and a status line. When the pool is spent the system goes to cooldown
 * and later damage reaches the hull. Using it again early refills the pool, and shield hits leave
 * the pool alone.
 */
package scripts.shipsystems.agni;

import static org.junit.Assert.*;

import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.ShipSystemAPI.SystemState;
import org.junit.Test;
import org.lwjgl.util.vector.Vector2f;
import standin.*;

public class prv_agni_cocoonTest {
    private Engine engine;

    private Ship ship(HullSize size) {
        return ship(new HullSpec("h", size));
    }

    private Ship ship(HullSpec hull) {
        Settings settings = Host.settings();
        engine = Host.combat();
        settings.systems.put("prv_agni_cocoon", new ShipSystem.Spec("prv_agni_cocoon", prv_agni_cocoon::new, 0.2f, 1f, 0.2f, 20f));
        settings.variants.put("v", new Variant("v", hull).system("prv_agni_cocoon"));
        Ship ship = Ship.create("v", 0, new Vector2f(), 0f);
        engine.setPlayerShip(ship);
        return ship;
    }

    private void run(float seconds) {
        // Fixed 0.05 s steps; subtracting 0.001 stops float drift from adding an extra step at the
        // end.
        for (float t = 0f; t < seconds - 0.001f; t += 0.05f) engine.advance(0.05f);
    }

    private void hit(Ship ship, float damage, DamageType type, boolean beam) {
        // Each hit lands at the ship's collision radius on the +x side, with no source ship.
        engine.dealDamage(null, null, ship, new Vector2f(ship.getCollisionRadius(), 0f), new Damage(damage, type, 0f, false, beam), false);
    }

    @Test
    public void poolNegatesHullDamageUntilSpentThenCoolsDown() {
        Ship ship = ship(HullSize.CRUISER);
        assertTrue(ship.useSystem());
        run(2f);
        assertEquals(SystemState.IDLE, ship.system.getState());
        assertEquals("4000", ship.system.getInfoText());
        // With a full pool up, the system refuses another use.
        assertFalse(ship.useSystem());
        hit(ship, 1000f, DamageType.HIGH_EXPLOSIVE, false);
        hit(ship, 400f, DamageType.FRAGMENTATION, false);
        hit(ship, 1000f, DamageType.ENERGY, true);
        run(0.1f);
        // Hull points stay at full after these hits, and the pool falls from 4000 to 2800.
        assertEquals(ship.hull.hitpoints, ship.getHitpoints(), 0.001f);
        assertEquals("2800", ship.system.getInfoText());
        assertTrue(engine.status.get("prv_agni_cocoon").startsWith("Cocoon: 2800"));

        // 5000 is more than the 2800 left: the hull still takes nothing, but the pool is spent, so
        // the system enters cooldown and its info text clears.
        hit(ship, 5000f, DamageType.KINETIC, false);
        assertEquals(ship.hull.hitpoints, ship.getHitpoints(), 0.001f);
        assertEquals(SystemState.COOLDOWN, ship.system.getState());
        assertNull(ship.system.getInfoText());
        hit(ship, 100f, DamageType.ENERGY, false);
        // With the pool gone, the full 100 reaches the hull.
        assertEquals(ship.hull.hitpoints - 100f, ship.getHitpoints(), 0.001f);
        run(11f);
        assertTrue(ship.useSystem());
    }

    @Test
    public void usingItAgainBeforeThePoolIsSpentRefillsOneCocoon() {
        Ship ship = ship(HullSize.CRUISER);
        assertTrue(ship.useSystem());
        run(2f);
        hit(ship, 1000f, DamageType.ENERGY, false);
        run(0.1f);
        // A second use after 1000 was absorbed brings the pool back to 4000, and the next 1000 hit
        // leaves 3000.
        assertTrue(ship.useSystem());
        run(2f);
        assertEquals("4000", ship.system.getInfoText());
        hit(ship, 1000f, DamageType.ENERGY, false);
        assertEquals("3000", ship.system.getInfoText());
    }

    @Test
    public void fighterPoolIsHalfAThousandWithALongerCooldown() {
        Ship fighter = ship(HullSize.FIGHTER);
        assertTrue(fighter.useSystem());
        run(0.1f);
        // 499 from a fighter's 500 leaves 1; two more spend it, and the cooldown that follows is
        // 40 s.
        hit(fighter, 499f, DamageType.ENERGY, false);
        run(2f);
        assertEquals("1", fighter.system.getInfoText());
        hit(fighter, 2f, DamageType.ENERGY, false);
        assertEquals(40f, fighter.system.getCooldownRemaining(), 0.001f);
    }

    @Test
    public void shieldHitsLeaveThePoolAlone() {
        Ship ship = ship(new HullSpec("h", HullSize.DESTROYER).shield(360f));
        ship.shield.toggleOn();
        assertTrue(ship.useSystem());
        run(2f);
        hit(ship, 500f, DamageType.ENERGY, false);
        // The destroyer's pool stays at 3000 while flux rises, showing that the shield took the
        // hit.
        assertEquals(3000f, prv_agni_cocoon.getCurrentProtectionAmount(ship), 0f);
        assertTrue(ship.getCurrFlux() > 0f);
    }
}
