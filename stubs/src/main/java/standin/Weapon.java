// Stand-in for the host game's weapon: a fixed forward mount that fires its spec's shots or beam while set firing.
package standin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.DerivedWeaponStatsAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.StatBonus;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.loading.WeaponSpecAPI;
import com.fs.starfarer.api.util.Misc;
import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

public class Weapon implements WeaponAPI {
    /** Sprite width and height by weapon size (small, medium, large). */
    private static final float[] SPRITE_SIZE = {12f, 20f, 32f};

    public final WeaponSpec spec;
    private final Ship ship;
    /** Where the mount sits on the ship at facing 0. */
    private final Vector2f offset;
    private final Vector2f location = new Vector2f();
    private final Sprite sprite = new Sprite();
    /** The spec's every-frame plugin, one per weapon as the host makes it. */
    private final EveryFrameWeaponEffectPlugin everyFrame;
    private boolean firing;
    private float cooldownRemaining;
    /** The beam while a beam weapon fires. */
    public Beam beam;
    public int shotsFired;

    public Weapon(WeaponSpec spec, Ship ship, Vector2f offset) {
        this.spec = spec;
        this.ship = ship;
        this.offset = offset;
        float size = SPRITE_SIZE[spec.size.ordinal()];
        sprite.setSize(size, size);
        everyFrame = spec.everyFrame == null ? null : spec.everyFrame.get();
    }

    /** Set by a test or the example as a player holding the trigger would. */
    public void setFiring(boolean firing) {
        this.firing = firing;
    }

    private boolean canFire() {
        FluxTracker flux = ship.fluxTracker;
        return ship.isAlive() && !flux.isOverloaded() && !flux.isVenting();
    }

    /** Seconds between shots: the spec's, divided by the ship's rate-of-fire stat for the weapon's type. */
    public float getCooldown() {
        return spec.cooldown / ship.stats.rofMult(spec.type).getModifiedValue();
    }

    /** Flux per shot (per second for a beam) through the ship's flux-cost bonus for the weapon's type. */
    public float getFluxCost() {
        return ship.stats.fluxCost(spec.type).computeEffective(spec.fluxPerShot);
    }

    /** The energy and beam damage stats of the ship, as they apply to this weapon. */
    private float damageMult() {
        float mult = spec.type == WeaponType.ENERGY ? ship.stats.energyDamageMult.getModifiedValue() : 1f;
        return spec.beam ? mult * ship.stats.beamDamageMult.getModifiedValue() : mult;
    }

    /**
     * One frame of the ship's time: the spec's every-frame plugin, the cooldown, then shots (as many as the
     * cooldown allows, each paid in soft flux) or the beam (flux per second).
     */
    public void advance(float amount) {
        Engine engine = (Engine) Global.getCombatEngine();
        if (everyFrame != null) everyFrame.advance(amount, engine, this);
        cooldownRemaining -= amount;
        boolean on = firing && canFire();
        if (spec.beam) {
            float cost = getFluxCost() * amount;
            on = on && cost <= ship.fluxTracker.getMaxFlux() - ship.fluxTracker.getCurrFlux();
            if (on) {
                ship.fluxTracker.increaseFlux(cost, false);
                Vector2f aim = MathUtils.getPoint(getLocation(), getRange(), ship.getFacing());
                if (beam == null) {
                    beam = new Beam(this, (Damage) getDamage(), aim);
                    engine.addBeam(beam);
                }
                beam.aim.set(aim);
                beam.damage.setDamage(spec.damage * damageMult());
            } else if (beam != null) {
                engine.removeBeam(beam);
                beam = null;
            }
        } else if (on) {
            while (cooldownRemaining <= 0f && fire(engine)) {
                cooldownRemaining += getCooldown();
            }
        }
        cooldownRemaining = Math.max(0f, cooldownRemaining);
    }

    /** One shot, if the ship has the flux room for it; a malfunction (by the ship's chance) wastes it. */
    private boolean fire(Engine engine) {
        float cost = getFluxCost();
        FluxTracker flux = ship.fluxTracker;
        if (cost > flux.getMaxFlux() - flux.getCurrFlux()) return false;
        flux.increaseFlux(cost, false);
        shotsFired++;
        if (Misc.random.nextFloat() < ship.stats.weaponMalfunctionChance.getModifiedValue()) return true;
        CombatEntityAPI shot = engine.spawnProjectile(ship, this, spec.id, getFirePoint(0), ship.getFacing(), ship.getVelocity());
        if (spec.onFire != null) spec.onFire.onFire((DamagingProjectileAPI) shot, this, engine);
        return true;
    }

    @Override
    public String getId() {
        return spec.id;
    }

    @Override
    public WeaponType getType() {
        return spec.type;
    }

    @Override
    public WeaponSpecAPI getSpec() {
        return spec;
    }

    @Override
    public ShipAPI getShip() {
        return ship;
    }

    /** The mount's place on the ship as it lies now (the same vector each call, kept current). */
    @Override
    public Vector2f getLocation() {
        location.set(Misc.rotateAroundOrigin(offset, ship.getFacing()));
        return Vector2f.add(location, ship.getLocation(), location);
    }

    @Override
    public Vector2f getFirePoint(int barrel) {
        return new Vector2f(getLocation());
    }

    @Override
    public boolean isFiring() {
        return firing && canFire();
    }

    /** The spec's range through the ship's range bonus for the weapon's type (missiles have none). */
    @Override
    public float getRange() {
        StatBonus bonus = ship.stats.range(spec.type);
        return bonus == null ? spec.maxRange : bonus.computeEffective(spec.maxRange);
    }

    /** A new damage of the weapon's shot (per second for a beam), the ship's damage stats included. */
    @Override
    public DamageAPI getDamage() {
        float mult = damageMult();
        Damage damage = new Damage(spec.damage * mult, spec.damageType, spec.emp, false, spec.beam);
        damage.multiplier = mult;
        return damage;
    }

    /** Damage per second: a beam's damage, else a shot's damage times shots a second. */
    @Override
    public DerivedWeaponStatsAPI getDerivedStats() {
        return () -> spec.damage * damageMult() / (spec.beam ? 1f : getCooldown());
    }

    @Override
    public SpriteAPI getSprite() {
        return sprite;
    }
}
