// Stand-in for the host game's combat engine: entities, plugins, one frame at a time, the damage pipeline, and a tally of what it would draw.
package standin;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.fs.starfarer.api.BaseModPlugin;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.PluginPick;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.CombatFleetManagerAPI;
import com.fs.starfarer.api.combat.CombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.EmpArcEntityAPI;
import com.fs.starfarer.api.combat.EveryFrameCombatPlugin;
import com.fs.starfarer.api.combat.MissileAIPlugin;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.combat.ShieldAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.combat.listeners.DamageTakenModifier;
import com.fs.starfarer.api.loading.DamagingExplosionSpec;
import org.lazywizard.lazylib.combat.entities.SimpleEntity;
import org.lwjgl.util.vector.Vector2f;

public class Engine implements CombatEngineAPI {
    /** What it would have drawn, counted by kind. */
    public final Map<String, Integer> tally = new TreeMap<>();
    /** The latest status line shown for the player ship, by key. */
    public final Map<Object, String> status = new LinkedHashMap<>();
    /** The mod plugin asked for each new missile's AI, as the host does. */
    public BaseModPlugin modPlugin;
    public boolean paused;
    private ShipAPI playerShip;
    private float elapsed;
    private final MutableStat timeMult = new MutableStat(1f);
    private final Map<String, Object> customData = new HashMap<>();
    private final List<ShipAPI> ships = new ArrayList<>();
    /** Shots and missiles, as the host lists them. */
    private final List<DamagingProjectileAPI> projectiles = new ArrayList<>();
    private final List<MissileAPI> missiles = new ArrayList<>();
    private final List<Beam> beams = new ArrayList<>();
    private final List<EveryFrameCombatPlugin> plugins = new ArrayList<>();
    private final List<CombatLayeredRenderingPlugin> layered = new ArrayList<>();
    private final Map<Integer, FleetManager> fleetManagers = new HashMap<>();

    public void tally(String kind) {
        tally.merge(kind, 1, Integer::sum);
    }

    /**
     * One host frame, its amount scaled by the engine's time mult: plugins and layered plugins (also while paused),
     * then ships, beams, missiles and shots.
     */
    public void advance(float amount) {
        amount *= timeMult.getModifiedValue();
        elapsed = amount;
        for (EveryFrameCombatPlugin plugin : new ArrayList<>(plugins)) {
            if (plugins.contains(plugin)) plugin.advance(amount, Collections.emptyList());
        }
        for (CombatLayeredRenderingPlugin plugin : new ArrayList<>(layered)) {
            if (!plugin.isExpired()) plugin.advance(amount);
            if (plugin.isExpired() && layered.remove(plugin)) plugin.cleanup();
        }
        if (paused) return;
        for (ShipAPI ship : new ArrayList<>(ships)) {
            if (ships.contains(ship)) ((Ship) ship).advance(amount);
        }
        for (Beam beam : new ArrayList<>(beams)) {
            beam.trace(this);
            if (beam.getDamageTarget() != null) {
                dealDamage(beam, beam.getSource(), beam.getDamageTarget(), beam.getTo(), beam.damage, false);
            }
            if (beam.plugin != null) beam.plugin.advance(amount, this, beam);
        }
        for (DamagingProjectileAPI proj : new ArrayList<>(projectiles)) {
            if (!projectiles.contains(proj)) continue;
            ((Projectile) proj).advance(amount);
            if (proj.isExpired()) removeEntity(proj);
        }
    }

    public void setPlayerShip(ShipAPI ship) {
        playerShip = ship;
    }

    /** Adds a ship, shot or missile to its lists. */
    public void addEntity(CombatEntityAPI entity) {
        if (entity instanceof ShipAPI) ships.add((ShipAPI) entity);
        if (entity instanceof MissileAPI) missiles.add((MissileAPI) entity);
        if (entity instanceof DamagingProjectileAPI) projectiles.add((DamagingProjectileAPI) entity);
    }

    public void addBeam(Beam beam) {
        beams.add(beam);
    }

