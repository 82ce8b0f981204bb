// Stand-in for the host game's ship API (only the members the mod calls).
package com.fs.starfarer.api.combat;

import com.fs.starfarer.api.graphics.SpriteAPI;

import java.awt.Color;
import java.util.EnumSet;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

public interface ShipAPI extends CombatEntityAPI {

    enum HullSize {
        DEFAULT,
        FIGHTER,
        FRIGATE,
        DESTROYER,
        CRUISER,
        CAPITAL_SHIP
    }

    String getId();

    HullSize getHullSize();

    ShipVariantAPI getVariant();

    MutableShipStatsAPI getMutableStats();

    boolean isAlive();

    boolean isHulk();

    boolean isPiece();

    boolean isFighter();

    boolean isPhased();

    int getOriginalOwner();

    FluxTrackerAPI getFluxTracker();

    float getFluxLevel();

    float getHardFluxLevel();

    float getCurrFlux();

    float getMaxFlux();

    Color getVentFringeColor();

    ShipSystemAPI getSystem();

    boolean useSystem();

    List<WeaponAPI> getAllWeapons();

    List<WeaponGroupAPI> getWeaponGroupsCopy();

    void setWeaponGlow(float glow, Color color, EnumSet<WeaponAPI.WeaponType> types);

    List<FighterWingAPI> getAllWings();

    FighterWingAPI getWing();

    List<ShipAPI> getDeployedDrones();

    ShipAIPlugin getAI();

    void setShipAI(ShipAIPlugin ai);

    void resetDefaultAI();

    ShipAPI getShipTarget();

    void setShipTarget(ShipAPI target);

    Vector2f getMouseTarget();

    boolean areSignificantEnemiesInRange();

    void giveCommand(ShipCommand command, Object param, int groupNumber);

    ShipEngineControllerAPI getEngineController();

    SpriteAPI getSpriteAPI();

    void setAlphaMult(float alphaMult);

    float getCombinedAlphaMult();

    void setJitter(Object source, Color color, float intensity, int copies, float range);

    void setJitterUnder(Object source, Color color, float intensity, int copies, float minRange, float range);

    void setJitterShields(boolean jitterShields);

    void addListener(Object listener);

    void removeListener(Object listener);
}
