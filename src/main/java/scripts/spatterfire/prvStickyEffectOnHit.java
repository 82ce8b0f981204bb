package scripts.spatterfire;

import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.OnHitEffectPlugin;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;

import org.lwjgl.util.vector.Vector2f;

import scripts.StickyEffectAPI.prvStickyEffectTracker;

/**
 * A shot of one sticky kind that lands on a ship's hull hands its damage to that kind's tracker,
 * which joins it to a point nearby or starts a new one. Shield hits stick nothing.
 */
public abstract class prvStickyEffectOnHit implements OnHitEffectPlugin {

	private final prvStickyEffectType type;

	protected prvStickyEffectOnHit(prvStickyEffectType type) {
		this.type = type;
	}

	@Override
	public void onHit(DamagingProjectileAPI projectile, CombatEntityAPI target, Vector2f point, boolean shieldHit, ApplyDamageResultAPI damageResult, CombatEngineAPI engine) {
		if (shieldHit || !(target instanceof ShipAPI)) return;
		prvStickyEffectTracker.getGoopTracker(type).addGoopPoint((ShipAPI) target, projectile.getSource(), point, projectile.getDamageAmount());
	}
}
