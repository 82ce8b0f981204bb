/*
 * Follows prv_svala missiles with a 2 s flight limit and counts the prv_svala_amblast shots they
 * split into. With a destroyer in reach it must arm, turn toward it and split within 400 of it
 * before fizzling, into five amblasts aimed at it; with no enemy it must fizzle and then split
 * toward a point 400 ahead.
 */
package scripts.ai.missiles;

import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.util.Misc;

import data.scripts.PRVModPlugin;

import org.junit.Test;
import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

import standin.Ship;
import standin.WeaponRig;

import static org.junit.Assert.*;

public class prv_svala_MissileAITest {

    private static WeaponRig rig() {
        WeaponRig rig = new WeaponRig();
        rig.engine.modPlugin = new PRVModPlugin();
        rig.missile("prv_svala", 500f, 5).maxFlightTime = 2f;
        rig.shot("prv_svala_amblast", 800f, 1000f);
        return rig;
    }

    @Test
    public void steersAtItsTargetAndSplitsIntoAmblastsAroundIt() {
        WeaponRig rig = rig();
        Ship shooter = rig.ship(HullSize.FRIGATE, 0, 0f, 0f, "prv_svala");
        Ship enemy = rig.ship(HullSize.DESTROYER, 1, 700f, 500f);
        rig.fireOnce(shooter);
        MissileAPI missile = rig.engine.getMissiles().get(0);
        assertTrue(missile.getAI() instanceof prv_svala_MissileAI);

        // Location and facing are saved each frame, so their values at the split stay readable
        // once the missile has expired.
        Vector2f[] last = {null};
        float[] lastFacing = {0f};
        rig.runUntil(() -> {
            last[0] = new Vector2f(missile.getLocation());
            lastFacing[0] = missile.getFacing();
            return missile.isExpired();
        }, 4f);

        assertTrue(missile.isExpired());
        // At least 1 s of flight shows it armed first, and zero time since fizzling shows it split
        // under power.
        assertTrue("armed first", missile.getFlightTime() >= 1f);
        assertEquals("split before fizzling", 0f, missile.getTimeSinceFizzling(), 0f);
        assertTrue("within split range", MathUtils.getDistance(enemy, last[0]) <= 400f + 5f);
        float toEnemy = Misc.getAngleInDegrees(last[0], enemy.getLocation());
        // At the split its facing lies within 15 degrees of the line to the enemy.
        assertTrue("turned toward it", Math.abs(MathUtils.getShortestRotation(lastFacing[0], toEnemy)) <= 15f);
        assertEquals(5, rig.shots("prv_svala_amblast").size());
        for (DamagingProjectileAPI amblast : rig.shots("prv_svala_amblast")) {
            // Each amblast spawns over 70 from the enemy, aims within 10.5 degrees of it and keeps
            // the frigate as its source.
            assertTrue(MathUtils.getDistance(amblast.getLocation(), enemy.getLocation()) > 70f);
            assertTrue(WeaponRig.offAim(amblast, enemy.getLocation()) <= 10.5f);
            assertSame(shooter, amblast.getSource());
        }
    }

    @Test
    public void aFizzlingMissileSplitsTowardAPointAheadWithoutATarget() {
        WeaponRig rig = rig();
        Ship shooter = rig.ship(HullSize.FRIGATE, 0, 0f, 0f, "prv_svala");
        rig.fireOnce(shooter);
        MissileAPI missile = rig.engine.getMissiles().get(0);
        Vector2f[] ahead = {null};
        rig.runUntil(() -> {
            // The point 400 ahead on the current facing is recomputed each frame, so at expiry it
            // marks where the split should aim.
            ahead[0] = MathUtils.getPoint(missile.getLocation(), 400f, missile.getFacing());
            return missile.isExpired();
        }, 4f);

        // Over 1 s since fizzling: with no target it split only well after its flight time ran
        // out.
        assertTrue(missile.getTimeSinceFizzling() > 1f);
        assertEquals(5, rig.shots("prv_svala_amblast").size());
        for (DamagingProjectileAPI amblast : rig.shots("prv_svala_amblast")) {
            assertTrue(WeaponRig.offAim(amblast, ahead[0]) <= 10.5f);
        }
    }
}
