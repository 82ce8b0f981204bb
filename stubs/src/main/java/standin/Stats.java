// Stand-in for the host game's ship stats: the stats and bonuses that the ship's weapons, shield, flux and movement read.
package standin;

import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DynamicStatsAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.MutableStat;
import com.fs.starfarer.api.combat.StatBonus;
import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;

import java.util.HashMap;
import java.util.Map;

public class Stats implements MutableShipStatsAPI, DynamicStatsAPI {
    /** The host's fighter engagement range before modifiers. */
    private static final float FIGHTER_WING_RANGE = 4000f;

    private final Ship ship;
    public final MutableStat maxSpeed, acceleration, deceleration, maxTurnRate, turnAcceleration;
    public final MutableStat timeMult = new MutableStat(1f);
    public final MutableStat fluxDissipation;
    public final MutableStat ventRateMult = new MutableStat(1f);
    public final MutableStat shieldUnfoldRateMult = new MutableStat(1f);
    public final MutableStat fighterWingRange = new MutableStat(FIGHTER_WING_RANGE);
    public final MutableStat ballisticRoFMult = new MutableStat(1f);
    public final MutableStat energyRoFMult = new MutableStat(1f);
    public final MutableStat missileRoFMult = new MutableStat(1f);
    public final StatBonus ballisticFluxCost = new StatBonus();
    public final StatBonus energyFluxCost = new StatBonus();
    public final StatBonus missileFluxCost = new StatBonus();
    public final StatBonus ballisticRange = new StatBonus();
    public final StatBonus energyRange = new StatBonus();
    public final MutableStat energyDamageMult = new MutableStat(1f);
    public final MutableStat beamDamageMult = new MutableStat(1f);
    public final MutableStat weaponMalfunctionChance = new MutableStat(0f);
    public final MutableStat criticalMalfunctionChance = new MutableStat(0f);
    public final StatBonus sightRadius = new StatBonus();
    public final StatBonus systemRange = new StatBonus();
    public final StatBonus systemCooldown = new StatBonus();
    /** Named stats, made at a neutral 1 when first asked for. */
    public final Map<String, MutableStat> dynamic = new HashMap<>();

    public Stats(Ship ship, HullSpec hull) {
        this.ship = ship;
        maxSpeed = new MutableStat(hull.maxSpeed);
        acceleration = new MutableStat(hull.acceleration);
        deceleration = new MutableStat(hull.deceleration);
        maxTurnRate = new MutableStat(hull.maxTurnRate);
        turnAcceleration = new MutableStat(hull.turnAcceleration);
        fluxDissipation = new MutableStat(hull.fluxDissipation);
    }

    public MutableStat rofMult(WeaponType type) {
        return switch (type) {
            case BALLISTIC -> ballisticRoFMult;
            case ENERGY -> energyRoFMult;
            case MISSILE -> missileRoFMult;
        };
    }

    public StatBonus fluxCost(WeaponType type) {
        return switch (type) {
            case BALLISTIC -> ballisticFluxCost;
            case ENERGY -> energyFluxCost;
            case MISSILE -> missileFluxCost;
        };
    }

    /** Missiles have no range bonus here. */
    public StatBonus range(WeaponType type) {
        return switch (type) {
            case BALLISTIC -> ballisticRange;
            case ENERGY -> energyRange;
            // This stub gives missile weapons no range bonus and returns null, while the game's
            // ship stats also carry a missile weapon range bonus.
            case MISSILE -> null;
        };
    }

    @Override
    public CombatEntityAPI getEntity() {
        return ship;
    }

    @Override
    public MutableStat getMaxSpeed() {
        return maxSpeed;
    }

    @Override
    public MutableStat getAcceleration() {
        return acceleration;
    }

    @Override
    public MutableStat getDeceleration() {
        return deceleration;
    }

    @Override
    public MutableStat getMaxTurnRate() {
        return maxTurnRate;
    }

    @Override
    public MutableStat getTurnAcceleration() {
        return turnAcceleration;
    }

    @Override
    public MutableStat getTimeMult() {
        return timeMult;
    }

    @Override
    public MutableStat getFluxDissipation() {
        return fluxDissipation;
    }

    @Override
    public MutableStat getVentRateMult() {
        return ventRateMult;
    }

    @Override
    public MutableStat getShieldUnfoldRateMult() {
        return shieldUnfoldRateMult;
    }

    @Override
    public MutableStat getFighterWingRange() {
        return fighterWingRange;
    }

    @Override
    public MutableStat getBallisticRoFMult() {
        return ballisticRoFMult;
    }

    @Override
    public MutableStat getEnergyRoFMult() {
        return energyRoFMult;
    }

    @Override
    public MutableStat getMissileRoFMult() {
        return missileRoFMult;
    }

    @Override
    public StatBonus getBallisticWeaponFluxCostMod() {
        return ballisticFluxCost;
    }

    @Override
    public StatBonus getEnergyWeaponFluxCostMod() {
        return energyFluxCost;
    }

    @Override
    public StatBonus getMissileWeaponFluxCostMod() {
        return missileFluxCost;
    }

    @Override
    public StatBonus getBallisticWeaponRangeBonus() {
        return ballisticRange;
    }

    @Override
    public StatBonus getEnergyWeaponRangeBonus() {
        return energyRange;
    }

    @Override
    public MutableStat getEnergyWeaponDamageMult() {
        return energyDamageMult;
    }

    @Override
    public MutableStat getBeamWeaponDamageMult() {
        return beamDamageMult;
    }

    @Override
    public MutableStat getWeaponMalfunctionChance() {
        return weaponMalfunctionChance;
    }

    @Override
    public MutableStat getCriticalMalfunctionChance() {
        return criticalMalfunctionChance;
    }

    @Override
    public StatBonus getSightRadiusMod() {
        return sightRadius;
    }

    @Override
    public StatBonus getSystemRangeBonus() {
        return systemRange;
    }

    @Override
    public StatBonus getSystemCooldownBonus() {
        return systemCooldown;
    }

    @Override
    public DynamicStatsAPI getDynamic() {
        return this;
    }

    @Override
    public MutableStat getStat(String id) {
        return dynamic.computeIfAbsent(id, k -> new MutableStat(1f));
    }
}
