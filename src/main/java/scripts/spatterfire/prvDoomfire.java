package scripts.spatterfire;

import com.fs.starfarer.api.combat.ShipAPI;

import org.lwjgl.util.vector.Vector2f;

//explodes when its timer (3s from the base) runs out, see prvDoomfirePlugin
public class prvDoomfire extends prvBaseStickyEffect {

	public prvDoomfire(ShipAPI ship, ShipAPI source, Vector2f point, float damage) {
		super(ship, source, point, damage);
		type = prvStickyEffectType.DOOMFIRE;
	}

	@Override
	public prvStickyEffectPluginAPI getPlugin() {
		if (plugin == null) plugin = new prvDoomfirePlugin(this);
		return plugin;
	}

}
