// Stand-in for the geometry library's anchored entity (only the members the mod calls): a point that moves with its anchor.
package org.lazywizard.lazylib.combat.entities;

import com.fs.starfarer.api.combat.CombatEntityAPI;
import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

public class AnchoredEntity extends SimpleEntity {
    protected final CombatEntityAPI anchor;
    /** Distance from the anchor's centre. */
    protected float relativeDistance;

    public AnchoredEntity(CombatEntityAPI anchor, Vector2f location) {
        super(location);
        this.anchor = anchor;
        relativeDistance = MathUtils.getDistance(anchor.getLocation(), location);
    }

    @Override
    public Vector2f getVelocity() {
        return anchor.getVelocity();
    }
}
