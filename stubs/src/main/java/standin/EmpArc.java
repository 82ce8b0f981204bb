// Stand-in for the host game's EMP arc: a short-lived entity where it struck.
package standin;

import com.fs.starfarer.api.combat.EmpArcEntityAPI;
import org.lwjgl.util.vector.Vector2f;

public class EmpArc extends Entity implements EmpArcEntityAPI {

    /** Its location is where it struck. */
    public EmpArc(Vector2f to, int owner) {
        super(to, new Vector2f(), 0f, owner);
    }

    /** An arc is over the moment it strikes. */
    @Override
    public boolean isExpired() {
        return true;
    }
}
