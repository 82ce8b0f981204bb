/*
 * Fire-type sticky point whose size grows more slowly than the base, reaching the 90 cap only at
 * 4500 damage.
 */
package scripts.spatterfire;

import com.fs.starfarer.api.combat.ShipAPI;

import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

public class prvPureflame extends prvBaseStickyEffect {

	private static final float BUNCHING_BASE = 45f;

	private static final float BUNCHING_FACTOR = 0.01f;

	public prvPureflame(ShipAPI ship, ShipAPI source, Vector2f point, float damage) {
		super(ship, source, point, damage);
		type = prvStickyEffectType.PUREFLAME;
	}

	@Override
	public prvStickyEffectPluginAPI getPlugin() {
		// Built on the first call, which comes from the base constructor.
		if (plugin == null) plugin = new prvPureflamePlugin(this);
		return plugin;
	}

	@Override
	public float getSize() {
		return MathUtils.clamp(BUNCHING_BASE + (damage * BUNCHING_FACTOR), 25f, 90f);
	}

}
