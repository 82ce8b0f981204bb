/*
 * Checks the limit-break system on a cruiser with an energy laser in group 0, a missile launcher
 * in group 1 and the prv_badtar hull mod. With the mod alone, the laser's 100 flux per shot reads
 * as 120 and its range as 480. After 1.5 s with the system on, it is active: laser flux cost 0,
 * range 600, energy rate of fire 1.5, malfunction chance 0.025, flux above 90% of max, only the
 * energy group autofiring, and three status lines shown. Four seconds later it is off and every
 * value is back to the hull mod baseline.
 */
package scripts.shipsystems;

import static org.junit.Assert.*;

import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;
import org.junit.Test;
import org.lwjgl.util.vector.Vector2f;
import scripts.hullmods.prv_badtar;
import standin.*;

public class prv_limitbreakTest {

    @Test
    public void liftsLimitsWhileOnAndRestoresAfter() {
        Settings settings = Host.settings();
        Engine engine = Host.combat();
        // Registering the hull mod before the variant lets the ship pick up its penalties when it
        // is created, which the baseline assertions depend on.
        settings.hullMods.put("prv_badtar", new HullModSpec("prv_badtar", new prv_badtar()));
        settings.systems.put("prv_limitbreak", new ShipSystem.Spec("prv_limitbreak", prv_limitbreak::new, 1f, 3f, 1f, 5f));
        WeaponSpec laser = new WeaponSpec("laser");
        laser.type = WeaponType.ENERGY;
        laser.fluxPerShot = 100f;
        WeaponSpec rocket = new WeaponSpec("rocket");
        rocket.type = WeaponType.MISSILE;
        settings.weapons.put("laser", laser);
        settings.weapons.put("rocket", rocket);
        settings.variants.put("v", new Variant("v", new HullSpec("h", HullSize.CRUISER))
                .weapon("laser", 0).weapon("rocket", 1).hullMod("prv_badtar").system("prv_limitbreak"));
        Ship ship = Ship.create("v", 0, new Vector2f(), 0f);
        engine.setPlayerShip(ship);
        Weapon gun = (Weapon) ship.getAllWeapons().get(0);
        assertEquals(120f, gun.getFluxCost(), 0.01f);
        assertEquals(480f, gun.getRange(), 0.01f);

        assertTrue(ship.useSystem());
        // Fifteen steps of 0.1 s give 1.5 s, enough for the system to reach its active state.
        for (int i = 0; i < 15; i++) engine.advance(0.1f);
        assertEquals(ShipSystemAPI.SystemState.ACTIVE, ship.getSystem().getState());
        assertEquals(0f, gun.getFluxCost(), 0.01f);
        assertEquals(600f, gun.getRange(), 0.01f);
        assertEquals(1.5f, ship.stats.energyRoFMult.getModifiedValue(), 0.001f);
        assertEquals(0.025f, ship.stats.weaponMalfunctionChance.getModifiedValue(), 0.0001f);
        assertTrue(ship.getCurrFlux() > ship.getMaxFlux() * 0.9f);
        // Group 0 holds the energy laser and group 1 the missile launcher, so autofire must switch
        // on only for the energy group.
        assertTrue(ship.getWeaponGroupsCopy().get(0).isAutofiring());
        assertFalse(ship.getWeaponGroupsCopy().get(1).isAutofiring());
        assertEquals(3, engine.status.size());

        // Four more seconds take the system off, and each changed stat and autofire flag must
        // return to its value before activation.
        for (int i = 0; i < 40; i++) engine.advance(0.1f);
        assertFalse(ship.getSystem().isOn());
        assertEquals(120f, gun.getFluxCost(), 0.01f);
        assertEquals(480f, gun.getRange(), 0.01f);
        assertEquals(1f, ship.stats.energyRoFMult.getModifiedValue(), 0.001f);
        assertFalse(ship.getWeaponGroupsCopy().get(0).isAutofiring());
    }
}
