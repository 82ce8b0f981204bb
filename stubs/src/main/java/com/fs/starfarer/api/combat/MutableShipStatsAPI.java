// Stand-in for the host game's ship stats API (only the members the mod calls).
package com.fs.starfarer.api.combat;

public interface MutableShipStatsAPI {

    CombatEntityAPI getEntity();

    MutableStat getMaxSpeed();

    MutableStat getAcceleration();

    MutableStat getDeceleration();

    MutableStat getMaxTurnRate();

    MutableStat getTurnAcceleration();

    MutableStat getTimeMult();

    MutableStat getFluxDissipation();

    MutableStat getVentRateMult();

    MutableStat getShieldUnfoldRateMult();

    MutableStat getFighterWingRange();

    MutableStat getBallisticRoFMult();

    MutableStat getEnergyRoFMult();

    MutableStat getMissileRoFMult();

    StatBonus getBallisticWeaponFluxCostMod();

    StatBonus getEnergyWeaponFluxCostMod();

    StatBonus getMissileWeaponFluxCostMod();

    StatBonus getBallisticWeaponRangeBonus();

    StatBonus getEnergyWeaponRangeBonus();

    MutableStat getEnergyWeaponDamageMult();

    MutableStat getBeamWeaponDamageMult();

    MutableStat getWeaponMalfunctionChance();

    MutableStat getCriticalMalfunctionChance();

    StatBonus getSightRadiusMod();

    StatBonus getSystemRangeBonus();

    StatBonus getSystemCooldownBonus();

    DynamicStatsAPI getDynamic();
}
