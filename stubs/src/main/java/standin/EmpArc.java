// Stand-in for the host game's EMP arc: a short-lived entity from its start to where it struck.
package standin;

import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.EmpArcEntityAPI;
import com.fs.starfarer.api.combat.ShieldAPI;
import org.lwjgl.util.vector.Vector2f;

public class EmpArc extends Entity implements EmpArcEntityAPI {
    public final Vector2f from;
    /** What it struck, null for a visual arc that missed or had no target. */
    public final CombatEntityAPI target;

    /** Its location is where it struck. */
    public EmpArc(Vector2f from, Vector2f to, CombatEntityAPI target, int owner) {
        super(to, new Vector2f(), 0f, owner);
        this.from = new Vector2f(from);
        this.target = target;
    }

    @Override
    public float getMass() {
        return 0f;
    }

    @Override
    public ShieldAPI getShield() {
        return null;
    }

    @Override
    public float getHitpoints() {
        return 0f;
    }

    @Override
    public float getHullLevel() {
        return 0f;
    }

    /** An arc is over the moment it strikes. */
    @Override
    public boolean isExpired() {
        return true;
    }

    @Override
    public Object getAI() {
        return null;
    }
}
