// Stand-in for the host game's asteroid belt terrain: a ring band around its entity; the mod writes the tooltip.
package com.fs.starfarer.api.impl.campaign.terrain;

import com.fs.starfarer.api.campaign.CampaignTerrainPlugin;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.util.Misc;
import org.lwjgl.util.vector.Vector2f;

import java.awt.Color;

public abstract class AsteroidBeltTerrainPlugin implements CampaignTerrainPlugin {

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

    /** The host places the belt's asteroids as drawn entities; the stand-in only marks them made. */
    public void createAsteroids() {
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

    public Color getNameColor() {
        return Misc.getGrayColor();
    }
}
