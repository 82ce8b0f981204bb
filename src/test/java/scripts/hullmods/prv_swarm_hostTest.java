/*
 * Tests the swarm host hull mod on a cruiser that carries a fighter wing and a bomber wing, two
 * craft each. The first case checks the fitting effects: wing range, vents dropped to zero,
 * dissipation, and the bomber attack-run range cut once in the shared wing spec. It then checks
 * that lost fighters build flux each second, shown in a status line, and that venting is refused.
 * The second case shows that above 90% flux each host damages itself with explosions, and that a
 * killed host is expired with an explosion sound.
 */
package scripts.hullmods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.loading.WingRole;

import org.junit.Test;

import standin.Ship;
import standin.Sounds;
import standin.Variant;
import standin.WingSpec;

public class prv_swarm_hostTest {

    private Rig rig;

    /** A cruiser host (10 vents, no dissipation of its own) carrying a fighter wing and a bomber wing of two each. */
    private Ship host() {
        rig = new Rig();
        rig.variant("swarmling", HullSize.FIGHTER);
        rig.settings.wings.put("swarm_f", new WingSpec("swarm_f", "swarmling", WingRole.FIGHTER, 2));
        rig.settings.wings.put("swarm_b", new WingSpec("swarm_b", "swarmling", WingRole.BOMBER, 2));
        Variant variant = rig.variant("host", HullSize.CRUISER, "prv_swarm_host").wing("swarm_f").wing("swarm_b");
        variant.hull.fluxDissipation = 0f;
        // Ten vents on a hull with no dissipation of its own; the hull mod zeroes the vent count,
        // and the ship still expects 200 dissipation.
        variant.numFluxVents = 10;
        Ship ship = Rig.ship("host", 0, 0, 0, 0);
        rig.engine.setPlayerShip(ship);
        return ship;
    }

    private void kill(ShipAPI ship) {
        rig.engine.applyDamage(ship, ship.getLocation(), 1e6f, DamageType.ENERGY, 0f, true, false, null);
    }

    @Test
    public void shortWingsNoVentingWingDissipationAndLostFightersCostFlux() {
        Ship ship = host();
        // Expected wing range: 4000 × 0.1 × 4 = 1600.
        assertEquals(4000f * 0.1f * 4, ship.stats.fighterWingRange.getModifiedValue(), 1e-2f);
        assertEquals(0, ship.variant.numFluxVents);
        assertEquals(200f, ship.stats.fluxDissipation.getModifiedValue(), 0f);
        assertEquals(800f / 3f, rig.settings.wings.get("swarm_b").getAttackRunRange(), 1e-3f);
        Rig.ship("host", 0, 0, 500, 0);
        // Building a second host must leave the shared wing spec's range where the first host left
        // it, at 800 / 3.
        assertEquals("a second host cuts the shared spec no further", 800f / 3f, rig.settings.wings.get("swarm_b").getAttackRunRange(), 1e-3f);
        assertEquals("40%", new prv_swarm_host().getDescriptionParam(2, HullSize.CRUISER, null));

        rig.run(1f);
        // With every fighter alive, a second of combat adds no flux.
        assertEquals(0f, ship.getCurrFlux(), 0f);
        // These kills take both craft of the first wing and one of the second, the 1 + 0.5 wings
        // in the rate below.
        kill(ship.getAllWings().get(0).getWingMembers().get(0));
        kill(ship.getAllWings().get(0).getWingMembers().get(0));
        kill(ship.getAllWings().get(1).getWingMembers().get(0));
        rig.run(1f);
        // (1 + 0.5 wings lost) x 100 x 2.5 = 375 flux a second, less 200 dissipated
        assertEquals(175f, ship.getCurrFlux(), 2f);
        assertEquals("子体完整性: 低: 175 flux / 秒", rig.engine.status.get("prvSwarmHost"));
        // ventFlux returning false means venting is refused.
        assertFalse(ship.fluxTracker.ventFlux());
        // Flux stays below 90% here, so the hull is untouched.
        assertEquals(ship.hull.hitpoints, ship.getHitpoints(), 0f);
    }

    @Test
    public void aboveNinetyPercentFluxItHurtsItselfAndADeadHostIsRemoved() {
        Ship ship = host();
        Ship other = Rig.ship("host", 0, 0, 500, 0);
        // Both hosts start at 95% of max flux, above the 90% point where self-damage begins.
        ship.fluxTracker.setCurrFlux(ship.getMaxFlux() * 0.95f);
        other.fluxTracker.setCurrFlux(other.getMaxFlux() * 0.95f);
        rig.run(1f);
        // 30 ticks of 50 x (1 - (1 - flux) x 10) with flux at 0.95 and falling by 200 a second,
        // for each host on its own
        for (Ship host : new Ship[] {ship, other}) {
            float lost = host.hull.hitpoints - host.getHitpoints();
            assertTrue("lost " + lost, lost > 500f && lost < 750f);
        }
        // At least 29 explosions over the second, about one per self-damage tick.
        assertTrue(rig.engine.tally.get("explosion") >= 29);

        kill(ship);
        // A single frame is enough for the dead host to be expired.
        rig.run(1f / 60f);
        assertTrue(ship.isExpired());
        assertTrue(((Sounds) Global.getSoundPlayer()).played.contains("explosion_ship"));
    }
}
