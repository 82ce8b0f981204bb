/*
 * Checks the tcore hull mod over 811 frames. Ballistic, energy and missile rate of fire must move
 * together, sweeping between 1 and 2 and repeating every 13.5 s, with the weapon glow tracking the
 * rate minus one. The checks also cover weapon cooldown, the player status text, and a glow call
 * on every frame.
 */
package scripts.hullmods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;

import org.junit.Test;

import standin.Ship;
import standin.Stats;

public class prv_tcoreTest {

    @Test
    public void rateOfFireOfAllKindsSweepsWithTheSineAndThePlayerSeesIt() {
        Rig rig = new Rig();
        rig.weapon("b", WeaponType.BALLISTIC);
        rig.weapon("e", WeaponType.ENERGY);
        rig.weapon("m", WeaponType.MISSILE);
        rig.variant("t", HullSize.CRUISER, "prv_tcore").weapon("b", 0).weapon("e", 0).weapon("m", 1);
        Ship ship = Rig.ship("t", 0, 0, 0, 0);
        rig.engine.setPlayerShip(ship);
        Stats stats = ship.stats;

        // 811 frames of 1/60 s: frames 0 and 810 lie exactly 13.5 s, one period, apart.
        float[] seen = new float[811];
        // Starting min at 2 and max at 1 lets any rate in the 1..2 range update both.
        float min = 2f, max = 1f;
        for (int i = 0; i < seen.length; i++) {
            rig.engine.advance(1f / 60f);
            float rof = stats.ballisticRoFMult.getModifiedValue();
            assertEquals(rof, stats.energyRoFMult.getModifiedValue(), 1e-6f);
            assertEquals(rof, stats.missileRoFMult.getModifiedValue(), 1e-6f);
            assertEquals(rof - 1f, ship.weaponGlow, 1e-6f);
            seen[i] = rof;
            min = Math.min(min, rof);
            max = Math.max(max, rof);
        }
        // |sin(2πt/27)| repeats every 13.5 s (810 frames) and sweeps 0..1 within it
        assertEquals(seen[0], seen[810], 1e-3f);
        assertTrue(min < 1.01f && max > 1.99f);
        // a faster rate means a shorter cooldown for the ship's weapons
        assertEquals(0.5f / seen[810], Rig.weapon(ship, 0).getCooldown(), 1e-5f);
        // The status shows the bonus rounded to tens of percent; for example, a rate of 1.37 gives
        // round(3.7) × 10 = 40, so "40%".
        assertTrue(rig.engine.status.get("prv_tcore").contains("射速增加 " + Math.round((seen[810] - 1f) * 10f) * 10 + "%"));
        assertTrue(rig.engine.tally.get("weaponGlow") >= 811);
    }
}
