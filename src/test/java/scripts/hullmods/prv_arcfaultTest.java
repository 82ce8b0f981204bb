/*
 * Checks prv_arcfault's burst, counted as "damagingExplosion" entries in the engine tally, with a
 * cruiser at the origin and an enemy frigate of 10,000 hitpoints 300 to its right. The first test
 * forces a 3 s overload, expects one burst between 1.2 s and 1.5 s that hurts and pushes the
 * frigate, and then one larger burst after the ship is destroyed. The second shows that a 1.2 s
 * overload gives no burst and a following 2 s one does.
 */
package scripts.hullmods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;

import org.junit.Test;

import standin.Ship;
import standin.Sounds;

public class prv_arcfaultTest {

    private Rig rig;
    private Ship ship, neighbour;

    /** A cruiser with the hull mod (push force 400) and a tough enemy frigate 300 away. */
    private void setUp() {
        rig = new Rig();
        rig.variant("arc", HullSize.CRUISER, "prv_arcfault");
        rig.variant("frigate", HullSize.FRIGATE).hull.hitpoints = 1e4f;
        ship = Rig.ship("arc", 0, 0, 0, 0);
        neighbour = Rig.ship("frigate", 1, 300, 0, 0);
    }

    private int bursts() {
        // Zero until the first burst is recorded in the tally.
        return rig.engine.tally.getOrDefault("damagingExplosion", 0);
    }

    @Test
    public void anOverloadBurstsOnceAfterTheDelayAndAHulkOnceMoreLarger() {
        setUp();
        ship.fluxTracker.forceOverload(3f);
        // 72 frames in there is no burst yet, only the charge sound.
        rig.run(1.2f);
        assertEquals(0, bursts());
        assertTrue(((Sounds) Global.getSoundPlayer()).played.contains("prv_arcfault_charge"));
        // 18 more frames, 1.5 s in total, bring the single burst.
        rig.run(0.3f);
        assertEquals(1, bursts());
        // the neighbour is within the core of a 600-radius, 600-damage energy burst, and pushed away
        assertEquals(1e4f - 600f, neighbour.getHitpoints(), 1e-2f);
        rig.run(0.5f);
        // Positive x means moving away from the cruiser, which lies at the origin to the frigate's
        // left.
        assertTrue(neighbour.getVelocity().x > 0f);
        rig.run(2f);
        // The overload has ended and the count stays at one.
        assertEquals(1, bursts());

        // One hit of 1e6 energy destroys the cruiser, turning it into a hulk.
        rig.engine.applyDamage(ship, ship.getLocation(), 1e6f, DamageType.ENERGY, 0f, true, false, null);
        rig.run(1.2f);
        assertEquals(1, bursts());
        rig.run(0.3f);
        assertEquals(2, bursts());
        // 1.5 x larger again: 1350 damage
        assertEquals(1e4f - 600f - 1350f, neighbour.getHitpoints(), 1e-2f);
        rig.run(3f);
        assertEquals(2, bursts());
    }

    @Test
    public void aShortOverloadNeverBurstsAndTheNextLongOneDoes() {
        setUp();
        // A 1.2 s overload ends before the burst time seen above.
        ship.fluxTracker.forceOverload(1.2f);
        rig.run(2f);
        assertEquals(0, bursts());
        ship.fluxTracker.forceOverload(2f);
        rig.run(1.5f);
        assertEquals(1, bursts());
    }
}
