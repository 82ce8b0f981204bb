// Stand-in for the host game's shot: moves by its velocity, fades out past its range, carries its Damage.
package standin;

import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.ProjectileSpawnType;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.loading.ProjectileSpecAPI;
import org.lwjgl.util.vector.Vector2f;

public class Projectile extends Entity implements DamagingProjectileAPI {
    /** The host's side of things nobody owns. */
    public static final int NEUTRAL = 100;

    /** Null for an explosion, which has no spec. */
    public final WeaponSpec spec;
    private final ShipAPI source;
    private final WeaponAPI weapon;
    private final Damage damage;
    protected float hitpoints;
    private final float range;
    private float travelled;
    private float brightness = 1f;
    private boolean fading;
    private boolean expired;
    private boolean fromMissile;

    public Projectile(WeaponSpec spec, ShipAPI source, WeaponAPI weapon, Vector2f location, float facing,
            Vector2f velocity, Damage damage) {
        super(location, velocity, facing, source != null ? source.getOwner() : NEUTRAL);
        this.spec = spec;
        this.source = source;
        this.weapon = weapon;
        this.damage = damage;
        collisionClass = CollisionClass.PROJECTILE_FF;
        collisionRadius = spec != null ? spec.collisionRadius : 0f;
        hitpoints = spec != null ? spec.hitpoints : 0f;
        // a weapon's own shot flies the weapon's range (with its bonuses), any other the spec's
        range = spec == null ? 0f : weapon != null && weapon.getSpec() == spec ? weapon.getRange() : spec.maxRange;
    }

    /** One frame: moves by its velocity; past its range it fades and then expires. */
    public void advance(float amount) {
        Vector2f step = new Vector2f(velocity);
        step.scale(amount);
        Vector2f.add(location, step, location);
        travelled += step.length();
        if (travelled >= range) fading = true;
        if (fading) {
            brightness = Math.max(0f, brightness - amount / Math.max(spec.fadeTime, 0.001f));
            if (brightness <= 0f) expired = true;
        }
    }

    /** Takes hitpoints from a hit; at none left it is destroyed. */
    public void takeHit(float amount) {
        hitpoints = Math.max(0f, hitpoints - amount);
        if (hitpoints <= 0f) expired = true;
    }

    public void setExpired() {
        expired = true;
    }

    @Override
    public ShipAPI getSource() {
        return source;
    }

    @Override
    public WeaponAPI getWeapon() {
        return weapon;
    }

    @Override
    public DamageAPI getDamage() {
        return damage;
    }

    @Override
    public float getDamageAmount() {
        return damage.getDamage();
    }

    @Override
    public float getEmpAmount() {
        return damage.emp;
    }

    @Override
    public ProjectileSpecAPI getProjectileSpec() {
        return spec;
    }

    @Override
    public String getProjectileSpecId() {
        return spec == null ? null : spec.id;
    }

    @Override
    public ProjectileSpawnType getSpawnType() {
        return spec == null ? null : spec.spawnType;
    }

    /** Its current speed. */
    @Override
    public float getMoveSpeed() {
        return velocity.length();
    }

    @Override
    public float getBrightness() {
        return brightness;
    }

    @Override
    public boolean isFading() {
        return fading;
    }

    @Override
    public void setFromMissile(boolean fromMissile) {
        this.fromMissile = fromMissile;
    }

    @Override
    public float getMass() {
        return spec == null ? 0f : spec.mass;
    }

    @Override
    public float getHitpoints() {
        return hitpoints;
    }

    @Override
    public float getHullLevel() {
        return spec == null || spec.hitpoints <= 0f ? 0f : hitpoints / spec.hitpoints;
    }

    @Override
    public boolean isExpired() {
        return expired;
    }
}
