/*
 * Test harness for the hull mod tests: building one takes settings and a combat engine from Host,
 * fixes Misc.random at seed 7 so random rolls repeat, and registers eleven hull mod effects under
 * their ids. Helpers register weapon specs and variants in the same settings, create ships from
 * those variants, and step the engine in frames of 1/60 s. The field initialisers run before the
 * constructor, so the mods land in the same settings the helpers use.
 */
package scripts.hullmods;

import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.HullModEffect;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;
import com.fs.starfarer.api.util.Misc;

import java.util.Random;

import org.lwjgl.util.vector.Vector2f;

import standin.Engine;
import standin.Host;
import standin.HullModSpec;
import standin.HullSpec;
import standin.Settings;
import standin.Ship;
import standin.Variant;
import standin.Weapon;
import standin.WeaponSpec;

/** A fresh stand-in combat with the mod's hull mods registered under their ids, as the mod's data would. */
final class Rig {
    final Settings settings = Host.settings();
    final Engine engine = Host.combat();

    Rig() {
        // A fixed seed makes every rolled result in the tests repeatable from run to run.
        Misc.random = new Random(7);
        mod("prv_tcore", new prv_tcore());
        mod("prv_fluxcompressor", new prv_fluxcompressor());
        mod("prv_shockdetonators", new prv_shockdetonators());
        mod("prv_shatterrods", new prv_shatterrods());
        mod("prv_swarm_host", new prv_swarm_host());
        mod("prv_fetchdrone", new prv_fetchdrone());
        mod("prv_badtar", new prv_badtar());
        mod("prv_gravanchor", new prv_gravanchor());
        mod("prv_arcfault", new prv_arcfault());
        mod("prv_ramshield", new prv_ramshield());
        mod("prv_blastheater", new prv_blastheater());
    }

    private void mod(String id, HullModEffect effect) {
        settings.hullMods.put(id, new HullModSpec(id, effect));
    }

    WeaponSpec weapon(String id, WeaponType type) {
        WeaponSpec spec = new WeaponSpec(id);
        spec.type = type;
        // Every weapon gets a 0.5 cooldown and 10 flux per shot; the hull mod tests measure
        // changes from these, e.g. prv_badtar's 12.
        spec.cooldown = 0.5f;
        spec.fluxPerShot = 10f;
        settings.weapons.put(id, spec);
        return spec;
    }

    Variant variant(String id, HullSize size, String... mods) {
        // The hull id is the variant id plus "_hull"; mods are added in the order given.
        Variant variant = new Variant(id, new HullSpec(id + "_hull", size));
        for (String mod : mods) variant.hullMod(mod);
        // Registering the variant lets ship() build a ship from its id.
        settings.variants.put(id, variant);
        return variant;
    }

    /**
     * The owner picks the side; the tests use 0 and 1 for opposing ships.
     */
    static Ship ship(String variantId, int owner, float x, float y, float facing) {
        return Ship.create(variantId, owner, new Vector2f(x, y), facing);
    }

    static Weapon weapon(Ship ship, int index) {
        return (Weapon) ship.getAllWeapons().get(index);
    }

    /** Lets the weapon fire for a frame at a time until it has spawned a shot; returns that shot. */
    DamagingProjectileAPI shot(Ship ship, int index) {
        // The count before firing marks the point after which a new shot counts.
        Weapon weapon = weapon(ship, index);
        int before = weapon.shotsFired;
        weapon.setFiring(true);
        while (weapon.shotsFired == before) engine.advance(1f / 60f);
        weapon.setFiring(false);
        // The last projectile in the engine's list is taken as the one just fired.
        return engine.getProjectiles().get(engine.getProjectiles().size() - 1);
    }

    /** Runs frames of 1/60 s. */
    void run(float seconds) {
        // Seconds are rounded to whole frames: 1.2 s runs 72 frames and 0.3 s runs 18.
        for (int i = Math.round(seconds * 60f); i > 0; i--) engine.advance(1f / 60f);
    }
}
