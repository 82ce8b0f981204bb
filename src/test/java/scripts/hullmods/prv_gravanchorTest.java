/*
 * Tests the gravity anchor hull mod on a cruiser at the origin. Enemies within its pull range (the
 * frigate at 400 and the fighter at 300) must gain velocity straight toward it. The enemy at 1500
 * and the friendly frigate must stay still, and a phased or overloaded anchor pulls nothing. A
 * fighter close to the centre must switch to ship collisions and go back to fighter collisions
 * once it is moved away.
 */
package scripts.hullmods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;

import org.junit.Test;

import standin.Ship;

public class prv_gravanchorTest {

    private Rig rig;
    private Ship anchor, frigate, fighter, far, friend;

    /** A cruiser anchor (pull range 350) at the origin with enemies near and far and a friend beside it. */
    private void setUp() {
        rig = new Rig();
        rig.variant("anchor", HullSize.CRUISER, "prv_gravanchor");
        rig.variant("frigate", HullSize.FRIGATE);
        rig.variant("fighter", HullSize.FIGHTER);
        anchor = Rig.ship("anchor", 0, 0, 0, 0);
        frigate = Rig.ship("frigate", 1, 400, 0, 0);
        fighter = Rig.ship("fighter", 1, 0, 300, 0);
        far = Rig.ship("frigate", 1, 1500, 0, 0);
        friend = Rig.ship("frigate", 0, -300, 0, 0);
    }

    @Test
    public void enemyShipsAndFightersInRangeArePulledIn() {
        setUp();
        rig.run(1f);
        // The pull lies along the line to the anchor: the frigate on the +x axis moves toward -x
        // with no sideways part, and the fighter on +y moves toward -y.
        assertTrue(frigate.getVelocity().x < -0.5f && Math.abs(frigate.getVelocity().y) < 1e-3f);
        assertTrue(fighter.getVelocity().y < -1f && Math.abs(fighter.getVelocity().x) < 1e-3f);
        // Exact zeros show that the out-of-range enemy and the same-side ship (owner 0) are never
        // touched.
        assertEquals(0f, far.getVelocity().length(), 0f);
        assertEquals(0f, friend.getVelocity().length(), 0f);
        assertTrue(frigate.getLocation().x < 400f);
        // the ship jitters once it has a nearest target
        assertTrue(rig.engine.tally.get("jitterUnder") > 0);
    }

    @Test
    public void aPhasedOrOverloadedAnchorPullsNothing() {
        setUp();
        // Spends half a second phased and then half a second overloaded, and expects the summed
        // speeds of both targets to stay exactly zero.
        anchor.phased = true;
        rig.run(0.5f);
        anchor.phased = false;
        anchor.fluxTracker.forceOverload(1f);
        rig.run(0.5f);
        assertEquals(0f, frigate.getVelocity().length() + fighter.getVelocity().length(), 0f);
    }

    @Test
    public void aFighterWithinATenthOfTheClearanceCollidesAsAShip() {
        setUp();
        // clearance: 110 x sqrt(0.1), about 35 from the centre
        fighter.getLocation().set(0f, 30f);
        rig.run(0.25f);
        assertEquals(CollisionClass.SHIP, fighter.getCollisionClass());
        // At 200 from the centre the fighter is well outside the clearance, so it returns to
        // FIGHTER collisions.
        fighter.getLocation().set(0f, 200f);
        rig.run(0.25f);
        assertEquals(CollisionClass.FIGHTER, fighter.getCollisionClass());
    }
}
