/*
 * Checks the tofsmes missile, a 200-damage energy missile with 400 EMP, 0.3 s arming time, speed
 * 400 and no warheads, whose on-fire effect sets up a plugin in engine custom data. Once armed
 * near an enemy ship, the missile expires before reaching it and turns into EMP arcs that deal
 * exactly its 200 damage and 820 EMP over four arcs. It ignores friendly ships and plain shots but
 * strikes an enemy missile. The plugin removes itself once its missile is gone.
 */
package scripts.weapons.plugins;

import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;

import org.junit.Test;
import org.lwjgl.util.vector.Vector2f;

import standin.Ship;
import standin.WeaponRig;
import standin.WeaponSpec;

import static org.junit.Assert.*;

public class prvTofsmesEmpPluginTest {

    private static WeaponRig rig() {
        WeaponRig rig = new WeaponRig();
        WeaponSpec tofsmes = rig.missile("prv_tofsmes", 400f, 0);
        tofsmes.damage = 200f;
        tofsmes.damageType = DamageType.ENERGY;
        tofsmes.emp = 400f;
        tofsmes.armingTime = 0.3f;
        tofsmes.onFire = new prvTofsmesOnFireEffect();
        return rig;
    }

    @Test
    public void anArmedMissileNearAnEnemyBecomesArcsCarryingItsDamageAndEmp() {
        WeaponRig rig = rig();
        Ship ship = rig.ship(HullSize.FRIGATE, 0, 0f, 0f, "prv_tofsmes");
        Ship enemy = rig.ship(HullSize.FRIGATE, 1, 400f, 0f);
        rig.fireOnce(ship);
        // The missile list holds only this one missile, since the enemy has no weapons.
        MissileAPI missile = rig.engine.getMissiles().get(0);
        rig.runUntil(missile::isExpired, 3f);

        assertTrue(missile.isExpired());
        assertTrue("went off near it", missile.getLocation().x < enemy.getLocation().x);
        assertEquals(1500f - 200f, enemy.getHitpoints(), 0.01f);
        // 400 × (1 + 3 × 0.35) = 820 EMP in all, carried by the four arcs counted next.
        assertEquals(400f * (1f + 3f * 0.35f), enemy.empTaken, 0.01f);
        assertEquals(4, (int) rig.engine.tally.get("empArc"));
        rig.run(0.2f);
        assertNull("the plugin left", rig.engine.getCustomData().get("prv_tofsmes_plugin"));
    }

    @Test
    public void friendsAndPlainShotsAreLeftAloneWhileAnEnemyMissileIsStruck() {
        WeaponRig rig = rig();
        // Launch speed 0 keeps the enemy drone missile sitting at x 600 as a fixed target.
        rig.missile("drone_missile", 0f, 0).launchSpeed = 0f;
        rig.shot("slug", 0f, 5000f);
        Ship ship = rig.ship(HullSize.FRIGATE, 0, 0f, 0f, "prv_tofsmes");
        Ship friend = rig.ship(HullSize.FRIGATE, 0, 250f, 0f);
        Ship enemy = rig.ship(HullSize.FRIGATE, 1, 2000f, 0f);
        // The slug spec has speed 0, so this plain enemy shot sits at (400, 10) right in the
        // missile's path.
        DamagingProjectileAPI slug = (DamagingProjectileAPI) rig.engine.spawnProjectile(enemy, null, "slug", new Vector2f(400f, 10f), 180f, null);
        MissileAPI target = (MissileAPI) rig.engine.spawnProjectile(enemy, null, "drone_missile", new Vector2f(600f, 0f), 180f, null);
        rig.fireOnce(ship);
        MissileAPI missile = (MissileAPI) rig.shots("prv_tofsmes").get(0);
        rig.runUntil(missile::isExpired, 3f);

        // The missile passes the slug at 400 and the friend at 250, and ends past 500 on its way
        // to the drone missile.
        assertTrue(missile.getLocation().x > 500f);
        assertTrue("struck and destroyed", target.isExpired());
        assertFalse(slug.isExpired());
        // The friend at 250 keeps its full 1500 hull and takes no EMP.
        assertEquals(1500f, friend.getHitpoints(), 0f);
        assertEquals(0f, friend.empTaken, 0f);
    }
}
