// Stand-in for the geometry library's anchored entity (only the members the mod calls): a point that follows its anchor.
package org.lazywizard.lazylib.combat.entities;

import com.fs.starfarer.api.combat.CombatEntityAPI;
import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

public class AnchoredEntity extends SimpleEntity {
    protected final CombatEntityAPI anchor;
    /** Distance from the anchor's centre, and angle relative to the anchor's facing. */
    protected float relativeDistance;
    protected float relativeAngle;

    public AnchoredEntity(CombatEntityAPI anchor, Vector2f location) {
        super(location);
        this.anchor = anchor;
        relativeDistance = MathUtils.getDistance(anchor.getLocation(), location);
        relativeAngle = VectorUtils.getAngle(anchor.getLocation(), location) - anchor.getFacing();
    }

    /** The fixed offset, turned with the anchor's facing, from the anchor's location. */
    @Override
    public Vector2f getLocation() {
        Vector2f point = MathUtils.getPointOnCircumference(anchor.getLocation(), relativeDistance,
                anchor.getFacing() + relativeAngle);
        location.set(point);
        return location;
    }

    @Override
    public Vector2f getVelocity() {
        return anchor.getVelocity();
    }

    @Override
    public int getOwner() {
        return anchor.getOwner();
    }
}
