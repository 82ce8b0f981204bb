package scripts.weapons.plugins;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.OnFireEffectPlugin;
import com.fs.starfarer.api.combat.WeaponAPI;

/**
 * Hands each mass driver shot to the one prvMassDriverPlugin of the combat, starting it when
 * none is running (the plugin drops its key when its last shot is gone).
 */
public class prvMassDriverOnFireEffect implements OnFireEffectPlugin {
    private static final String KEY = "prv_massdriver_plugin";

    @Override
    public void onFire(DamagingProjectileAPI projectile, WeaponAPI weapon, CombatEngineAPI engine) {
        prvMassDriverPlugin plugin = (prvMassDriverPlugin) engine.getCustomData().get(KEY);
        if (plugin == null) {
            plugin = new prvMassDriverPlugin();
            engine.getCustomData().put(KEY, plugin);
            engine.addPlugin(plugin);
        }
        // the plugin sheds damage down to a share of this starting amount
        projectile.getCustomData().put(KEY, projectile.getDamageAmount());
        plugin.addShot(projectile);
    }
}
