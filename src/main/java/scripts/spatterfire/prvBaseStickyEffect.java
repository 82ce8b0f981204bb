/*
 * Pins a damage-over-time point to a ship and lets its rendering plugin burn the point down. The
 * point is stored as an offset in the ship's own rotated frame, and getLocation turns it back into
 * world space on each call, so it follows the ship as it moves and turns. The plugin lowers the
 * stored damage through addDamage with negative amounts. remove clears the tracker entry, the
 * plugin and the engine object together.
 */
package scripts.spatterfire;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.util.Misc;

import org.lazywizard.lazylib.CollisionUtils;
import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

import scripts.StickyEffectAPI.prvStickyEffectTracker;

public abstract class prvBaseStickyEffect implements prvStickyEffectAPI {

	protected static final float BUNCHING_BASE = 45f;

	protected static final float BUNCHING_FACTOR = 0.015f;

	protected prvStickyEffectType type = null;

	protected final ShipAPI ship;

	protected final Vector2f offset;

	protected final ShipAPI source;

	protected prvStickyEffectPluginAPI plugin;

	protected float timer = 3f;

	protected float damage;

	public prvBaseStickyEffect(ShipAPI ship, ShipAPI source, Vector2f point, float damage) {
		this.ship = ship;
		this.source = source;
		this.damage = damage;
		offset = Vector2f.sub(point, ship.getLocation(), null);
		float distance = MathUtils.getDistance(point, ship.getLocation());
		// Pulls the point toward the ship center. The ratio 45/(d+1) is folded to at most 1 and
		// the offset is scaled by 1 - ratio: d = 89 gives 0.5, so the point moves halfway in; d =
		// 449 keeps 90%; d = 14 gives 3, folded to 0.33, which keeps 67%.
		float ratio = BUNCHING_BASE / (distance + 1f);
		if (ratio > 1f) ratio = 1f / ratio;
		offset.scale(1f - ratio);
		VectorUtils.rotate(offset, Misc.normalizeAngle(-ship.getFacing()));
		// getPlugin runs here, before any subclass constructor body, so fields a subclass sets
		// after super (such as type) are still unassigned at this point.
		addPlugin(getPlugin());
	}

	public void addPlugin(prvStickyEffectPluginAPI plugin) {
		Global.getCombatEngine().addLayeredRenderingPlugin(plugin);
	}

	@Override
	public abstract prvStickyEffectPluginAPI getPlugin();

	@Override
	public prvStickyEffectType getType() {
		return type;
	}

	@Override
	public float getTimer() {
		return timer;
	}

	@Override
	public void changeTimer(float delta) {
		timer += delta;
	}

	@Override
	public ShipAPI getShip() {
		return ship;
	}

	@Override
	public ShipAPI getSource() {
		return source;
	}

	@Override
	public float getDamage() {
		return damage;
	}

	@Override
	public float getSize() {
		// Grows by 0.015 per damage point from 45: 1000 damage gives 60, and 3000 or more reaches
		// the 90 cap.
		return MathUtils.clamp(BUNCHING_BASE + (damage * BUNCHING_FACTOR), 25f, 90f);
	}

	@Override
	public void addDamage(float damage, ShipAPI source) {
		addDamage(damage);
	}

	@Override
	public void addDamage(float damage) {
		this.damage += damage;
		if (this.damage <= 0f) remove();
	}

	@Override
	public Vector2f getLocation() {
		Vector2f rotatedoffset = new Vector2f(offset);
		VectorUtils.rotate(rotatedoffset, ship.getFacing());
		return Vector2f.add(ship.getLocation(), rotatedoffset, null);
	}

	@Override
	public void remove() {
		prvStickyEffectTracker.getGoopTracker(type).removeGoopPoint(ship, this);
		plugin.terminate();
		Global.getCombatEngine().removeObject(this);
	}

	@Override
	public void checkBounds() {
		if (!CollisionUtils.isPointWithinBounds(getLocation(), ship)) remove();
	}
}
