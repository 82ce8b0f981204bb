// Stand-in for the host game's layered rendering plugin (given an entity, advanced, rendered, cleaned up once expired).
package com.fs.starfarer.api.combat;

import java.util.EnumSet;

public interface CombatLayeredRenderingPlugin {
    void init(CombatEntityAPI entity);

    void cleanup();

    boolean isExpired();

    void advance(float amount);

    EnumSet<CombatEngineLayers> getActiveLayers();

    float getRenderRadius();

    void render(CombatEngineLayers layer, ViewportAPI viewport);
}
