/*
 * A spatterfire point on a ship's hull, made by the SPATTERFIRE tracker; it builds its plugin on
 * first request.
 */
package scripts.spatterfire;

import com.fs.starfarer.api.combat.ShipAPI;

import org.lwjgl.util.vector.Vector2f;

public class prvSpatterFire extends prvBaseStickyEffect {

	public prvSpatterFire(ShipAPI ship, ShipAPI source, Vector2f point, float damage) {
		super(ship, source, point, damage);
		type = prvStickyEffectType.SPATTERFIRE;
	}

	@Override
	public prvStickyEffectPluginAPI getPlugin() {
		if (plugin == null) plugin = new prvSpatterFirePlugin(this);
		return plugin;
	}

}
