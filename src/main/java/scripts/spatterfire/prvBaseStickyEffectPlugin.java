/*
 * Keeps a sticky point's render entity on that point and drives its periodic work. Each frame it
 * calls logicAdvance, every half second of ship time it calls logicStep, and every 0.25 to 0.5
 * seconds it calls particleStep.
 */
package scripts.spatterfire;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.util.IntervalUtil;

import java.util.EnumSet;

public abstract class prvBaseStickyEffectPlugin extends BaseCombatLayeredRenderingPlugin implements prvStickyEffectPluginAPI {

	protected static final float DAMAGE_INTERVAL = 0.5f;

	protected prvStickyEffectAPI goopPoint;

	protected final CombatEngineAPI engine = Global.getCombatEngine();

	/**
	 * Starting at the full interval makes the first advance run logicStep at once.
	 */
	protected float logictimer = DAMAGE_INTERVAL;

	protected final IntervalUtil particleTimer = new IntervalUtil(DAMAGE_INTERVAL * 0.5f, DAMAGE_INTERVAL);

	boolean isDone = false;

	protected prvBaseStickyEffectPlugin(prvStickyEffectAPI goopPoint) {
		this.goopPoint = goopPoint;
	}

	@Override
	public void advance(float amount) {
		// Scaled by the target ship's time multiplier, so the effect ticks faster or slower with
		// that ship's time flow.
		amount *= goopPoint.getShip().getMutableStats().getTimeMult().getModifiedValue();
		if (engine.isPaused()) return;
		entity.getLocation().set(goopPoint.getLocation());		//move to its owner

		logicAdvance(amount);

		logictimer += amount;		//advance logic timer and run the logic step if it's reached its interval
		if (logictimer >= DAMAGE_INTERVAL) {
			// At most one step fires per frame, and the leftover time carries into the next
			// interval.
			logictimer -= DAMAGE_INTERVAL;
			logicStep();
		}

		particleTimer.advance(amount);			//run the particle step on its own timer, separate from the logic interval
		if (particleTimer.intervalElapsed()) particleStep();
	}

	@Override		//used for smoothly animating numbers
	public void logicAdvance(float amount) {
		return;
	}

	@Override
	public void init(CombatEntityAPI entity) {
		super.init(entity);
	}

	@Override
	public void terminate() {
		isDone = true;
	}

	@Override
	public void cleanup() {
		// Removes the owning point as well, and that removal calls terminate again.
		goopPoint.remove();
	}

	@Override
	public boolean isExpired() {
		return isDone;
	}

	@Override
	public EnumSet<CombatEngineLayers> getActiveLayers() {
		return EnumSet.of(CombatEngineLayers.ABOVE_SHIPS_LAYER);
	}

	@Override
	public float getRenderRadius() {
		return 500f;
	}
}
