// Stand-in for the host game's weapon and projectile spec: a weapon's data, its shot's data and its effect plugins.
package standin;

import java.awt.Color;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import com.fs.starfarer.api.combat.BeamEffectPlugin;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.OnHitEffectPlugin;
import com.fs.starfarer.api.combat.ProjectileSpawnType;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.loading.ProjectileSpecAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;

public class WeaponSpec implements WeaponSpecAPI, ProjectileSpecAPI {
    public final String id;
    public WeaponAPI.WeaponType type = WeaponAPI.WeaponType.BALLISTIC;
    public WeaponAPI.WeaponSize size = WeaponAPI.WeaponSize.SMALL;
    public int tier;
    public final Set<String> tags = new HashSet<>();
    public float maxRange = 600f;
    /** Seconds between shots, and flux per shot (per second for a beam). */
    public float cooldown = 1f;
    public float fluxPerShot;
    /** A beam weapon fires a Beam instead of shots; its damage is per second. */
    public boolean beam;

    // the shot
    public ProjectileSpawnType spawnType = ProjectileSpawnType.BALLISTIC;
    public float damage = 100f;
    public DamageType damageType = DamageType.KINETIC;
    public float emp;
    public float moveSpeed = 800f;
    public float mass = 10f;
    public float hitpoints = 100f;
    public float collisionRadius = 5f;
    public Color fringeColor = Color.WHITE;
    /** Seconds a shot takes to fade out once past its range. */
    public float fadeTime = 0.25f;

    // a missile's flight (spawnType MISSILE): moveSpeed is its top speed
    public float launchSpeed = 100f;
    public float acceleration = 400f;
    public float maxTurnRate = 180f;
    public float turnAcceleration = 360f;
    public float maxFlightTime = 5f;
    public float armingTime = 0.5f;
    /** Seconds a fizzled missile drifts before it is gone. */
    public float fizzleTime = 2f;
    public int mirvNumWarheads;

    // the plugins the host calls for this weapon and its shots; a weapon and a beam each get a new one of theirs
    public OnFireEffectPlugin onFire;
    public Supplier<EveryFrameWeaponEffectPlugin> everyFrame;
    public Supplier<BeamEffectPlugin> beamEffect;
    public OnHitEffectPlugin onHit;

    public WeaponSpec(String id) {
        this.id = id;
    }

    public boolean isMissile() {
        return spawnType == ProjectileSpawnType.MISSILE;
    }

    @Override
    public String getWeaponId() {
        return id;
    }

    @Override
    public WeaponAPI.WeaponType getType() {
        return type;
    }

    @Override
    public WeaponAPI.WeaponSize getSize() {
        return size;
    }

    @Override
    public int getTier() {
        return tier;
    }

    @Override
    public boolean hasTag(String tag) {
        return tags.contains(tag);
    }

    @Override
    public float getMaxRange() {
        return maxRange;
    }

    /** The shot's speed; the stand-in's ships have no projectile speed bonus. */
    @Override
    public float getMoveSpeed(MutableShipStatsAPI stats, WeaponAPI weapon) {
        return moveSpeed;
    }

    @Override
    public Color getFringeColor() {
        return fringeColor;
    }
}
