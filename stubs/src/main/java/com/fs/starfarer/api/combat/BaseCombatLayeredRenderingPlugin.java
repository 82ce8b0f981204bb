// Stand-in for the host game's base layered rendering plugin: keeps its entity, renders on one layer.
package com.fs.starfarer.api.combat;

import java.util.EnumSet;

public class BaseCombatLayeredRenderingPlugin implements CombatLayeredRenderingPlugin {
    protected CombatEntityAPI entity;
    protected CombatEngineLayers layer = CombatEngineLayers.ABOVE_SHIPS_LAYER;

    @Override
    public void init(CombatEntityAPI entity) {
        this.entity = entity;
    }

    @Override
    public void cleanup() {
    }

    @Override
    public boolean isExpired() {
        return false;
    }

    @Override
    public void advance(float amount) {
    }

    @Override
    public EnumSet<CombatEngineLayers> getActiveLayers() {
        return EnumSet.of(layer);
    }

    @Override
    public float getRenderRadius() {
        return Float.MAX_VALUE;
    }

    @Override
    public void render(CombatEngineLayers layer, ViewportAPI viewport) {
    }
}
