// Stand-in for the host game's EMP arc: a short-lived entity from its start to where it struck.
package standin;

import java.util.HashMap;
import java.util.Map;

import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.EmpArcEntityAPI;
import com.fs.starfarer.api.combat.ShieldAPI;
import org.lwjgl.util.vector.Vector2f;

public class EmpArc implements EmpArcEntityAPI {
    public final Vector2f from;
    /** Where it struck; its location. */
    private final Vector2f to;
    /** What it struck, null for a visual arc that missed or had no target. */
    public final CombatEntityAPI target;
    private final int owner;
    private final Vector2f velocity = new Vector2f();
    private float facing;
    private float angularVelocity;
    private float collisionRadius;
    private CollisionClass collisionClass;
    private final Map<String, Object> customData = new HashMap<>();

    public EmpArc(Vector2f from, Vector2f to, CombatEntityAPI target, int owner) {
        this.from = new Vector2f(from);
        this.to = new Vector2f(to);
        this.target = target;
        this.owner = owner;
    }

    @Override
    public Vector2f getLocation() {
        return to;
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
        this.angularVelocity = angVel;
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
        this.collisionRadius = radius;
    }

    @Override
    public CollisionClass getCollisionClass() {
        return collisionClass;
    }

    @Override
    public void setCollisionClass(CollisionClass collisionClass) {
        this.collisionClass = collisionClass;
    }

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

    /** An arc is over the moment it strikes. */
    @Override
    public boolean isExpired() {
        return true;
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