    public void removeBeam(Beam beam) {
        beams.remove(beam);
    }

    /**
     * The one way damage lands: decides a shield hit, lets the source's dealt and the target's taken modifiers change
     * the damage, then hits the ship (shield or hull, EMP on the hull) or takes a shot's hitpoints. Returns whether it
     * hit a shield.
     */
    public boolean dealDamage(Object param, ShipAPI source, CombatEntityAPI target, Vector2f point, Damage damage,
            boolean bypassShields) {
        ShieldAPI shield = target.getShield();
        boolean shieldHit = !bypassShields && shield != null && shield.isOn() && shield.isWithinArc(point);
        if (source instanceof Ship) {
            for (DamageDealtModifier mod : ((Ship) source).getListeners(DamageDealtModifier.class)) {
                mod.modifyDamageDealt(param, target, damage, point, shieldHit);
            }
        }
        if (target instanceof Ship) {
            Ship ship = (Ship) target;
            for (DamageTakenModifier mod : ship.getListeners(DamageTakenModifier.class)) {
                mod.modifyDamageTaken(param, target, damage, point, shieldHit);
            }
            ship.applyHit(point, damage, shieldHit);
            if (!shieldHit) ship.empTaken += damage.emp * damage.getModifier().getModifiedValue();
        } else if (target instanceof Projectile) {
            ((Projectile) target).takeHit(damage.computeDamageDealt(elapsed));
            if (target.isExpired()) removeEntity(target);
        }
        return shieldHit;
    }

