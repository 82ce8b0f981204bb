package standin;

import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.ProjectileSpawnType;
import com.fs.starfarer.api.combat.ShipAPI.HullSize;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.util.Misc;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.lwjgl.util.vector.Vector2f;

/** A fresh stand-in combat where a test registers the weapon, shot and missile specs the mod's ids name. */
public final class WeaponRig {
    public static final float FRAME = 1f / 60f;
    public final Settings settings = Host.settings();
    public final Engine engine = Host.combat();

    public WeaponRig() {
        Misc.random = new Random(11);
    }

    public WeaponSpec shot(String id, float speed, float range) {
        WeaponSpec spec = new WeaponSpec(id);
        spec.moveSpeed = speed;
        spec.maxRange = range;
        settings.weapons.put(id, spec);
        return spec;
    }

    public WeaponSpec missile(String id, float speed, int warheads) {
        WeaponSpec spec = shot(id, speed, 3000f);
        spec.spawnType = ProjectileSpawnType.MISSILE;
        spec.type = WeaponAPI.WeaponType.MISSILE;
        spec.mirvNumWarheads = warheads;
        return spec;
    }

    /** A ship of its own hull and variant, its weapons in group 0 and its hull mods registered as plain ones. */
    public Ship ship(HullSize size, int owner, float x, float y, String... weaponsAndMods) {
        String id = "v" + settings.variants.size();
        Variant variant = new Variant(id, new HullSpec(id, size));
        for (String part : weaponsAndMods) {
            if (settings.weapons.containsKey(part)) variant.weapon(part, 0);
            else {
                variant.hullMod(part);
                settings.hullMods.put(part, new HullModSpec(part, new com.fs.starfarer.api.combat.BaseHullMod()));
            }
        }
        settings.variants.put(id, variant);
        return Ship.create(id, owner, new Vector2f(x, y), 0f);
    }

    /** Its first weapon fires for one frame, as a trigger pulled once. */
    public void fireOnce(Ship ship) {
        Weapon weapon = (Weapon) ship.getAllWeapons().get(0);
        weapon.setFiring(true);
        engine.advance(FRAME);
        weapon.setFiring(false);
    }

    public void run(float seconds) {
        for (int i = Math.round(seconds / FRAME); i > 0; i--) engine.advance(FRAME);
    }

    /** Runs frames until the condition holds or the time is up; returns the seconds it took. */
    public float runUntil(BooleanSupplier done, float maxSeconds) {
        float t = 0f;
        while (!done.getAsBoolean() && t < maxSeconds) {
            engine.advance(FRAME);
            t += FRAME;
        }
        return t;
    }

    public List<DamagingProjectileAPI> shots(String id) {
        List<DamagingProjectileAPI> found = new ArrayList<>();
        for (DamagingProjectileAPI shot : engine.getProjectiles()) if (id.equals(shot.getProjectileSpecId())) found.add(shot);
        return found;
    }

    /** Degrees between the shot's heading and the direction from it to the point. */
    public static float offAim(DamagingProjectileAPI shot, Vector2f point) {
        float heading = Misc.getAngleInDegrees(shot.getVelocity());
        float toPoint = Misc.getAngleInDegrees(shot.getLocation(), point);
        return Math.abs(Misc.normalizeAngle(heading - toPoint + 180f) - 180f);
    }
}
