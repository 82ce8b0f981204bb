/*
 * Follows single prv_sidensvans missiles from a frigate and counts the prv_sidensvans_1 shots they
 * break into. It must break into three after passing close by an enemy whichever way it flies,
 * break at once when damaged near one, and break on a pass at a distance between the plain and
 * widened priming range only when the shooter has eccm.
 */
package scripts.ai.missiles;

import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;

import data.scripts.PRVModPlugin;

import java.util.List;

import org.junit.Test;
import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

import standin.Ship;
import standin.WeaponRig;

import static org.junit.Assert.*;

public class prv_sidensvans_MissileAITest {

    /**
     * Each call builds a fresh rig, so shots of one run never count in the next.
     */
    private static WeaponRig rig() {
        WeaponRig rig = new WeaponRig();
        rig.engine.modPlugin = new PRVModPlugin();
        rig.missile("prv_sidensvans", 600f, 0);
        rig.shot("prv_sidensvans_1", 700f, 800f);
        return rig;
    }

    @Test
    public void breaksIntoThreeShotsOnceItHasPassedTheEnemyWhateverTheHeading() {
        for (float facing : new float[]{0f, 180f}) {
            // ahead is +1 when flying along +x and -1 along -x; multiplying an x by it measures
            // distance along the heading, so the checks read the same both ways.
            float ahead = facing == 0f ? 1f : -1f;
            WeaponRig rig = rig();
            Ship shooter = rig.ship(HullSize.FRIGATE, 0, 0f, 0f, "prv_sidensvans");
            shooter.setFacing(facing);
            // The enemy sits 600 ahead and 60 to the side, so the missile passes near it but not
            // through it.
            Ship enemy = rig.ship(HullSize.FRIGATE, 1, 600f * ahead, 60f);
            rig.fireOnce(shooter);
            MissileAPI missile = rig.engine.getMissiles().get(0);
            assertTrue(missile.getAI() instanceof prv_sidensvans_MissileAI);
            // Saved each frame, the last location holds where the missile broke once it has
            // expired.
            Vector2f[] last = {null};
            rig.runUntil(() -> {
                last[0] = new Vector2f(missile.getLocation());
                return missile.isExpired();
            }, 3f);

            assertTrue(missile.isExpired());
            List<DamagingProjectileAPI> shots = rig.shots("prv_sidensvans_1");
            assertEquals(3, shots.size());
            // It broke only beyond the enemy along the heading, more than 100 from it and within
            // 60 of its line.
            assertTrue("left behind", last[0].x * ahead > enemy.getLocation().x * ahead);
            assertTrue("out of priming range", MathUtils.getDistance(enemy, last[0]) > 100f);
            assertTrue("passed close", Math.abs(last[0].y - 60f) < 60f);
            // the first shot turns at most 60 degrees off the aim at the enemy, whatever the missile's heading
            float aim = VectorUtils.getAngle(last[0], enemy.getLocation());
            // The 70-degree bound leaves a margin over the 60 degrees the first shot may turn.
            assertTrue("first shot aimed back", Math.abs(MathUtils.getShortestRotation(aim, shots.get(0).getFacing())) < 70f);
        }
    }

    @Test
    public void hullAtThreeQuartersInRangeBreaksItAtOnce() {
        WeaponRig rig = rig();
        Ship shooter = rig.ship(HullSize.FRIGATE, 0, 0f, 0f, "prv_sidensvans");
        Ship enemy = rig.ship(HullSize.DESTROYER, 1, 600f, 0f);
        rig.fireOnce(shooter);
        MissileAPI missile = rig.engine.getMissiles().get(0);
        // Within 100 of the destroyer, 25 energy damage from the enemy hits the missile; 0.35 s
        // later it has broken into three before passing 70 beyond the destroyer's centre.
        rig.runUntil(() -> MathUtils.isWithinRange(enemy, missile, 100f), 2f);
        rig.engine.applyDamage(missile, missile.getLocation(), 25f, DamageType.ENERGY, 0f, false, false, enemy);
        rig.run(0.35f);

        assertTrue(missile.isExpired());
        assertEquals(3, rig.shots("prv_sidensvans_1").size());
        assertTrue("still short of the enemy's far side", missile.getLocation().x < enemy.getLocation().x + 70f);
    }

    @Test
    public void eccmWidensThePrimingRange() {
        for (boolean eccm : new boolean[]{false, true}) {
            WeaponRig rig = rig();
            // With no turn rate the missile flies straight along x, so its closest pass depends
            // only on where the target stands.
            rig.settings.weapons.get("prv_sidensvans").maxTurnRate = 0f;
            Ship shooter = eccm ? rig.ship(HullSize.FRIGATE, 0, 0f, 0f, "prv_sidensvans", "eccm")
                    : rig.ship(HullSize.FRIGATE, 0, 0f, 0f, "prv_sidensvans");
            // flying straight along x, its edge passes 110 from the frigate's: between 100 and 133
            rig.ship(HullSize.FRIGATE, 1, 500f, 40f + 115f);
            rig.fireOnce(shooter);
            rig.run(3.5f);
            // On this pass a plain missile never primes and fires nothing; with eccm it breaks
            // into three.
            assertEquals(eccm ? 3 : 0, rig.shots("prv_sidensvans_1").size());
        }
    }
}
