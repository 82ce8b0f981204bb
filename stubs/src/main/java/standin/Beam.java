// Stand-in for the host game's beam: from its weapon toward its aim point, stopped by the first ship it crosses.
package standin;

import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.BeamEffectPlugin;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import org.lwjgl.util.vector.Vector2f;

public class Beam implements BeamAPI {
    private final WeaponAPI weapon;
    /** Per second. */
    public final Damage damage;
    /** Where the weapon aims it; the firing weapon moves it. */
    public final Vector2f aim;
    private final Vector2f to = new Vector2f();
    private CombatEntityAPI damageTarget;
    public float brightness = 1f;
    /** Its weapon spec's beam plugin, a new one per beam; null if the spec has none. */
    public final BeamEffectPlugin plugin;

    public Beam(WeaponAPI weapon, Damage damage, Vector2f aim) {
        this.weapon = weapon;
        this.damage = damage;
        this.aim = new Vector2f(aim);
        WeaponSpec spec = (WeaponSpec) weapon.getSpec();
        plugin = spec.beamEffect == null ? null : spec.beamEffect.get();
    }

    /** Finds where it ends this frame: the nearest point where the line from the weapon to the aim enters a ship. */
    public void trace(Engine engine) {
        Vector2f from = weapon.getLocation();
        Vector2f dir = Vector2f.sub(aim, from, null);
        float length = dir.length();
        to.set(aim);
        damageTarget = null;
        if (length <= 0f) return;
        dir.scale(1f / length);
        float best = length;
        for (ShipAPI ship : engine.getShips()) {
            if (ship == weapon.getShip() || ship.isPhased()) continue;
            // entry distance along the line into the ship's collision circle
            Vector2f rel = Vector2f.sub(ship.getLocation(), from, null);
            float along = Vector2f.dot(rel, dir);
            float r = ship.getCollisionRadius();
            float off2 = rel.lengthSquared() - along * along;
            if (off2 > r * r) continue;
            float entry = Math.max(0f, along - (float) Math.sqrt(r * r - off2));
            if (entry < best && along + r >= 0f) {
                best = entry;
                damageTarget = ship;
            }
        }
        to.set(from.x + dir.x * best, from.y + dir.y * best);
    }

    @Override
    public ShipAPI getSource() {
        return weapon.getShip();
    }

    @Override
    public WeaponAPI getWeapon() {
        return weapon;
    }

    @Override
    public Vector2f getTo() {
        return to;
    }

    @Override
    public CombatEntityAPI getDamageTarget() {
        return damageTarget;
    }

    @Override
    public float getBrightness() {
        return brightness;
    }
}
