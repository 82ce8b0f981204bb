package scripts.StickyEffectAPI;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.ShipAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

import scripts.spatterfire.prvDoomfire;
import scripts.spatterfire.prvPureflame;
import scripts.spatterfire.prvSpatterFire;
import scripts.spatterfire.prvStickyEffectAPI;
import scripts.spatterfire.prvStickyEffectType;

/**
 * Keeps the sticky effect points of one kind on each ship. One tracker per kind and combat, kept
 * in the engine's custom data.
 */
public class prvStickyEffectTracker {

	private static final String KEY = "prv_sticky_effect_tracker_";

	private final prvStickyEffectType type;

	private final Map<ShipAPI, List<prvStickyEffectAPI>> goopPoints = new HashMap<>();

	private prvStickyEffectTracker(prvStickyEffectType type) {
		this.type = type;
	}

	public static prvStickyEffectTracker getGoopTracker(prvStickyEffectType type) {
		Map<String, Object> data = Global.getCombatEngine().getCustomData();
		prvStickyEffectTracker tracker = (prvStickyEffectTracker) data.get(KEY + type.name());
		if (tracker == null) {
			tracker = new prvStickyEffectTracker(type);
			data.put(KEY + type.name(), tracker);
		}
		return tracker;
	}

	/**
	 * A hit within the size of an existing point on the ship adds its damage to the nearest such
	 * point; otherwise a new point of this kind starts there. Returns the point that took it.
	 */
	public prvStickyEffectAPI addGoopPoint(ShipAPI ship, ShipAPI source, Vector2f point, float damage) {
		List<prvStickyEffectAPI> points = goopPoints.get(ship);
		if (points == null) {
			points = new ArrayList<>();
			goopPoints.put(ship, points);
		}

		prvStickyEffectAPI nearest = null;
		float best = Float.MAX_VALUE;
		for (prvStickyEffectAPI goop : points) {
			float distance = MathUtils.getDistance(goop.getLocation(), point);
			if (distance <= goop.getSize() && distance < best) {
				best = distance;
				nearest = goop;
			}
		}
		if (nearest != null) {
			nearest.addDamage(damage, source);
			return nearest;
		}

		prvStickyEffectAPI goop = createGoopPoint(ship, source, point, damage);
		points.add(goop);
		return goop;
	}

	private prvStickyEffectAPI createGoopPoint(ShipAPI ship, ShipAPI source, Vector2f point, float damage) {
		return switch (type) {
			case SPATTERFIRE -> new prvSpatterFire(ship, source, point, damage);
			case DOOMFIRE -> new prvDoomfire(ship, source, point, damage);
			case PUREFLAME -> new prvPureflame(ship, source, point, damage);
		};
	}

	public void removeGoopPoint(ShipAPI ship, prvStickyEffectAPI point) {
		List<prvStickyEffectAPI> points = goopPoints.get(ship);
		if (points == null) return;
		points.remove(point);
		if (points.isEmpty()) goopPoints.remove(ship);
	}
}
