package scripts.util;

import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.ShipCommand;

import org.junit.Test;
import org.lwjgl.util.vector.Vector2f;

import standin.WeaponRig;

import static org.junit.Assert.*;

public class prvMissileUtilTest {

    @Test
    public void steeringConeAndLeadRules() {
        WeaponRig rig = new WeaponRig();
        rig.missile("m", 500f, 0);
        ShipAPI target = rig.ship(HullSize.FRIGATE, 1, 300f, 100f);
        target.getVelocity().set(0f, 50f);
        MissileAPI missile = (MissileAPI) rig.engine.spawnProjectile(null, null, "m", new Vector2f(), 0f, null);

        assertEquals("counter-clockwise of the facing: left", ShipCommand.TURN_LEFT, prvMissileUtil.getOrientationCommand(missile, target));
        missile.setFacing(40f);
        assertEquals(ShipCommand.TURN_RIGHT, prvMissileUtil.getOrientationCommand(missile, target));

        // about 21.6 degrees off the facing 40, so it would swing past within 0.1 s at 300 degrees a second
        missile.setAngularVelocity(-300f);
        prvMissileUtil.dampenTurning(missile, target);
        assertEquals(-215.65f, missile.getAngularVelocity(), 0.1f);

        // the frigate's edge counts for range; the arc is the full width around the facing
        assertTrue(prvMissileUtil.isInCone(target, new Vector2f(), 50f, 18f, 280f));
        assertFalse(prvMissileUtil.isInCone(target, new Vector2f(), 50f, 18f, 270f));
        assertFalse(prvMissileUtil.isInCone(target, new Vector2f(), 50f, 60f, 280f));

        assertEquals(new Vector2f(300f, 150f), prvMissileUtil.getTargetSolution(target, true, 1f));
        assertEquals("half the lead without eccm", new Vector2f(300f, 125f), prvMissileUtil.getTargetSolution(target, false, 1f));
    }
}
