// Stand-in for the host game's combat entity basics (CombatEntityAPI): place, motion, owner, collision, custom data.
package standin;

import java.util.HashMap;
import java.util.Map;

import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.ShieldAPI;
import org.lwjgl.util.vector.Vector2f;

/**
 * Holds an entity's location, velocity, facing, turn rate, collision radius and class, owner and
 * custom data; the constructor copies the given vectors, but the getters return the held vectors
 * themselves, so callers change them in place.
 */
public abstract class Entity implements CombatEntityAPI {
    protected final Vector2f location;
    protected final Vector2f velocity;
    protected float facing, angularVelocity, collisionRadius;
    protected final int owner;
    protected CollisionClass collisionClass;
    private final Map<String, Object> customData = new HashMap<>();

    protected Entity(Vector2f location, Vector2f velocity, float facing, int owner) {
        this.location = new Vector2f(location);
        this.velocity = new Vector2f(velocity);
        this.facing = facing;
        this.owner = owner;
    }

    @Override
    public Vector2f getLocation() {
        return location;
    }

    @Override
    public Vector2f getVelocity() {
        return velocity;
    }

    @Override
    public float getFacing() {
        return facing;
    }

    @Override
    public void setFacing(float facing) {
        this.facing = facing;
    }

    @Override
    public float getAngularVelocity() {
        return angularVelocity;
    }

    @Override
    public void setAngularVelocity(float angVel) {
        angularVelocity = angVel;
    }

    @Override
    public int getOwner() {
        return owner;
    }

    @Override
    public float getCollisionRadius() {
        return collisionRadius;
    }

    @Override
    public void setCollisionRadius(float radius) {
        collisionRadius = radius;
    }

    @Override
    public CollisionClass getCollisionClass() {
        return collisionClass;
    }

    @Override
    public void setCollisionClass(CollisionClass collisionClass) {
        this.collisionClass = collisionClass;
    }

    /** A bare entity has no mass, shield, hull or AI; ships and shots have their own. */
    @Override
    public float getMass() {
        return 0f;
    }

    @Override
    public ShieldAPI getShield() {
        return null;
    }

    @Override
    public float getHitpoints() {
        return 0f;
    }

    @Override
    public float getHullLevel() {
        return 0f;
    }

    @Override
    public Object getAI() {
        return null;
    }

    @Override
    public Map<String, Object> getCustomData() {
        return customData;
    }
}
