// Stand-in for the host game's ship: made from a registered variant, advanced one frame at a time, hit by the engine.
package standin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.FighterWingAPI;
import com.fs.starfarer.api.combat.FluxTrackerAPI;
import com.fs.starfarer.api.combat.HullModEffect;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShieldAPI;
import com.fs.starfarer.api.combat.ShipAIPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.combat.ShipEngineControllerAPI;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.combat.ShipwideAIFlags;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.WeaponGroupAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.util.Misc;
import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

import java.awt.Color;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class Ship extends Entity implements ShipAPI {
    /** Flux dissipation each flux vent of the variant adds. */
    private static final float VENT_DISSIPATION = 10f;
    private static int count;

    private final String id;
    public final Variant variant;
    public final HullSpec hull;
    private final Engine engine;
    private float hitpoints, alphaMult = 1f;
    public final Stats stats;
    public final FluxTracker fluxTracker;
    /** Null for a hull without a shield. */
    public final Shield shield;
    public ShipSystem system;
    public final ShipwideAIFlags aiFlags = new ShipwideAIFlags();
    private final List<WeaponAPI> weapons = new ArrayList<>();
    private final List<WeaponGroupAPI> groups = new ArrayList<>();
    private final List<FighterWingAPI> wings = new ArrayList<>();
    /** The wing a fighter flies in. */
    public Wing wing;
    public final List<ShipAPI> drones = new ArrayList<>();
    private ShipAIPlugin ai;
    private ShipAPI shipTarget;
    public final Vector2f mouseTarget = new Vector2f();
    public boolean phased, piece;
    private boolean alive = true;
    public float empTaken;
    public float weaponGlow;
    public Color ventFringeColor = new Color(255, 100, 255);
    public boolean jitterShields;
    private final List<Object> listeners = new ArrayList<>();
    private final Sprite sprite = new Sprite();
    private final EngineController engineController = new EngineController();
    private final Set<ShipCommand> commands = EnumSet.noneOf(ShipCommand.class);

    private Ship(Variant variant, int owner, Vector2f location, float facing) {
        super(location, new Vector2f(), facing, owner);
        id = variant.id + "_" + (++count);
        this.variant = variant;
        this.hull = variant.hull;
        this.engine = (Engine) Global.getCombatEngine();
        collisionRadius = hull.collisionRadius;
        collisionClass = hull.hullSize == HullSize.FIGHTER ? CollisionClass.FIGHTER : CollisionClass.SHIP;
        hitpoints = hull.hitpoints;
        stats = new Stats(this, hull);
        fluxTracker = new FluxTracker(this, hull.fluxCapacity);
        shield = hull.shieldArc > 0f ? new Shield(this, hull) : null;
        sprite.setSize(collisionRadius * 2f, collisionRadius * 2f);
    }

    /**
     * Makes a ship of (a copy of) the registered variant as the host deploys one: stats, weapons and groups, wings with their
     * fighters, the system, then each hull mod's effects before and after creation; adds it to the engine.
     */
    public static Ship create(String variantId, int owner, Vector2f location, float facing) {
        Settings settings = (Settings) Global.getSettings();
        Variant registered = settings.variants.get(variantId);
        if (registered == null) throw new IllegalArgumentException("no variant " + variantId);
        // each ship gets its own copy, as the host's do
        Variant variant = registered.copy();
        Ship ship = new Ship(variant, owner, location, facing);
        int n = variant.weapons.size();
        for (int i = 0; i < n; i++) {
            WeaponSpec spec = settings.weapons.get(variant.weapons.get(i));
            if (spec == null) throw new IllegalArgumentException("no weapon " + variant.weapons.get(i));
            // mounts spread across the ship's width, half its radius forward
            Vector2f offset = new Vector2f(ship.collisionRadius * 0.5f, ship.collisionRadius * ((i + 0.5f) / n - 0.5f));
            Weapon weapon = new Weapon(spec, ship, offset);
            ship.weapons.add(weapon);
            int group = variant.groups.get(i);
            while (ship.groups.size() <= group) ship.groups.add(new WeaponGroup());
            ((WeaponGroup) ship.groups.get(group)).weapons.add(weapon);
        }
        for (String wingId : variant.wings) {
            WingSpec spec = settings.wings.get(wingId);
            if (spec == null) throw new IllegalArgumentException("no wing " + wingId);
            Wing wing = new Wing(spec, ship);
            for (int i = 0; i < spec.numFighters; i++) {
                Ship fighter = create(spec.variantId, owner, location, facing);
                fighter.wing = wing;
                wing.members.add(fighter);
            }
            ship.wings.add(wing);
        }
        if (variant.systemId != null) {
            ShipSystem.Spec spec = settings.systems.get(variant.systemId);
            if (spec == null) throw new IllegalArgumentException("no system " + variant.systemId);
            ship.system = new ShipSystem(ship, spec);
        }
        for (String modId : new ArrayList<>(variant.hullMods)) {
            hullMod(settings, modId).applyEffectsBeforeShipCreation(variant.hull.hullSize, ship.stats, modId);
        }
        // the variant's vents add to the hull's dissipation, counted after the hull mods have had their say
        ship.stats.fluxDissipation.setBaseValue(variant.hull.fluxDissipation + VENT_DISSIPATION * variant.numFluxVents);
        for (String modId : new ArrayList<>(variant.hullMods)) {
            hullMod(settings, modId).applyEffectsAfterShipCreation(ship, modId);
        }
        ship.engine.addEntity(ship);
        if (ship.system != null && ship.system.ai != null) {
            ship.system.ai.init(ship, ship.system, ship.aiFlags, ship.engine);
        }
        return ship;
    }

    private static HullModEffect hullMod(Settings settings, String modId) {
        HullModSpec spec = settings.hullMods.get(modId);
        if (spec == null) throw new IllegalArgumentException("no hull mod " + modId);
        return spec.effect;
    }

    /**
     * One frame, scaled by the ship's time mult: listeners, hull mods (dead ships too), the AI and system AI (alive;
     * the system AI not for the player's ship), the system, weapons, flux, shield, then the movement step.
     */
    public void advance(float amount) {
        amount *= stats.timeMult.getModifiedValue();
        for (Object listener : new ArrayList<>(listeners)) {
            if (listener instanceof AdvanceableListener) ((AdvanceableListener) listener).advance(amount);
        }
        Settings settings = (Settings) Global.getSettings();
        for (String modId : new ArrayList<>(variant.hullMods)) {
            hullMod(settings, modId).advanceInCombat(this, amount);
        }
        if (alive) {
            if (ai != null) ai.advance(amount);
            if (system != null && system.ai != null && engine.getPlayerShip() != this) {
                system.ai.advance(amount, null, null, shipTarget);
            }
        }
        if (system != null) system.advance(amount);
        for (WeaponAPI weapon : new ArrayList<>(weapons)) ((Weapon) weapon).advance(amount);
        fluxTracker.advance(amount);
        if (shield != null) shield.advance(amount);
        move(amount);
    }

    /**
     * This frame's commands (unless dead or flamed out) accelerate along the facing, decelerate, or turn; without a
     * turn command the spin eases off, and a live ship above its top speed slows down. Then it moves; commands clear.
     */
    private void move(float amount) {
        boolean thrust = alive && !engineController.isFlamedOut();
        float decel = stats.deceleration.getModifiedValue() * amount;
        if (thrust && commands.contains(ShipCommand.ACCELERATE)) {
            Vector2f.add(velocity, MathUtils.getPoint(new Vector2f(), stats.acceleration.getModifiedValue() * amount, facing), velocity);
        }
        float speed = velocity.length();
        float maxSpeed = stats.maxSpeed.getModifiedValue();
        float target = thrust && commands.contains(ShipCommand.DECELERATE) ? 0f : alive ? maxSpeed : speed;
        if (speed > target && speed > 0f) velocity.scale(Math.max(target, speed - decel) / speed);
        float turnAccel = stats.turnAcceleration.getModifiedValue() * amount;
        float maxTurn = stats.maxTurnRate.getModifiedValue();
        if (thrust && commands.contains(ShipCommand.TURN_LEFT)) {
            angularVelocity = Math.min(maxTurn, angularVelocity + turnAccel);
        } else if (thrust && commands.contains(ShipCommand.TURN_RIGHT)) {
            angularVelocity = Math.max(-maxTurn, angularVelocity - turnAccel);
        } else if (alive) {
            angularVelocity = Math.signum(angularVelocity) * Math.max(0f, Math.abs(angularVelocity) - turnAccel);
        }
        location.x += velocity.x * amount;
        location.y += velocity.y * amount;
        facing = Misc.normalizeAngle(facing + angularVelocity * amount);
        commands.clear();
    }

    /**
     * A hit the engine has decided: on the shield it becomes flux (damage x the type's shield mult x the shield's flux
     * per damage, soft or hard as the damage says); else the hull loses damage x the type's hull mult. At no hitpoints
     * the ship becomes a hulk: still present, not alive, its shield down, out of its wing.
     */
    public void applyHit(Vector2f point, DamageAPI damage, boolean shieldHit) {
        float dealt = damage.computeDamageDealt(engine.getElapsedInLastFrame());
        if (shieldHit && shield != null) {
            fluxTracker.increaseFlux(dealt * damage.getType().getShieldMult() * shield.fluxPerDamage, !damage.isSoftFlux());
            return;
        }
        hitpoints = Math.max(0f, hitpoints - dealt * damage.getType().getHullMult());
        if (hitpoints <= 0f && alive) {
            alive = false;
            if (shield != null) shield.toggleOff();
            if (wing != null) wing.members.remove(this);
        }
    }

    /** The ship's listeners of the class, as a copy. */
    public <T> List<T> getListeners(Class<T> type) {
        List<T> list = new ArrayList<>();
        for (Object listener : listeners) if (type.isInstance(listener)) list.add(type.cast(listener));
        return list;
    }

    @Override
    public void addListener(Object listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Object listener) {
        listeners.remove(listener);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public HullSize getHullSize() {
        return hull.hullSize;
    }

    @Override
    public ShipVariantAPI getVariant() {
        return variant;
    }

    @Override
    public MutableShipStatsAPI getMutableStats() {
        return stats;
    }

    @Override
    public boolean isAlive() {
        return alive;
    }

    /** A dead ship stays on the field as a hulk until it is removed. */
    @Override
    public boolean isHulk() {
        return !alive;
    }

    @Override
    public boolean isPiece() {
        return piece;
    }

    @Override
    public boolean isFighter() {
        return hull.hullSize == HullSize.FIGHTER;
    }

    @Override
    public boolean isPhased() {
        return phased;
    }

    @Override
    public int getOriginalOwner() {
        return owner;
    }

    @Override
    public FluxTrackerAPI getFluxTracker() {
        return fluxTracker;
    }

    @Override
    public float getFluxLevel() {
        return fluxTracker.getCurrFlux() / fluxTracker.getMaxFlux();
    }

    @Override
    public float getHardFluxLevel() {
        return fluxTracker.getHardFlux() / fluxTracker.getMaxFlux();
    }

    @Override
    public float getCurrFlux() {
        return fluxTracker.getCurrFlux();
    }

    @Override
    public float getMaxFlux() {
        return fluxTracker.getMaxFlux();
    }

    @Override
    public Color getVentFringeColor() {
        return ventFringeColor;
    }

    @Override
    public ShipSystemAPI getSystem() {
        return system;
    }

    /** Asks the system to start; not while dead or overloaded. */
    @Override
    public boolean useSystem() {
        return system != null && alive && !fluxTracker.isOverloaded() && system.activate();
    }

    @Override
    public List<WeaponAPI> getAllWeapons() {
        return weapons;
    }

    @Override
    public List<WeaponGroupAPI> getWeaponGroupsCopy() {
        return new ArrayList<>(groups);
    }

    @Override
    public void setWeaponGlow(float glow, Color color, EnumSet<WeaponAPI.WeaponType> types) {
        weaponGlow = glow;
        engine.tally("weaponGlow");
    }

    @Override
    public List<FighterWingAPI> getAllWings() {
        return wings;
    }

    @Override
    public FighterWingAPI getWing() {
        return wing;
    }

    @Override
    public List<ShipAPI> getDeployedDrones() {
        return drones;
    }

    @Override
    public ShipAIPlugin getAI() {
        return ai;
    }

    @Override
    public void setShipAI(ShipAIPlugin ai) {
        this.ai = ai;
    }

    /** The stand-in has no AI of its own: the ship goes back to none (as a player's ship has). */
    @Override
    public void resetDefaultAI() {
        ai = null;
    }

    @Override
    public ShipAPI getShipTarget() {
        return shipTarget;
    }

    @Override
    public void setShipTarget(ShipAPI target) {
        shipTarget = target;
    }

    @Override
    public Vector2f getMouseTarget() {
        return mouseTarget;
    }

    /** A live enemy warship within reach of the longest weapon. */
    @Override
    public boolean areSignificantEnemiesInRange() {
        float reach = 0f;
        for (WeaponAPI weapon : weapons) reach = Math.max(reach, weapon.getRange());
        for (ShipAPI other : engine.getShips()) {
            if (other.getOwner() == owner || !other.isAlive() || other.isFighter()) continue;
            float r = reach + collisionRadius + other.getCollisionRadius();
            if (MathUtils.getDistanceSquared(location, other.getLocation()) <= r * r) return true;
        }
        return false;
    }

    @Override
    public void giveCommand(ShipCommand command, Object param, int groupNumber) {
        commands.add(command);
    }

    @Override
    public ShipEngineControllerAPI getEngineController() {
        return engineController;
    }

    @Override
    public SpriteAPI getSpriteAPI() {
        return sprite;
    }

    @Override
    public void setAlphaMult(float alphaMult) {
        this.alphaMult = alphaMult;
    }

    @Override
    public float getCombinedAlphaMult() {
        return alphaMult;
    }

    @Override
    public void setJitter(Object source, Color color, float intensity, int copies, float range) {
        engine.tally("jitter");
    }

    @Override
    public void setJitterUnder(Object source, Color color, float intensity, int copies, float minRange, float range) {
        engine.tally("jitterUnder");
    }

    @Override
    public void setJitterShields(boolean jitterShields) {
        this.jitterShields = jitterShields;
    }

    @Override
    public float getMass() {
        return hull.mass;
    }

    @Override
    public ShieldAPI getShield() {
        return shield;
    }

    @Override
    public float getHitpoints() {
        return hitpoints;
    }

    @Override
    public float getHullLevel() {
        return hitpoints / hull.hitpoints;
    }

    /** Gone from its engine's lists. */
    @Override
    public boolean isExpired() {
        return !engine.getShips().contains(this);
    }
}
