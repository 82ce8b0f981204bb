// Stand-in for the host game's asteroid belt terrain: a ring band around its entity, holding asteroid positions.
package com.fs.starfarer.api.impl.campaign.terrain;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignTerrainPlugin;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.loading.Description;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;
import org.lwjgl.util.vector.Vector2f;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AsteroidBeltTerrainPlugin implements CampaignTerrainPlugin {

    public static class AsteroidBeltParams {
        public int numAsteroids;
        public float middleRadius;
        public float bandWidthInEngine;
        public String name;

        public AsteroidBeltParams(int numAsteroids, float middleRadius, float bandWidthInEngine, String name) {
            this.numAsteroids = numAsteroids;
            this.middleRadius = middleRadius;
            this.bandWidthInEngine = bandWidthInEngine;
            this.name = name;
        }
    }

    protected String terrainId;
    protected SectorEntityToken entity;
    protected AsteroidBeltParams params;
    protected String name;
    protected boolean needToCreateAsteroids = true;
    /** asteroid positions relative to the belt's entity */
    protected final List<Vector2f> asteroids = new ArrayList<>();

    public void init(String terrainId, SectorEntityToken entity, Object param) {
        this.terrainId = terrainId;
        this.entity = entity;
        if (param instanceof AsteroidBeltParams) {
            params = (AsteroidBeltParams) param;
            name = params.name;
        }
    }

    public String getTerrainId() {
        return terrainId;
    }

    /** Spreads the asteroids evenly around the ring, each at a random depth within the band. */
    public void createAsteroids() {
        Random random = new Random();
        asteroids.clear();
        for (int i = 0; i < params.numAsteroids; i++) {
            double angle = 2 * Math.PI * i / params.numAsteroids;
            float r = params.middleRadius + (random.nextFloat() - 0.5f) * params.bandWidthInEngine;
            asteroids.add(new Vector2f((float) Math.cos(angle) * r, (float) Math.sin(angle) * r));
        }
        needToCreateAsteroids = false;
    }

    public void advance(float amount) {
        if (needToCreateAsteroids) createAsteroids();
    }

    public boolean containsEntity(SectorEntityToken other) {
        return other.getContainingLocation() == entity.getContainingLocation() && containsPoint(other.getLocation(), 0f);
    }

    /** Whether a circle of the radius around the point touches the band. */
    public boolean containsPoint(Vector2f point, float radius) {
        float dist = Misc.getDistance(point, entity.getLocation());
        float half = params.bandWidthInEngine / 2f;
        return dist + radius >= params.middleRadius - half && dist - radius <= params.middleRadius + half;
    }

    public boolean hasTooltip() {
        return true;
    }

    public String getNameForTooltip() {
        return name == null ? "Asteroid Belt" : name;
    }

    public String getNameAOrAn() {
        return Misc.getAOrAnFor(getNameForTooltip());
    }

    public Color getNameColor() {
        return Misc.getGrayColor();
    }

    public void createTooltip(TooltipMakerAPI tooltip, boolean expanded) {
        tooltip.addTitle(getNameForTooltip());
        tooltip.addPara(Global.getSettings().getDescription(terrainId, Description.Type.TERRAIN).getText1(), 10f);
    }

    public boolean isTooltipExpandable() {
        return false;
    }

    public float getTooltipWidth() {
        return 350f;
    }
}
