/*
 * Checks the flux compressor hull mod through the percent bonus it puts on the energy rate-of-fire
 * stat under the id "prvfluxcomp". With four firing energy guns, the bonus is still zero at 1.5 s,
 * reaches 100% by 3.3 s and 200% by 6.5 s. It survives a 0.15 s pause and is removed after two
 * seconds of idling. The second case shows that ballistic guns add nothing, so half the energy
 * input doubles the ramp.
 */
package scripts.hullmods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;

import org.junit.Test;

import standin.Ship;

public class prv_fluxcompressorTest {

    private static float bonus(Ship ship) {
        MutableStat.StatMod mod = ship.stats.energyRoFMult.getPercentStatMod("prvfluxcomp");
        return mod == null ? 0f : mod.getValue();
    }

    @Test
    public void fourFiringEnergyWeaponsCompressToDoubleThenTripleRateAndIdleDecaysIt() {
        Rig rig = new Rig();
        rig.weapon("gun", WeaponType.ENERGY);
        rig.variant("fc", HullSize.CRUISER, "prv_fluxcompressor").weapon("gun", 0).weapon("gun", 0).weapon("gun", 0).weapon("gun", 0);
        Ship ship = Rig.ship("fc", 0, 0, 0, 0);
        for (int i = 0; i < 4; i++) Rig.weapon(ship, i).setFiring(true);
        rig.engine.setPlayerShip(ship);

        rig.run(1.5f);
        assertEquals(0f, bonus(ship), 0f);
        rig.run(1.8f);
        assertEquals(100f, bonus(ship), 0f);
        // A percent bonus of 100 turns the base multiplier of 1 into 2; 200 gives 3.
        assertEquals(2f, ship.stats.energyRoFMult.getModifiedValue(), 1e-6f);
        rig.run(3.2f);
        assertEquals(200f, bonus(ship), 0f);
        assertEquals(3f, ship.stats.energyRoFMult.getModifiedValue(), 1e-6f);
        assertEquals("Flux Compressor: 300% firing rate", rig.engine.status.get("prvfluxcomp"));

        for (int i = 0; i < 4; i++) Rig.weapon(ship, i).setFiring(false);
        // the margin above full compression keeps the top tier through a brief pause
        rig.run(0.15f);
        assertEquals(200f, bonus(ship), 0f);
        rig.run(2f);
        assertNull(ship.stats.energyRoFMult.getPercentStatMod("prvfluxcomp"));
        assertEquals(1f, ship.stats.energyRoFMult.getModifiedValue(), 0f);
    }

    @Test
    public void eachFiringEnergyWeaponAddsAQuarterAndOtherKindsNothing() {
        Rig rig = new Rig();
        rig.weapon("e", WeaponType.ENERGY);
        rig.weapon("b", WeaponType.BALLISTIC);
        rig.variant("mix", HullSize.CRUISER, "prv_fluxcompressor").weapon("e", 0).weapon("e", 0).weapon("b", 1).weapon("b", 1);
        Ship ship = Rig.ship("mix", 0, 0, 0, 0);
        for (int i = 0; i < 4; i++) Rig.weapon(ship, i).setFiring(true);
        // half the input: twice the 4.5 s ramp to full compression
        rig.run(7f);
        assertEquals(100f, bonus(ship), 0f);
        rig.run(4f);
        assertEquals(200f, bonus(ship), 0f);

        // Stops the two energy guns (indices 0 and 1) while the ballistic pair keeps firing; since
        // ballistics add nothing, the bonus drains to zero within 3 s.
        for (int i = 0; i < 2; i++) Rig.weapon(ship, i).setFiring(false);
        rig.run(3f);
        assertEquals(0f, bonus(ship), 0f);
    }
}
