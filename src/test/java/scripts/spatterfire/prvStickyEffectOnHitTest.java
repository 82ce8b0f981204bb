/*
 * Lands 200-damage shots directly on a 4000-hull destroyer to check three sticky fire on-hit
 * effects. Each shot registers its spec the first time an id is used, so later landings under the
 * same id reuse the first on-hit plugin. Spatterfire ticks every half second, merges a nearby
 * second hit into an existing burn point and starts a new point for a far one, then burns out.
 * Doomfire burns slowly and then explodes once on a timer, hurting a nearby frigate and the
 * burning ship by the same amount. Pureflame waits before its first tick and scales its burn by
 * the target's corona resistance.
 */
package scripts.spatterfire;

import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.OnHitEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;

import org.junit.Test;
import org.lwjgl.util.vector.Vector2f;

import standin.Ship;
import standin.WeaponRig;
import standin.WeaponSpec;

import static org.junit.Assert.*;

public class prvStickyEffectOnHitTest {
    /**
     * JUnit builds a new instance per test method, so each test gets its own rig, shooter and
     * enemy.
     */
    private final WeaponRig rig = new WeaponRig();
    private final Ship shooter = rig.ship(HullSize.FRIGATE, 0, 0f, 0f);
    private final Ship enemy = rig.ship(HullSize.DESTROYER, 1, 500f, 0f);

    /** A 200 damage shot of the kind landing on the enemy at x, y, as the host's collision would. */
    private void land(String id, OnHitEffectPlugin onHit, DamageType type, float x, float y) {
        // Only the first call per id builds the spec, so the later calls that pass a null on-hit
        // plugin still use the one from the first call.
        if (!rig.settings.weapons.containsKey(id)) {
            WeaponSpec spec = rig.shot(id, 0f, 1000f);
            spec.damage = 200f;
            spec.damageType = type;
            spec.onHit = onHit;
        }
        Vector2f point = new Vector2f(x, y);
        DamagingProjectileAPI shot = (DamagingProjectileAPI) rig.engine.spawnProjectile(shooter, null, id, point, 0f, null);
        rig.engine.landProjectile(shot, enemy, point);
    }

    private float lost() {
        // 4000 is the destroyer's full hull, as the assertions' sums show.
        return 4000f - enemy.getHitpoints();
    }

    @Test
    public void spatterfireBurnsEveryHalfSecondUntilSpentAndNearHitsJoinIt() {
        land("prv_spatterfire", new prvSpatterFireOnHit(), DamageType.ENERGY, 430f, 0f);
        rig.engine.advance(WeaponRig.FRAME);
        assertEquals("the hit, then a first tick of (200/4 + 30)/2", 200f + 40f, lost(), 0.01f);
        rig.run(0.2f);
        // A second hit at the same point, 0.2 s later, joins the burn already there.
        land("prv_spatterfire", null, DamageType.ENERGY, 430f, 0f);
        rig.engine.advance(WeaponRig.FRAME);
        assertEquals("joined: no tick of its own", 440f + 0f, lost(), 0.01f);
        rig.run(0.35f);
        assertEquals("the joined point's tick: (360/4 + 30)/2", 440f + 60f, lost(), 0.01f);

        // At 570 this hit is 140 from the first point at 430, far enough to start a point of its
        // own.
        land("prv_spatterfire", null, DamageType.ENERGY, 570f, 0f);
        rig.engine.advance(WeaponRig.FRAME);
        assertEquals("a far hit starts a point of its own", 700f + 40f, lost(), 0.01f);

        rig.run(8f);
        float spent = lost();
        // Three landed hits make 600, and the burn adds a little over 600 more before it is spent,
        // giving a total between 1200 and 1260.
        assertTrue("burned out near the 600 stuck", spent > 600f + 600f && spent < 600f + 660f);
        rig.run(1f);
        // Once burned out, no more damage arrives, so the loss is unchanged to the exact value.
        assertEquals(spent, lost(), 0f);
    }

    @Test
    public void doomfireExplodesOnItsTimerHittingShipsNearby() {
        // The neighbour frigate sits 100 past the enemy at x 600, close enough to be caught in the
        // blast, with 1500 hull.
        Ship neighbour = rig.ship(HullSize.FRIGATE, 1, 600f, 0f);
        land("prv_doomfire", new prvDoomfireOnHit(), DamageType.ENERGY, 430f, 0f);
        rig.run(2.4f);
        // No explosion yet at 2.4 s; one follows within the next 0.6 s.
        assertNull(rig.engine.tally.get("damagingExplosion"));
        assertTrue("a slow burn first", lost() < 200f + 40f);
        float before = lost();
        rig.run(0.6f);
        assertEquals(1, (int) rig.engine.tally.get("damagingExplosion"));
        float blast = 1500f - neighbour.getHitpoints();
        assertTrue("about 3/4 of what was left", blast > 130f && blast <= 150f);
        assertEquals("the burning ship takes as much itself", before + blast, lost(), 1f);
    }

    @Test
    public void pureflameWaitsItsDelayThenBurnsHighExplosiveScaledByCoronaResistance() {
        // Corona resistance at half scales down the pureflame burn, which is where its tick of
        // 32.5 comes from.
        enemy.getMutableStats().getDynamic().getStat("corona_resistance").modifyMult("test", 0.5f);
        land("prv_pureflame", new prvPureflameOnHit(), DamageType.HIGH_EXPLOSIVE, 430f, 0f);
        rig.run(0.3f);
        // After 0.3 s only the 200 hit has landed; the first burn tick comes by 0.6 s.
        assertEquals(200f, lost(), 0.01f);
        rig.run(0.3f);
        assertEquals("(200 x 0.15 + 100)/2, halved", 200f + 32.5f, lost(), 0.01f);
    }
}
