/*
 * Tests the shatter-rods hull mod by landing shots from a destroyer on the front of a cruiser that
 * has 1e6 hull points. A listener on the target records each hit's damage type. Kinetic hits on
 * the hull must arrive as fragmentation that deals either 100 or 300, spawning hit particles.
 * Kinetic hits on a raised shield, and high-explosive shots, keep their type.
 */
package scripts.hullmods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;
import com.fs.starfarer.api.combat.listeners.DamageTakenModifier;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.lwjgl.util.vector.Vector2f;

import standin.Ship;

public class prv_shatterrodsTest {

    private Rig rig;
    private Ship shooter, target;
    private final List<DamageType> taken = new ArrayList<>();

    private void setUp() {
        rig = new Rig();
        rig.weapon("kinetic", WeaponType.BALLISTIC).damageType = DamageType.KINETIC;
        rig.weapon("he", WeaponType.BALLISTIC).damageType = DamageType.HIGH_EXPLOSIVE;
        rig.variant("shooter", HullSize.DESTROYER, "prv_shatterrods").weapon("kinetic", 0).weapon("he", 1);
        // The huge hull pool keeps the target alive through 300 hits, so each hit's loss can be
        // measured.
        rig.variant("target", HullSize.CRUISER).hull.shield(180f).hitpoints = 1e6f;
        shooter = Rig.ship("shooter", 0, 0, 0, 0);
        target = Rig.ship("target", 1, 400, 0, 180);
        // Returning null keeps the listener to recording; it changes no damage.
        target.addListener((DamageTakenModifier) (param, t, damage, point, shieldHit) -> {
            taken.add(damage.getType());
            return null;
        });
    }

    /** Lands a shot of the weapon on the target's front; returns the hull it took. */
    private float land(int weapon) {
        float hull = target.getHitpoints();
        // (290, 0) is on the side of the target, at x = 400 facing 180, that looks back toward the
        // shooter.
        rig.engine.landProjectile(rig.shot(shooter, weapon), target, new Vector2f(290, 0));
        return hull - target.getHitpoints();
    }

    @Test
    public void kineticHullHitsBecomeFragmentationSomeTripled() {
        setUp();
        int tripled = 0;
        // Three hundred hits: each must deal 100 or 300, and the share of tripled hits must fall
        // between 25 and 85, a wide band around the roughly 54 expected at 0.18.
        for (int i = 0; i < 300; i++) {
            float dealt = land(0);
            assertTrue(dealt == 100f || dealt == 300f);
            if (dealt == 300f) tripled++;
            assertEquals(DamageType.FRAGMENTATION, taken.get(i));
        }
        // the chance for 100 damage is 100 / (0.75 x 100 + 10) - 1, about 0.18
        assertTrue("tripled " + tripled, tripled > 25 && tripled < 85);
        // At least eight hit particles are expected per hit.
        assertTrue(rig.engine.tally.get("hitParticle") >= 300 * 8);
    }

    @Test
    public void shieldHitsAndOtherTypesAreLeftAlone() {
        setUp();
        target.shield.toggleOn();
        // The second lets the shield come up before the shot lands; a shield hit costs no hull.
        rig.run(1f);
        assertEquals(0f, land(0), 0f);
        target.shield.toggleOff();
        assertEquals(100f, land(1), 0f);
        assertEquals(List.of(DamageType.KINETIC, DamageType.HIGH_EXPLOSIVE), taken);
    }
}
