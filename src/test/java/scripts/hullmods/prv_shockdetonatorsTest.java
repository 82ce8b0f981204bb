/*
 * Tests the shock-detonators hull mod with a destroyer that has high-explosive, kinetic and
 * missile guns, and a cruiser target with no flux dissipation whose shield is up. A listener
 * records each hit's damage type. A high-explosive gun shot on the shield must arrive as energy,
 * causing soft flux only and spawning hit particles. Missiles, kinetic shots and hull hits must
 * keep their types and effects.
 */
package scripts.hullmods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.ProjectileSpawnType;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;
import com.fs.starfarer.api.combat.listeners.DamageTakenModifier;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.lwjgl.util.vector.Vector2f;

import standin.Ship;
import standin.WeaponSpec;

public class prv_shockdetonatorsTest {

    private Rig rig;
    private Ship target;
    /** The type of each hit as the target takes it. */
    private final List<DamageType> taken = new ArrayList<>();

    /** A shooter with the hull mod and three guns, and a shielded target 400 ahead with its shield up. */
    private Ship setUp() {
        rig = new Rig();
        rig.weapon("he", WeaponType.BALLISTIC).damageType = DamageType.HIGH_EXPLOSIVE;
        rig.weapon("kinetic", WeaponType.BALLISTIC).damageType = DamageType.KINETIC;
        WeaponSpec missile = rig.weapon("rocket", WeaponType.MISSILE);
        missile.damageType = DamageType.HIGH_EXPLOSIVE;
        missile.spawnType = ProjectileSpawnType.MISSILE;
        rig.variant("shooter", HullSize.DESTROYER, "prv_shockdetonators").weapon("he", 0).weapon("kinetic", 0).weapon("rocket", 1);
        // Without dissipation, flux from each hit stays put, so the before and after readings in
        // land differ only by that hit.
        rig.variant("target", HullSize.CRUISER).hull.shield(180f).fluxDissipation = 0f;
        Ship shooter = Rig.ship("shooter", 0, 0, 0, 0);
        target = Rig.ship("target", 1, 400, 0, 180);
        target.shield.toggleOn();
        target.addListener((DamageTakenModifier) (param, t, damage, point, shieldHit) -> {
            taken.add(damage.getType());
            return null;
        });
        // One second lets the shield finish raising before any shot lands.
        rig.run(1f);
        return shooter;
    }

    /** Lands a shot of the weapon on the target's front and returns the flux (soft, hard) it caused. */
    private float[] land(Ship shooter, int weapon, boolean onShield) {
        DamagingProjectileAPI shot = rig.shot(shooter, weapon);
        // The shield is lowered after the shot is created but before the baseline is read, so a
        // hull hit starts from the current flux.
        if (!onShield) target.shield.toggleOff();
        float flux = target.getCurrFlux(), hard = target.fluxTracker.getHardFlux();
        rig.engine.landProjectile(shot, target, new Vector2f(290, 0));
        // Soft flux is the total change less the hard change; for example, a total rise of 100
        // with no hard rise gives {100, 0}.
        return new float[]{target.getCurrFlux() - flux - (target.fluxTracker.getHardFlux() - hard), target.fluxTracker.getHardFlux() - hard};
    }

    @Test
    public void highExplosiveShotOnAShieldBecomesSoftEnergyFlux() {
        Ship shooter = setUp();
        int particles = rig.engine.tally.getOrDefault("hitParticle", 0);
        float[] flux = land(shooter, 0, true);
        // 100 energy damage x shield mult 1, soft; high-explosive would have been 50 hard
        assertEquals(100f, flux[0], 1e-3f);
        assertEquals(0f, flux[1], 0f);
        assertEquals(List.of(DamageType.ENERGY), taken);
        assertTrue(rig.engine.tally.getOrDefault("hitParticle", 0) > particles);
    }

    @Test
    public void missilesKineticShotsAndHullHitsAreLeftAlone() {
        Ship shooter = setUp();
        // The rocket's high-explosive hit on the shield still counts 50 hard flux, and the kinetic
        // shot counts 200 hard flux.
        assertEquals(50f, land(shooter, 2, true)[1], 1e-3f);
        assertEquals(200f, land(shooter, 1, true)[1], 1e-3f);
        float hull = target.getHitpoints();
        float[] flux = land(shooter, 0, false);
        // With the shield down, the high-explosive shot adds no flux and takes 100 hull.
        assertEquals(0f, flux[0] + flux[1], 0f);
        assertEquals(100f, hull - target.getHitpoints(), 1e-3f);
        // All three hits reach the target with their own types unchanged.
        assertEquals(List.of(DamageType.HIGH_EXPLOSIVE, DamageType.KINETIC, DamageType.HIGH_EXPLOSIVE), taken);
    }
}
