package scripts.spatterfire;

import com.fs.starfarer.api.combat.ShipAPI;

import org.lwjgl.util.vector.Vector2f;

/**
 * A burning point stuck to a ship's hull, dealing its damage over time through its plugin.
 */
public interface prvStickyEffectAPI {

	prvStickyEffectPluginAPI getPlugin();

	prvStickyEffectType getType();

	float getTimer();

	void changeTimer(float delta);

	ShipAPI getShip();

	ShipAPI getSource();

	float getDamage();

	float getSize();

	void addDamage(float damage, ShipAPI source);

	void addDamage(float damage);

	Vector2f getLocation();

	void remove();

	void checkBounds();
}
