/*
 * Burns a sticky fire point only while it is left alone. Each frame logicAdvance compares the
 * stored damage with its value after the last step, and restarts a half-second delay whenever it
 * has grown. logicStep deals a high-explosive slice only once that delay has run out. The point
 * has no sprite and shows only through paired nebula particles.
 */
package scripts.spatterfire;

import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ViewportAPI;

import java.awt.Color;
import java.util.Random;

import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

import scripts.util.prvColors;

public class prvPureflamePlugin extends prvBaseStickyEffectPlugin {

	private static final Random random = new Random();

	//color things
	private static final Color color_highlight = prvColors.AGNI_FLAME_YELLOW;
	private static final Color color_base = prvColors.AGNI_FLAME_RED;

	//damage things
	private static final float DPS_FLAT = 100;
	private static final float DPS_FRACTION = 0.15f;

	//damage stuff
	private float goop;
	private float lastGoop;

	private float delay = DAMAGE_INTERVAL;

	prvPureflamePlugin(prvPureflame goopPoint) {
		super(goopPoint);
		goop = goopPoint.getDamage();
		lastGoop = goop;
	}

	@Override
	public void render(CombatEngineLayers layer, ViewportAPI viewport) {
	}

	@Override
	public void logicAdvance(float amount) {
		goop = goopPoint.getDamage();
		if (goop > lastGoop) {
			delay = DAMAGE_INTERVAL;
		} else {
			delay -= amount;
		}
	}

	@Override
	public void particleStep() {
		Vector2f smokespeed = new Vector2f(5f, 0f);
		VectorUtils.rotate(smokespeed, random.nextFloat() * 360f, smokespeed);
		Vector2f.add(smokespeed, goopPoint.getShip().getVelocity(), smokespeed);
		engine.addNebulaParticle(goopPoint.getLocation(), smokespeed, goopPoint.getSize() * 1.25f, 2f, 0.1f, 0.25f, 2f, color_base);
		engine.addNebulaParticle(goopPoint.getLocation(), smokespeed, goopPoint.getSize() * 1.25f, 2f, 0.1f, 0.25f, 2f, color_highlight);
	}

	@Override
	public void logicStep() {
		if (delay <= 0) {
			if (goopPoint.getShip().isPiece()) goopPoint.checkBounds();

			float goopamount = goopPoint.getDamage();
			// Slice is (15% of stored damage + 100) * 0.5, capped at what is stored: 1000 gives
			// 125, while 40 gives all 40, which ends the burn.
			float tickdamage = Math.min(goopamount, ((goopamount * DPS_FRACTION) + DPS_FLAT) * DAMAGE_INTERVAL);
			goop = goopamount - tickdamage;

			Vector2f point = goopPoint.getLocation();

			// Damage is multiplied by the target's corona_resistance stat.
			float damageMod = goopPoint.getShip().getMutableStats().getDynamic().getStat("corona_resistance").getModifiedValue();

			engine.applyDamage(goopPoint.getShip(), point, tickdamage * damageMod, DamageType.HIGH_EXPLOSIVE, 0f, true, false, goopPoint.getSource());
			goopPoint.addDamage(-tickdamage);
			if (goop <= 0f || (goopPoint.getShip().isFighter() && goopPoint.getShip().getHullLevel() <= 0f)) terminate();
		}
		// Kept on every step, so damage added between steps resets the delay.
		lastGoop = goop;
	}
}
