package scripts.weapons.plugins;

import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.BeamEffectPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.util.IntervalUtil;

import org.lwjgl.util.vector.Vector2f;

/**
 * While the beam hits something, leaves a prvFragbeamFragpoint where it hits about every quarter
 * second; each bursts into frag shots after its delay.
 */
public class prvFragbeamEffect implements BeamEffectPlugin {
    private static final float FRAG_DELAY = 0.5f;//seconds before a point bursts
    private static final float FRAG_SIZE = 40f;//size of the scattered bursts' glow
    private final IntervalUtil timer = new IntervalUtil(0.2f, 0.3f);

    @Override
    public void advance(float amount, CombatEngineAPI engine, BeamAPI beam) {
        if (engine.isPaused()) return;
        if (beam.getDamageTarget() == null || beam.getBrightness() <= 0f) return;

        timer.advance(amount);
        if (!timer.intervalElapsed()) return;

        engine.addPlugin(new prvFragbeamFragpoint(beam.getWeapon(), new Vector2f(beam.getTo()), FRAG_DELAY, beam.getBrightness(), FRAG_SIZE));
    }
}
