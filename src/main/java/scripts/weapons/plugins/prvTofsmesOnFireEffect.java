package scripts.weapons.plugins;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;

/**
 * Hands each tofsmes missile to the one prvTofsmesEmpPlugin of the combat, starting it when none
 * is running (the plugin drops its key when its last missile is gone).
 */
public class prvTofsmesOnFireEffect implements OnFireEffectPlugin {
    private static final String KEY = "prv_tofsmes_plugin";

    @Override
    public void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine) {
        if (!(projectile instanceof MissileAPI)) return;
        prvTofsmesEmpPlugin plugin = (prvTofsmesEmpPlugin) engine.getCustomData().get(KEY);
        if (plugin == null) {
            plugin = new prvTofsmesEmpPlugin();
            engine.getCustomData().put(KEY, plugin);
            engine.addPlugin(plugin);
        }
        plugin.addMissile((MissileAPI) projectile);
    }
}
