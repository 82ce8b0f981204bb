package scripts.hullmods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;

import org.junit.Test;

import standin.Ship;

public class prv_blastheaterTest {

    private Rig rig;
    private Ship ship;

    /** A cruiser with a ballistic and an energy weapon (0.5 s, 10 flux a shot) and no dissipation. */
    private void setUp() {
        rig = new Rig();
        rig.weapon("b", WeaponType.BALLISTIC);
        rig.weapon("e", WeaponType.ENERGY);
        rig.variant("heater", HullSize.CRUISER, "prv_blastheater").weapon("b", 0).weapon("e", 0).hull.fluxDissipation = 0f;
        ship = Rig.ship("heater", 0, 0, 0, 0);
    }

    /** Holds the flux level for a while (longer than the listener's 0.2-0.3 s tick). */
    private void atFlux(float level) {
        ship.fluxTracker.setCurrFlux(ship.getMaxFlux() * level);
        rig.run(0.35f);
    }

    private void assertWeapons(float ballisticRof, float energyFlux) {
        assertEquals(0.5f / ballisticRof, Rig.weapon(ship, 0).getCooldown(), 1e-5f);
        assertEquals(energyFlux, Rig.weapon(ship, 1).getFluxCost(), 1e-4f);
    }

    @Test
    public void lowFluxSpeedsBallisticsHighFluxCheapensEnergyBetweenNeither() {
        setUp();
        atFlux(0f);
        assertWeapons(1.35f, 10f);
        assertTrue(rig.engine.tally.get("smoothParticle") > 0);
        atFlux(1f);
        assertWeapons(1f, 6.5f);
        atFlux(0.5f);
        assertWeapons(1f, 10f);
    }
}
