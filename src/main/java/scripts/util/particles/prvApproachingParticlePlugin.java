/*
 * addParticle looks up the shared instance under KEY, or creates, stores and registers one, then
 * queues the particle. Each unpaused frame advance ages every particle and drops those whose time
 * is up. render draws the rest with one additive sprite, placing each along the line from its
 * start point to where its ship is at that moment. When the list is empty, isExpired reports the
 * plugin done and cleanup frees the key.
 */
package scripts.util.particles;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

import org.lwjgl.util.vector.Vector2f;

/**
 * Draws particles that travel from a point to a ship, following the ship as it moves. One
 * instance per combat, kept in the engine's custom data while it has particles.
 */
public class prvApproachingParticlePlugin extends BaseCombatLayeredRenderingPlugin {

    private static final String KEY = "prv_approaching_particles";

    private final SpriteAPI sprite = Global.getSettings().getSprite("fx", "prv_overlay_diszone");
    private final List<prvApproachingParticle> particles = new ArrayList<>();

    private static class prvApproachingParticle {
        final ShipAPI ship;
        final Vector2f from;
        final float size;
        final float duration;
        final float fadeIn;
        final float brightness;
        final Color color;
        float elapsed = 0f;

        prvApproachingParticle(ShipAPI ship, Vector2f from, float size, float duration, float fadeIn, float brightness, Color color) {
            this.ship = ship;
            // Copied, so a caller later changing its vector does not move the start point.
            this.from = new Vector2f(from);
            this.size = size;
            this.duration = duration;
            this.fadeIn = fadeIn;
            this.brightness = brightness;
            this.color = color;
        }

        // where the particle is now: from the start point toward the ship, reaching it at the end
        Vector2f getLocation() {
            // The path is taken from the ship's current location each call, which is how the
            // particle keeps up with a moving ship. With elapsed 0.25 and duration 1 it sits a
            // quarter of the way in; the clamp keeps it from overshooting the ship.
            float progress = Math.min(1f, elapsed / duration);
            Vector2f path = Vector2f.sub(ship.getLocation(), from, null);
            path.scale(progress);
            // path is reused as the output vector, so from is left unchanged.
            return Vector2f.add(from, path, path);
        }

        // rises over fadeIn, then dims as it arrives
        float getAlpha() {
            // A fadeIn of zero or less skips the ramp and avoids dividing by zero. With fadeIn
            // 0.2, duration 1 and brightness 0.8: at elapsed 0.1 the alpha is 0.5 * 0.9 * 0.8 =
            // 0.36, and at 0.2 it peaks at 1 * 0.8 * 0.8 = 0.64.
            float alpha = fadeIn > 0f ? Math.min(1f, elapsed / fadeIn) : 1f;
            return alpha * (1f - Math.min(1f, elapsed / duration)) * brightness;
        }
    }

    /**
     * Adds a particle that travels from from to the ship over duration seconds, fading in over
     * fadeIn seconds.
     */
    public static void addParticle(ShipAPI ship, Vector2f from, float size, float duration, float fadeIn, float brightness, Color color) {
        // getLocation and getAlpha divide by duration, so a non-positive one is refused.
        if (duration <= 0f) return;
        CombatEngineAPI engine = Global.getCombatEngine();
        prvApproachingParticlePlugin plugin = (prvApproachingParticlePlugin) engine.getCustomData().get(KEY);
        if (plugin == null) {
            plugin = new prvApproachingParticlePlugin();
            engine.getCustomData().put(KEY, plugin);
            // Registered only when first created, so one instance draws every particle.
            engine.addLayeredRenderingPlugin(plugin);
        }
        plugin.particles.add(new prvApproachingParticle(ship, from, size, duration, fadeIn, brightness, color));
    }

    @Override
    public void advance(float amount) {
        // While paused, particles hold still but render keeps drawing them.
        if (Global.getCombatEngine().isPaused()) return;
        Iterator<prvApproachingParticle> iterator = particles.iterator();
        while (iterator.hasNext()) {
            prvApproachingParticle particle = iterator.next();
            particle.elapsed += amount;
            // Removed through the iterator, since the list is being walked.
            if (particle.elapsed >= particle.duration) iterator.remove();
        }
    }

    @Override
    public void render(CombatEngineLayers layer, ViewportAPI viewport) {
        // The sprite is shared, so colour and size are reset for each particle before it is drawn.
        sprite.setAdditiveBlend();
        for (prvApproachingParticle particle : particles) {
            Vector2f location = particle.getLocation();
            sprite.setColor(Misc.scaleAlpha(particle.color, particle.getAlpha()));
            sprite.setSize(particle.size, particle.size);
            sprite.renderAtCenter(location.x, location.y);
        }
    }

    @Override
    public boolean isExpired() {
        return particles.isEmpty();
    }

    @Override
    public void cleanup() {
        // the next particle makes and registers a new instance
        Global.getCombatEngine().getCustomData().remove(KEY);
    }

    @Override
    public EnumSet<CombatEngineLayers> getActiveLayers() {
        return EnumSet.of(CombatEngineLayers.ABOVE_SHIPS_LAYER);
    }

    @Override
    public float getRenderRadius() {
        // Particles span from far start points to their ships, so the plugin is never culled by
        // distance.
        return Float.MAX_VALUE;
    }
}
