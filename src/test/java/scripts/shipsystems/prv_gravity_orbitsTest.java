/*
 * Tests the gravity orbits ship system on a cruiser whose flux does not dissipate. Each orb costs
 * 1000 flux, so three held orbs cost 3000. The orbs deflect shots, push enemy ships that come
 * close, and pop, with a heavy shield sound, when struck by a very massive shot or when the system
 * is turned off. A ship without room for an orb's flux gets none until room appears, then pays and
 * charges for about a second before the orb shows.
 */
package scripts.shipsystems;

import static org.junit.Assert.*;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import org.junit.Test;
import org.lwjgl.util.vector.Vector2f;
import standin.*;

public class prv_gravity_orbitsTest {
    private Engine engine;

    private void run(float seconds) {
        // Fixed 0.02 s steps; the 0.001 margin stops float drift from adding one more.
        for (float t = 0f; t < seconds - 0.001f; t += 0.02f) engine.advance(0.02f);
    }

    /**
     * Counts the "hit_shield_heavy_energy" sounds played so far; each counts as one orb pop.
     */
    private long pops() {
        return ((Sounds) Global.getSoundPlayer()).played.stream().filter("hit_shield_heavy_energy"::equals).count();
    }

    private Ship ship, foe;

    private void setUp() {
        Settings settings = Host.settings();
        engine = Host.combat();
        settings.systems.put("prv_gravity_orbits", new ShipSystem.Spec("prv_gravity_orbits", prv_gravity_orbits::new, 0.5f, 30f, 0.5f, 5f));
        settings.variants.put("v", new Variant("v", new HullSpec("h", HullSize.CRUISER)).system("prv_gravity_orbits"));
        settings.variants.put("foe", new Variant("foe", new HullSpec("foe", HullSize.FRIGATE)));
        WeaponSpec slug = new WeaponSpec("slug");
        settings.weapons.put("slug", slug);
        WeaponSpec heavy = new WeaponSpec("heavy");
        // The huge mass makes this shot heavy enough to pop an orb.
        heavy.mass = 1e6f;
        settings.weapons.put("heavy", heavy);
        ship = Ship.create("v", 0, new Vector2f(), 0f);
        // A zero multiplier on dissipation keeps every flux cost on the books.
        ship.stats.fluxDissipation.modifyMult("test", 0f);
        engine.setPlayerShip(ship);
        foe = Ship.create("foe", 1, new Vector2f(2000f, 0f), 0f);
    }

    @Test
    public void raisesOrbsThatDeflectShotsPushShipsAndPop() {
        setUp();
        assertTrue(ship.useSystem());
        run(6f);
        // Six seconds raise three orbs at 1000 flux each.
        assertEquals(3000f, ship.getCurrFlux(), 1f);
        assertEquals("prv_gravity_orbits: \u6b63\u5728\u7ef4\u63013\u91cd\u529b\u7403", engine.status.get("prv_gravity_orbits_0"));

        // A slug fired at 90° from below the ship; a sideways speed above 10 after 0.1 s shows it
        // was deflected.
        CombatEntityAPI shot = engine.spawnProjectile(foe, null, "slug", new Vector2f(150f, -100f), 90f, null);
        foe.getLocation().set(0f, 300f);
        // At 450 below, this ship is farther than half the range from every orb and must not be
        // pushed, while the foe moved to 300 above is pushed away.
        Ship far = Ship.create("foe", 1, new Vector2f(0f, -450f), 0f);
        run(0.1f);
        assertTrue(Math.abs(shot.getVelocity().x) > 10f);
        assertTrue(foe.getVelocity().y > 0f);
        assertEquals("no push past half the range from every orb", 0f, far.getVelocity().length(), 0f);

        CombatEntityAPI heavyShot = engine.spawnProjectile(foe, null, "heavy", new Vector2f(0f, -100f), 180f, null);
        // Steps up to ten frames until the first pop, then removes the heavy shot so it cannot pop
        // a second orb.
        for (int i = 0; i < 10 && pops() == 0; i++) engine.advance(0.02f);
        engine.removeEntity(heavyShot);
        assertEquals(1, pops());
        assertNotEquals("prv_gravity_orbits: \u6b63\u5728\u7ef4\u63013\u91cd\u529b\u7403", engine.status.get("prv_gravity_orbits_0"));
        // Turning the system off pops the other two orbs, for three pops in all.
        ship.system.deactivate();
        run(1f);
        assertEquals(3, pops());
        assertFalse(ship.system.isOn());
    }

    @Test
    public void noOrbWithoutRoomForItsFlux() {
        setUp();
        // Flux is set 1000 below max, the cost of one orb, yet no orb is raised and flux stays
        // unchanged.
        ship.fluxTracker.setCurrFlux(ship.getMaxFlux() - 1000f);
        assertTrue(ship.useSystem());
        run(3f);
        assertEquals(ship.getMaxFlux() - 1000f, ship.getCurrFlux(), 0.01f);
        assertEquals("prv_gravity_orbits: \u91cd\u529b\u7403\u8017\u5c3d", engine.status.get("prv_gravity_orbits_0"));

        // once there is room, the orb is paid for and charges for a second before it appears
        ship.fluxTracker.setCurrFlux(0f);
        // After 0.9 s the orb is paid for and still charging; by 1.1 s the ship holds one orb.
        run(0.9f);
        assertEquals(1000f, ship.getCurrFlux(), 0.01f);
        assertEquals("prv_gravity_orbits: 正在部署重力球", engine.status.get("prv_gravity_orbits_0"));
        run(0.2f);
        assertEquals("prv_gravity_orbits: 维持一个重力球", engine.status.get("prv_gravity_orbits_0"));
    }
}
