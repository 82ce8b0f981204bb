/*
 * Checks the fragbeam point effect. A frigate fires a 200-damage energy beam at a destroyer for
 * 0.35 s, leaving one point, and each beam id comes with an "_1" frag shot spec of speed 300 and
 * range 5000. After a delay the point bursts once into a precise frag sourced from the firing ship
 * plus scattered ones, spawns one negative nebula particle and is gone. The frasare variant fires
 * at a target 800 away and yields three frags in all.
 */
package scripts.weapons.plugins;

import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;

import org.junit.Test;

import standin.Ship;
import standin.Weapon;
import standin.WeaponRig;
import standin.WeaponSpec;

import static org.junit.Assert.*;

public class prvFragbeamFragpointTest {

    /** Fires the beam at a destroyer the given distance ahead just long enough to leave one point, then waits. */
    private static Ship fireOnePoint(WeaponRig rig, String id, float enemyX) {
        // Zero speed and 1000 range; the beam flag and the effect factory make the firing weapon
        // create the points under test.
        WeaponSpec beam = rig.shot(id, 0f, 1000f);
        beam.beam = true;
        beam.type = WeaponType.ENERGY;
        beam.damage = 200f;
        beam.beamEffect = prvFragbeamEffect::new;
        rig.shot(id + "_1", 300f, 5000f);
        Ship ship = rig.ship(HullSize.FRIGATE, 0, 0f, 0f, id);
        rig.ship(HullSize.DESTROYER, 1, enemyX, 0f);
        Weapon weapon = (Weapon) ship.getAllWeapons().get(0);
        weapon.setFiring(true);
        // Holding the trigger for 0.35 s and then releasing it leaves exactly one point.
        rig.run(0.35f);
        weapon.setFiring(false);
        return ship;
    }

    @Test
    public void afterItsDelayAPointBurstsIntoOnePreciseAndSeveralScatteredFragShots() {
        WeaponRig rig = new WeaponRig();
        Ship ship = fireOnePoint(rig, "prv_fragbeam", 400f);
        // 0.25 s after release the burst has not happened yet, so no frag shot exists.
        rig.run(0.25f);
        assertEquals("still waiting", 0, rig.shots("prv_fragbeam_1").size());

        rig.run(0.5f);
        // the beam struck 310 from its weapon: 2 + round(0.93) scattered bursts
        assertEquals(4, rig.shots("prv_fragbeam_1").size());
        int precise = 0;
        // A frag whose source is the firing ship counts as the precise one; the remaining frags
        // are the scattered ones.
        for (DamagingProjectileAPI frag : rig.shots("prv_fragbeam_1")) if (frag.getSource() == ship) precise++;
        assertEquals(1, precise);
        assertEquals(1, (int) rig.engine.tally.get("negativeNebulaParticle"));

        // A further second adds no frags, so the point burst once and did not repeat.
        rig.run(1f);
        assertEquals("it left after bursting", 4, rig.shots("prv_fragbeam_1").size());
    }

    @Test
    public void frasareAlwaysScattersTwo() {
        WeaponRig rig = new WeaponRig();
        fireOnePoint(rig, "prv_frasare", 800f);
        rig.run(1f);
        // With the same single precise frag as above, three frag shots mean two scattered ones
        // even at the farther 800 range.
        assertEquals(3, rig.shots("prv_frasare_1").size());
    }
}
