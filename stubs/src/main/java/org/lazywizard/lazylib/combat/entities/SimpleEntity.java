// Stand-in for the geometry library's point entity (only the members the mod calls): a bare combat entity at a location.
package org.lazywizard.lazylib.combat.entities;

import org.lwjgl.util.vector.Vector2f;
import standin.Entity;

/** A still point on the host's neutral side, with no mass, shield, hull or AI. */
public class SimpleEntity extends Entity {
    /** The host's neutral side. */
    protected static final int NEUTRAL_OWNER = 100;

    public SimpleEntity(Vector2f location) {
        super(location, new Vector2f(), 0f, NEUTRAL_OWNER);
    }

    @Override
    public boolean isExpired() {
        return false;
    }
}
