package scripts.weapons.plugins;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.EveryFrameWeaponEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;

/**
 * Keeps the karbid saw of a living ship on the combat's shared renderer, which spins it and cuts
 * with it; adding a saw already there keeps its spin.
 */
public class prvKarbidEveryFrameEffect implements EveryFrameWeaponEffectPlugin {

    @Override
    public void advance(float amount, CombatEngineAPI engine, WeaponAPI weapon) {
        // the renderer drops the saws of dead ships, so they are not handed back
        if (!weapon.getShip().isAlive()) return;
        prvKarbidRenderPlugin.getRenderer().addFighter(weapon);
    }
}
