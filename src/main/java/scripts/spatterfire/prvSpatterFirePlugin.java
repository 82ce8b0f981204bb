/*
 * Burns a purple sticky point down over time. Every half second logicStep applies an energy slice
 * of the stored damage to the ship, removes that amount from the point, and sets the overlay's
 * goal size. Each frame logicAdvance fades, resizes and spins the additive overlay sprite toward
 * those values, and particleStep trails smoke sized from the goal.
 */
package scripts.spatterfire;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.Random;

import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

import scripts.util.prvColors;

public class prvSpatterFirePlugin extends prvBaseStickyEffectPlugin {

	private static final Random random = new Random();

	//color things
	private static final Color color_hightlight = prvColors.SPATTERGUN_GLOW_PURPLE;

	//damage things
	private static final float DPS_FLAT = 30;
	private static final float DPS_FRACTION = 0.25f;

	//overlay effects
	private static final float ANGLE_RATE = (random.nextFloat() * 3f) + 3f;
	private static final float GROWTH_RATE = 75f;

	//damage stuff
	private float goop;
	private final float minSize;

	//overlay effects
	private Color overlayActiveBlend = Misc.setAlpha(color_hightlight, 255);

	prvSpatterFirePlugin(prvSpatterFire goopPoint) {
		super(goopPoint);
		goop = goopPoint.getDamage();
		minSize = Math.max(goopPoint.getShip().getCollisionRadius(), 48f);
		// Field initializers run before this body wherever they sit, so sprite is already loaded
		// here.
		sprite.setAdditiveBlend();
	}

	//color things
	private final SpriteAPI sprite = Global.getSettings().getSprite("fx", "prv_overlay_spatterfire");
	private float spriteSize = 0f;
	private float goalSize = 0f;
	private float previousGoopSize = 0f;
	private float currentGoopSize = 0f;
	private float angle = random.nextFloat() * 360f;
	private final float dir = random.nextBoolean() ? 1f : -1f;

	@Override
	public void render(CombatEngineLayers layer, ViewportAPI viewport) {

		sprite.setColor(overlayActiveBlend);
		sprite.setAngle(angle);
		sprite.setSize(spriteSize, spriteSize);
		sprite.renderAtCenter(goopPoint.getLocation().x, goopPoint.getLocation().y);
	}

	@Override
	public void particleStep() {
		Vector2f smokespeed = new Vector2f(25f, 25f);
		VectorUtils.rotate(smokespeed, random.nextFloat() * 360f, smokespeed);
		Vector2f.add(smokespeed, goopPoint.getShip().getVelocity(), smokespeed);
		engine.addNebulaParticle(goopPoint.getLocation(), smokespeed, goalSize * 0.75f, 2f, 0f, 0f, 1f, Misc.scaleAlpha(overlayActiveBlend, 0.5f));
	}

	@Override
	public void logicAdvance(float amount) {
		// Alpha follows previousGoopSize, which is reset to the stored damage each step and then
		// decays at half of currentGoopSize per second.
		previousGoopSize -= (currentGoopSize * amount * 0.5f);
		overlayActiveBlend = Misc.setAlpha(overlayActiveBlend, (int) previousGoopSize);
		if (spriteSize < goalSize) {
			spriteSize += amount * GROWTH_RATE;
		} else {
			spriteSize -= amount * GROWTH_RATE;
		}
		angle += ANGLE_RATE * amount * dir;
	}

	@Override
	public void logicStep() {
		if (goopPoint.getShip().isPiece()) goopPoint.checkBounds();

		float goopamount = goopPoint.getDamage();
		// Slice is (25% of stored damage + 30) * 0.5, so 400 stored damage loses 65 per step, or
		// 130 per second.
		float tickdamage = ((goopamount * DPS_FRACTION) + DPS_FLAT) * DAMAGE_INTERVAL;
		goop = goopamount - tickdamage;

		Vector2f point = goopPoint.getLocation();

		previousGoopSize = goopPoint.getDamage();
		currentGoopSize = previousGoopSize - tickdamage;
		engine.applyDamage(goopPoint.getShip(), point, tickdamage, DamageType.ENERGY, 0f, true, false, goopPoint.getSource());
		goopPoint.addDamage(-tickdamage);
		// Ends when the next slice would empty the point, which happens at about 17 stored damage
		// or less, or when a fighter target has no hull left.
		if (goop <= 0f || (goopPoint.getShip().isFighter() && goopPoint.getShip().getHullLevel() <= 0f)) terminate();
		// Capped at minSize: point size 60 with collision radius 40 gives min(210, 48) = 48.
		goalSize = Math.min(Math.max(spriteSize, goopPoint.getSize() * 3.5f), minSize);
	}
}