    /** The stand-in's collision: the shot hits the target at the point, its on-hit plugin runs, and it is gone. */
    public void landProjectile(DamagingProjectileAPI projectile, CombatEntityAPI target, Vector2f point) {
        Projectile shot = (Projectile) projectile;
        boolean shieldHit = dealDamage(shot, shot.getSource(), target, point, (Damage) shot.getDamage(), false);
        if (shot.spec != null && shot.spec.onHit != null) shot.spec.onHit.onHit(shot, target, point, shieldHit, null, this);
        removeEntity(shot);
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public float getElapsedInLastFrame() {
        return elapsed;
    }

    @Override
    public MutableStat getTimeMult() {
        return timeMult;
    }

    @Override
    public Map<String, Object> getCustomData() {
        return customData;
    }

    @Override
    public ShipAPI getPlayerShip() {
        return playerShip;
    }

    @Override
    public List<ShipAPI> getShips() {
        return ships;
    }

    @Override
    public List<DamagingProjectileAPI> getProjectiles() {
        return projectiles;
    }

    @Override
    public List<MissileAPI> getMissiles() {
        return missiles;
    }

    @Override
    public CombatFleetManagerAPI getFleetManager(int owner) {
        return fleetManagers.computeIfAbsent(owner, FleetManager::new);
    }

    /** The host starts a plugin with init when it is added. */
    @Override
    public void addPlugin(EveryFrameCombatPlugin plugin) {
        plugins.add(plugin);
        plugin.init(this);
    }

    @Override
    public void removePlugin(EveryFrameCombatPlugin plugin) {
        plugins.remove(plugin);
    }

    /** Gives the plugin an entity of its own, which it may move, and advances it from the next frame. */
    @Override
    public CombatEntityAPI addLayeredRenderingPlugin(CombatLayeredRenderingPlugin plugin) {
        CombatEntityAPI entity = new SimpleEntity(new Vector2f());
        plugin.init(entity);
        layered.add(plugin);
        return entity;
    }

    @Override
    public void removeEntity(CombatEntityAPI entity) {
        ships.remove(entity);
        projectiles.remove(entity);
        missiles.remove(entity);
        if (entity instanceof Projectile) ((Projectile) entity).setExpired();
    }

    @Override
    public void removeObject(Object object) {
        plugins.remove(object);
        layered.remove(object);
        beams.remove(object);
        if (object instanceof CombatEntityAPI) removeEntity((CombatEntityAPI) object);
    }

    /**
     * Makes the shot or missile registered in the settings under the id, flying at the angle from the point at its
     * speed plus the given velocity, owned by the ship's side; a missile gets its AI from the mod plugin.
     */
    @Override
    public CombatEntityAPI spawnProjectile(ShipAPI ship, WeaponAPI weapon, String weaponId, Vector2f point, float angle,
            Vector2f shipVelocity) {
        WeaponSpec spec = (WeaponSpec) Global.getSettings().getWeaponSpec(weaponId);
        if (spec == null) throw new IllegalArgumentException("no weapon or projectile spec " + weaponId);
        // a weapon's own shot carries the weapon's damage (its ship's damage stats included)
        Damage damage = weapon != null && weapon.getSpec() == spec ? (Damage) weapon.getDamage()
                : new Damage(spec.damage, spec.damageType, spec.emp, false, false);
        double rad = Math.toRadians(angle);
        float speed = spec.isMissile() ? spec.launchSpeed : spec.moveSpeed;
        Vector2f velocity = new Vector2f((float) Math.cos(rad) * speed, (float) Math.sin(rad) * speed);
        if (shipVelocity != null) Vector2f.add(velocity, shipVelocity, velocity);
        if (!spec.isMissile()) {
            Projectile shot = new Projectile(spec, ship, weapon, point, angle, velocity, damage);
            addEntity(shot);
            return shot;
        }
        Missile missile = new Missile(spec, ship, weapon, point, angle, velocity, damage);
        addEntity(missile);
        PluginPick<MissileAIPlugin> pick = modPlugin == null ? null : modPlugin.pickMissileAI(missile, ship);
        if (pick != null) missile.setMissileAI(pick.plugin);
        return missile;
    }

    @Override
    public void applyDamage(CombatEntityAPI target, Vector2f point, float damage, DamageType type, float emp,
            boolean bypassShields, boolean dealsSoftFlux, Object source) {
        applyDamage(null, target, point, damage, type, emp, bypassShields, dealsSoftFlux, source, true);
    }

    @Override
    public void applyDamage(Object damageModifierParam, CombatEntityAPI target, Vector2f point, float damage,
            DamageType type, float emp, boolean bypassShields, boolean dealsSoftFlux, Object source, boolean playSound) {
        ShipAPI sourceShip = source instanceof ShipAPI ? (ShipAPI) source : null;
        dealDamage(damageModifierParam, sourceShip, target, point, new Damage(damage, type, emp, dealsSoftFlux, false),
                bypassShields);
    }

    /** An arc from the point to the target's edge if that is within max range (else it ends short), dealing its damage there. */
    @Override
    public EmpArcEntityAPI spawnEmpArc(ShipAPI damageSource, Vector2f point, CombatEntityAPI pointAnchor,
            CombatEntityAPI target, DamageType type, float damage, float emp, float maxRange, String impactSoundId,
            float thickness, Color fringe, Color core) {
        tally("empArc");
        Vector2f hit = nearestOnBounds(point, target);
        Vector2f dir = Vector2f.sub(hit, point, null);
        float distance = dir.length();
        int owner = damageSource != null ? damageSource.getOwner() : Projectile.NEUTRAL;
        if (distance > maxRange) {
            dir.scale(maxRange / distance);
            return new EmpArc(Vector2f.add(point, dir, null), owner);
        }
        if (damage > 0f || emp > 0f) {
            dealDamage(null, damageSource, target, hit, new Damage(damage, type, emp, false, false), false);
        }
        if (impactSoundId != null) Global.getSoundPlayer().playSound(impactSoundId, 1f, 1f, hit, target.getVelocity());
        return new EmpArc(hit, owner);
    }

    @Override
    public EmpArcEntityAPI spawnEmpArcVisual(Vector2f from, CombatEntityAPI fromAnchor, Vector2f to,
            CombatEntityAPI toAnchor, float thickness, Color fringe, Color core) {
        tally("visualArc");
        return new EmpArc(to, Projectile.NEUTRAL);
    }

    /**
     * Hits every ship but the source whose edge is within the radius: full damage within the core radius, falling
     * off to the minimum at the radius. Returns the explosion as a shot (not listed; it is over at once).
     */
    @Override
    public DamagingProjectileAPI spawnDamagingExplosion(DamagingExplosionSpec spec, ShipAPI source, Vector2f location) {
        tally("damagingExplosion");
        Projectile blast = new Projectile(null, source, null, location, 0f, new Vector2f(),
                new Damage(spec.getMaxDamage(), spec.getDamageType(), 0f, false, false));
        for (ShipAPI ship : new ArrayList<>(ships)) {
            if (ship == source) continue;
            Vector2f hit = nearestOnBounds(location, ship);
            float distance = Vector2f.sub(hit, location, null).length();
            if (distance > spec.getRadius()) continue;
            float falloff = spec.getRadius() <= spec.getCoreRadius() ? 0f
                    : Math.max(0f, distance - spec.getCoreRadius()) / (spec.getRadius() - spec.getCoreRadius());
            float damage = spec.getMaxDamage() + (spec.getMinDamage() - spec.getMaxDamage()) * falloff;
            dealDamage(blast, source, ship, hit, new Damage(damage, spec.getDamageType(), 0f, false, false), false);
        }
        blast.setExpired();
        return blast;
    }

    /** The point of the entity's collision circle nearest to the point (the point itself when inside). */
    private static Vector2f nearestOnBounds(Vector2f point, CombatEntityAPI entity) {
        Vector2f out = Vector2f.sub(point, entity.getLocation(), null);
        float length = out.length();
        if (length <= entity.getCollisionRadius()) return new Vector2f(point);
        out.scale(entity.getCollisionRadius() / length);
        return Vector2f.add(entity.getLocation(), out, out);
    }

    @Override
    public void spawnExplosion(Vector2f loc, Vector2f vel, Color color, float size, float duration) {
        tally("explosion");
    }

    @Override
    public void addHitParticle(Vector2f loc, Vector2f vel, float size, float brightness, float duration, Color color) {
        tally("hitParticle");
    }

    @Override
    public void addSmoothParticle(Vector2f loc, Vector2f vel, float size, float brightness, float duration,
            Color color) {
        tally("smoothParticle");
    }

    @Override
    public void addNebulaParticle(Vector2f loc, Vector2f vel, float size, float endSizeMult, float rampUpFraction,
            float fullBrightnessFraction, float totalDuration, Color color) {
        tally("nebulaParticle");
    }

    @Override
    public void addNebulaParticle(Vector2f loc, Vector2f vel, float size, float endSizeMult, float rampUpFraction,
            float fullBrightnessFraction, float totalDuration, Color color, boolean expandAsSqrt) {
        tally("nebulaParticle");
    }

    @Override
    public void addNebulaSmokeParticle(Vector2f loc, Vector2f vel, float size, float endSizeMult, float rampUpFraction,
            float fullBrightnessFraction, float totalDuration, Color color) {
        tally("nebulaSmokeParticle");
    }

    @Override
    public void addNegativeNebulaParticle(Vector2f loc, Vector2f vel, float size, float endSizeMult,
            float rampUpFraction, float fullBrightnessFraction, float totalDuration, Color color) {
        tally("negativeNebulaParticle");
    }

    @Override
    public void addFloatingText(Vector2f loc, String text, float size, Color color, CombatEntityAPI attachedTo,
            float flashFrequency, float flashDuration) {
        tally("floatingText");
    }

    @Override
    public void addFloatingDamageText(Vector2f loc, float damage, Color color, CombatEntityAPI attachedTo,
            CombatEntityAPI damageSource) {
        tally("floatingDamageText");
    }

    /** The host shows these only while there is a player ship. */
    @Override
    public void maintainStatusForPlayerShip(Object key, String spriteName, String title, String data,
            boolean isDebuff) {
        if (playerShip != null) status.put(key, title + ": " + data);
    }
}
