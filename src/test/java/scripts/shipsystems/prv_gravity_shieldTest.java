/*
 * Exercises the gravity shield on a cruiser with zero flux dissipation against a frigate whose
 * only weapon fires plasma. A shared setup registers the system, a plasma energy weapon and a slug
 * of mass 200. The first test fires the system, waits for it to come up and then checks three
 * shots: only the enemy slug is pushed, and the ship's hard flux grows with all of its flux being
 * hard. The second test floods it with 20 slugs to show the flux gain is capped, then shows that
 * high flux shuts it down into cooldown and blocks reuse.
 */
package scripts.shipsystems;

import static org.junit.Assert.*;

import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.ProjectileSpawnType;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;
import com.fs.starfarer.api.combat.ShipSystemAPI.SystemState;
import org.junit.Before;
import org.junit.Test;
import org.lwjgl.util.vector.Vector2f;
import standin.*;

public class prv_gravity_shieldTest {
    private Engine engine;
    private Ship ship, foe;

    @Before
    public void setUp() {
        Settings settings = Host.settings();
        engine = Host.combat();
        // The same ship and frigate setup is rebuilt before each test, so state from one test
        // never carries into the next.
        settings.systems.put("prv_gravity_shield", new ShipSystem.Spec("prv_gravity_shield", prv_gravity_shield::new, 0.2f, 30f, 1f, 5f));
        settings.variants.put("v", new Variant("v", new HullSpec("h", HullSize.CRUISER)).system("prv_gravity_shield"));
        WeaponSpec plasma = new WeaponSpec("plasma");
        plasma.type = WeaponType.ENERGY;
        plasma.spawnType = ProjectileSpawnType.PLASMA;
        settings.weapons.put("plasma", plasma);
        settings.variants.put("foe", new Variant("foe", new HullSpec("foe", HullSize.FRIGATE)).weapon("plasma", 0));
        WeaponSpec slug = new WeaponSpec("slug");
        slug.mass = 200f;
        settings.weapons.put("slug", slug);
        ship = Ship.create("v", 0, new Vector2f(), 0f);
        ship.stats.fluxDissipation.modifyMult("test", 0f);
        foe = Ship.create("foe", 1, new Vector2f(3000f, 0f), 0f);
    }

    private void run(float seconds) {
        // The 0.001 slack stops float drift from adding a frame: for 0.2 s, t reaches about 0.18
        // after 10 steps and stops, where a drifted 0.19999 would otherwise still pass a bare "t <
        // 0.2" check.
        for (float t = 0f; t < seconds - 0.001f; t += 0.02f) engine.advance(0.02f);
    }

    @Test
    public void pushesEnemyShotsAwayAndTakesTheirMassAsHardFlux() {
        assertTrue(ship.useSystem());
        run(0.3f);
        // Three shots with no velocity: an enemy slug, the ship's own slug and an enemy plasma
        // bolt fired from a weapon. Only the first may be pushed.
        CombatEntityAPI shot = engine.spawnProjectile(foe, null, "slug", new Vector2f(300f, -200f), 90f, null);
        CombatEntityAPI own = engine.spawnProjectile(ship, null, "slug", new Vector2f(-300f, -200f), 90f, null);
        CombatEntityAPI bolt = engine.spawnProjectile(foe, foe.getAllWeapons().get(0), "plasma", new Vector2f(-300f, 200f), 90f, null);
        float before = ship.fluxTracker.getHardFlux();
        run(0.2f);
        assertTrue(shot.getVelocity().x > 50f);
        assertEquals(0f, own.getVelocity().x, 0.001f);
        assertEquals(0f, bolt.getVelocity().x, 0.001f);
        float gained = ship.fluxTracker.getHardFlux() - before;
        assertTrue(gained > 0f);
        assertEquals(ship.getCurrFlux(), ship.fluxTracker.getHardFlux(), 0.01f);
    }

    @Test
    public void fluxIsCappedAndHighFluxShutsItDown() {
        assertTrue(ship.useSystem());
        run(0.3f);
        // Twenty enemy slugs of mass 200, packed together at x 100 to 119 and falling at 800
        // toward the ship.
        for (int i = 0; i < 20; i++) engine.spawnProjectile(foe, null, "slug", new Vector2f(100f + i, 300f), 90f, new Vector2f(0f, -800f));
        float before = ship.getCurrFlux();
        run(1f);
        float perSecond = ship.getCurrFlux() - before;
        // Twenty slugs of mass 200 carry 4000 mass in all, so a one-second gain no higher than 620
        // shows the flux taken is capped.
        assertTrue(perSecond > 500f && perSecond <= 620f);

        // At 95% flux the system must start shutting down within 0.1 s, reach cooldown with about
        // a second left after one more second, and still refuse activation at 90% after that.
        ship.getFluxTracker().setCurrFlux(ship.getMaxFlux() * 0.95f);
        run(0.1f);
        assertEquals(SystemState.OUT, ship.system.getState());
        run(1f);
        assertEquals(SystemState.COOLDOWN, ship.system.getState());
        assertEquals(1f, ship.system.getCooldownRemaining(), 0.15f);
        run(1f);
        ship.getFluxTracker().setCurrFlux(ship.getMaxFlux() * 0.9f);
        assertFalse(ship.useSystem());
    }
}
