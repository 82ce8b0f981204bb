// Stand-in for the host game's combat entity API (only the members the callers use).
package com.fs.starfarer.api.combat;

import java.util.Map;

import org.lwjgl.util.vector.Vector2f;

public interface CombatEntityAPI {
    Vector2f getLocation();

    Vector2f getVelocity();

    float getFacing();

    void setFacing(float facing);

    float getAngularVelocity();

    void setAngularVelocity(float angVel);

    int getOwner();

    float getCollisionRadius();

    void setCollisionRadius(float radius);

    CollisionClass getCollisionClass();

    void setCollisionClass(CollisionClass collisionClass);

    float getMass();

    ShieldAPI getShield();

    float getHitpoints();

    float getHullLevel();

    boolean isExpired();

    Object getAI();

    Map<String, Object> getCustomData();
}
