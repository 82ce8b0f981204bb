/*
 * Checks prv_badtar on a destroyer carrying a ballistic, an energy and a missile weapon, each with
 * 10 flux per shot from Rig. Fitted, the mod raises flux per shot to 12 and cuts the two guns'
 * range to 480 while the missile stays at 600. A reapply call on a ship without the mod leaves the
 * base values.
 */
package scripts.hullmods;

import static org.junit.Assert.assertEquals;

import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;

import org.junit.Test;

import standin.Ship;
import standin.Weapon;

public class prv_badtarTest {

    private static Ship ship(Rig rig, String... mods) {
        rig.weapon("b", WeaponType.BALLISTIC);
        rig.weapon("e", WeaponType.ENERGY);
        rig.weapon("m", WeaponType.MISSILE);
        rig.variant("v", HullSize.DESTROYER, mods).weapon("b", 0).weapon("e", 0).weapon("m", 1);
        return Rig.ship("v", 0, 0, 0, 0);
    }

    /** Each weapon's flux per shot and range, in weapon order. */
    private static void assertWeapons(Ship ship, float flux, float range) {
        for (int i = 0; i < 3; i++) {
            Weapon weapon = Rig.weapon(ship, i);
            assertEquals(flux, weapon.getFluxCost(), 1e-4f);
            // The first two weapons are the guns; the third, the missile, stays at 600 in every
            // case.
            assertEquals(i < 2 ? range : 600f, weapon.getRange(), 1e-3f);
        }
    }

    @Test
    public void fittedPenaltiesRaiseFluxCostAndShortenGunRange() {
        // 12 is 10 raised by a fifth, and 480 is 600 cut by a fifth.
        assertWeapons(ship(new Rig(), "prv_badtar"), 12f, 480f);
    }

    @Test
    public void reapplyLeavesAShipWithoutTheHullModAlone() {
        Ship ship = ship(new Rig());
        // Called straight on the ship's stats with the mod's id, even though the variant was built
        // without it.
        prv_badtar.reapply(ship.stats, "prv_badtar");
        assertWeapons(ship, 10f, 600f);
    }
}
