// Stand-in for the host game's combat engine API (only the members the callers use).
package com.fs.starfarer.api.combat;

import java.awt.Color;
import java.util.List;
import java.util.Map;

import com.fs.starfarer.api.loading.DamagingExplosionSpec;
import org.lwjgl.util.vector.Vector2f;

public interface CombatEngineAPI {
    boolean isPaused();

    float getElapsedInLastFrame();

    MutableStat getTimeMult();

    Map<String, Object> getCustomData();

    ShipAPI getPlayerShip();

    List<ShipAPI> getShips();

    List<DamagingProjectileAPI> getProjectiles();

    List<MissileAPI> getMissiles();

    CombatFleetManagerAPI getFleetManager(int owner);

    void addPlugin(EveryFrameCombatPlugin plugin);

    void removePlugin(EveryFrameCombatPlugin plugin);

    CombatEntityAPI addLayeredRenderingPlugin(CombatLayeredRenderingPlugin plugin);

    void removeEntity(CombatEntityAPI entity);

    void removeObject(Object object);

    CombatEntityAPI spawnProjectile(ShipAPI ship, WeaponAPI weapon, String weaponId, Vector2f point, float angle,
            Vector2f shipVelocity);

    void applyDamage(CombatEntityAPI target, Vector2f point, float damage, DamageType type, float emp,
            boolean bypassShields, boolean dealsSoftFlux, Object source);

    void applyDamage(Object damageModifierParam, CombatEntityAPI target, Vector2f point, float damage,
            DamageType type, float emp, boolean bypassShields, boolean dealsSoftFlux, Object source, boolean playSound);

    EmpArcEntityAPI spawnEmpArc(ShipAPI damageSource, Vector2f point, CombatEntityAPI pointAnchor,
            CombatEntityAPI target, DamageType type, float damage, float emp, float maxRange, String impactSoundId,
            float thickness, Color fringe, Color core);

    EmpArcEntityAPI spawnEmpArcVisual(Vector2f from, CombatEntityAPI fromAnchor, Vector2f to, CombatEntityAPI toAnchor,
            float thickness, Color fringe, Color core);

    DamagingProjectileAPI spawnDamagingExplosion(DamagingExplosionSpec spec, ShipAPI source, Vector2f location);

    void spawnExplosion(Vector2f loc, Vector2f vel, Color color, float size, float duration);

    void addHitParticle(Vector2f loc, Vector2f vel, float size, float brightness, float duration, Color color);

    void addSmoothParticle(Vector2f loc, Vector2f vel, float size, float brightness, float duration, Color color);

    void addNebulaParticle(Vector2f loc, Vector2f vel, float size, float endSizeMult, float rampUpFraction,
            float fullBrightnessFraction, float totalDuration, Color color);

    void addNebulaParticle(Vector2f loc, Vector2f vel, float size, float endSizeMult, float rampUpFraction,
            float fullBrightnessFraction, float totalDuration, Color color, boolean expandAsSqrt);

    void addNebulaSmokeParticle(Vector2f loc, Vector2f vel, float size, float endSizeMult, float rampUpFraction,
            float fullBrightnessFraction, float totalDuration, Color color);

    void addNegativeNebulaParticle(Vector2f loc, Vector2f vel, float size, float endSizeMult, float rampUpFraction,
            float fullBrightnessFraction, float totalDuration, Color color);

    void addFloatingText(Vector2f loc, String text, float size, Color color, CombatEntityAPI attachedTo,
            float flashFrequency, float flashDuration);

    void addFloatingDamageText(Vector2f loc, float damage, Color color, CombatEntityAPI attachedTo,
            CombatEntityAPI damageSource);

    void maintainStatusForPlayerShip(Object key, String spriteName, String title, String data, boolean isDebuff);
}
