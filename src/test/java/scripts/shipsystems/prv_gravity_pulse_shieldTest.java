/*
 * Checks the gravity pulse shield on a cruiser whose flux dissipation is zeroed, so any flux it
 * gains stays on the tracker. An enemy slug and one of the ship's own slugs drift downward on
 * either side of it. After the system fires, only the enemy shot gains outward x speed, flux rises
 * by at most 10 in any 0.02 s frame, and all of it is hard flux. A second phase holds flux at 95%
 * of max and checks that nothing is added and a fresh enemy shot ends with zero velocity.
 */
package scripts.shipsystems;

import static org.junit.Assert.*;

import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import org.junit.Test;
import org.lwjgl.util.vector.Vector2f;
import standin.*;

public class prv_gravity_pulse_shieldTest {

    @Test
    public void beatsPushEnemyShotsOutAndAddCappedHardFlux() {
        Settings settings = Host.settings();
        Engine engine = Host.combat();
        settings.systems.put("prv_gravity_pulse_shield", new ShipSystem.Spec("prv_gravity_pulse_shield", prv_gravity_pulse_shield::new, 0.1f, 30f, 0.5f, 5f));
        settings.variants.put("v", new Variant("v", new HullSpec("h", HullSize.CRUISER)).system("prv_gravity_pulse_shield"));
        settings.variants.put("foe", new Variant("foe", new HullSpec("foe", HullSize.FRIGATE)));
        WeaponSpec slug = new WeaponSpec("slug");
        slug.mass = 100f;
        slug.maxRange = 5000f;
        settings.weapons.put("slug", slug);
        Ship ship = Ship.create("v", 0, new Vector2f(), 0f);
        // With dissipation at zero, flux can only go up by what the system adds, so the per-frame
        // differences measured below are exactly the system's own additions.
        ship.stats.fluxDissipation.modifyMult("test", 0f);
        engine.setPlayerShip(ship);
        Ship foe = Ship.create("foe", 1, new Vector2f(3000f, 0f), 0f);
        // The enemy shot starts 400 to the right, moving straight down, so any positive x velocity
        // later can only come from a push away from the ship.
        CombatEntityAPI shot = engine.spawnProjectile(foe, null, "slug", new Vector2f(400f, 0f), 90f, new Vector2f(0f, -100f));
        CombatEntityAPI own = engine.spawnProjectile(ship, null, "slug", new Vector2f(-400f, 0f), 90f, new Vector2f(0f, -100f));

        assertTrue(ship.useSystem());
        float flux = 0f;
        float most = 0f;
        for (int i = 0; i < 50; i++) {
            engine.advance(0.02f);
            // Keeps the largest single-frame gain; the assertion of 10 bounds how much one 0.02 s
            // step may add.
            most = Math.max(most, ship.getCurrFlux() - flux);
            flux = ship.getCurrFlux();
        }
        assertTrue(shot.getVelocity().x > 0f);
        assertEquals(0f, own.getVelocity().x, 0.001f);
        assertTrue(flux > 0f);
        assertEquals(10f, most, 0.001f);
        assertEquals(flux, ship.fluxTracker.getHardFlux(), 0.01f);
        // Status entries are keyed by system id plus an index, and this one must contain the given
        // text fragment.
        assertTrue(engine.status.get("prv_gravity_pulse_shield_0").contains("\u8f90\u80fd\u6bcf\u79d2"));

        CombatEntityAPI still = engine.spawnProjectile(foe, null, "slug", new Vector2f(300f, 0f), 90f, new Vector2f(0f, -800f));
        // Setting flux to 95% of max is the case where the system must stop adding flux, and the
        // assertion after 100 frames shows the value is left exactly there.
        ship.fluxTracker.setCurrFlux(ship.getMaxFlux() * 0.95f);
        for (int i = 0; i < 100; i++) engine.advance(0.02f);
        assertEquals(ship.getMaxFlux() * 0.95f, ship.getCurrFlux(), 0.01f);
        assertEquals(0f, still.getVelocity().length(), 0.001f);
    }
}
