// Stand-in for the geometry library's point entity (only the members the mod calls): a bare combat entity at a location.
package org.lazywizard.lazylib.combat.entities;

import com.fs.starfarer.api.combat.CollisionClass;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.ShieldAPI;
import org.lwjgl.util.vector.Vector2f;

import java.util.HashMap;
import java.util.Map;

public class SimpleEntity implements CombatEntityAPI {
    /** The host's neutral side. */
    protected static final int NEUTRAL_OWNER = 100;

    protected final Vector2f location;
    protected final Vector2f velocity = new Vector2f();
    protected float facing;
    protected float angularVelocity;
    protected float collisionRadius;
    protected CollisionClass collisionClass;
    private final Map<String, Object> customData = new HashMap<>();

    public SimpleEntity(Vector2f location) {
        this.location = new Vector2f(location);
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
        this.angularVelocity = angVel;
    }

    @Override
    public int getOwner() {
        return NEUTRAL_OWNER;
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

    /** A point has no mass, no shield and no hull. */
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
    public boolean isExpired() {
        return false;
    }

    /** A point is not steered by anything. */
    @Override
    public Object getAI() {
        return null;
    }

    @Override
    public Map<String, Object> getCustomData() {
        return customData;
    }
}
