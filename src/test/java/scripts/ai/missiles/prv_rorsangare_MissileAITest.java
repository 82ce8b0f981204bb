/*
 * Fires one prv_rorsangare missile from a frigate at a destroyer 700 away and follows it frame by
 * frame: it must stop within about 200 of the enemy, hold still while laying its ring, then
 * expire, leaving five prv_svala_amblast shots.
 */
package scripts.ai.missiles;

import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;

import data.scripts.PRVModPlugin;

import org.junit.Test;
import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

import standin.Ship;
import standin.WeaponRig;

import static org.junit.Assert.*;

public class prv_rorsangare_MissileAITest {

    @Test
    public void stopsLaysARingOverASecondAndFiresAnAmblastFromEachPoint() {
        WeaponRig rig = new WeaponRig();
        rig.engine.modPlugin = new PRVModPlugin();
        rig.missile("prv_rorsangare", 400f, 5).armingTime = 0.5f;
        rig.shot("prv_svala_amblast", 1f, 1000f);
        Ship shooter = rig.ship(HullSize.FRIGATE, 0, 0f, 0f, "prv_rorsangare");
        Ship enemy = rig.ship(HullSize.DESTROYER, 1, 700f, 0f);
        rig.fireOnce(shooter);
        MissileAPI missile = rig.engine.getMissiles().get(0);
        assertTrue(missile.getAI() instanceof prv_rorsangare_MissileAI);

        // Waits up to 3 s for zero speed after 0.1 s of flight, so a missile not yet moving at
        // launch does not count as stopped.
        rig.runUntil(() -> missile.getFlightTime() > 0.1f && missile.getVelocity().length() == 0f, 3f);
        Vector2f stop = new Vector2f(missile.getLocation());
        assertTrue("split within 200 of the enemy", MathUtils.getDistance(enemy, stop) <= 205f);
        // 0.45 s after stopping it has not moved, fired nothing and shows a zero-width sprite;
        // 0.75 s more, 1.2 s in all, it has expired.
        rig.run(0.45f);
        assertEquals("stopped where it split", 0f, MathUtils.getDistance(stop, missile.getLocation()), 0.01f);
        assertEquals("only laying the ring so far", 0, rig.shots("prv_svala_amblast").size());
        assertEquals(0f, missile.getSpriteAPI().getWidth(), 0f);

        rig.run(0.75f);
        assertTrue(missile.isExpired());
        assertEquals(5, rig.shots("prv_svala_amblast").size());
        // Each amblast starts over 200 from the enemy, aims within 10.5 degrees of it and keeps
        // the frigate as its source.
        for (DamagingProjectileAPI amblast : rig.shots("prv_svala_amblast")) {
            assertTrue(MathUtils.getDistance(amblast.getLocation(), enemy.getLocation()) > 200f);
            assertTrue(WeaponRig.offAim(amblast, enemy.getLocation()) <= 10.5f);
            assertSame(shooter, amblast.getSource());
        }
    }
}
