package scripts.spatterfire;

import com.fs.starfarer.api.combat.CombatLayeredRenderingPlugin;

/**
 * Runs and draws a sticky effect: logicAdvance every frame, logicStep on the damage interval,
 * particleStep on its own timer.
 */
public interface prvStickyEffectPluginAPI extends CombatLayeredRenderingPlugin {

	void logicAdvance(float amount);

	void logicStep();

	void particleStep();

	void terminate();
}
