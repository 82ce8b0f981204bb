// Stand-in for the host game's star system: the entities, jump points, fleets and terrain in it.
package standin;

import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CampaignTerrainPlugin;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;

import java.util.ArrayList;
import java.util.List;

public class Location implements StarSystemAPI {

    public final String name;
    public final List<SectorEntityToken> entities = new ArrayList<>();
    public final List<SectorEntityToken> jumpPoints = new ArrayList<>();
    private final List<CampaignFleetAPI> fleets = new ArrayList<>();
    public final List<CampaignTerrainPlugin> terrain = new ArrayList<>();

    public Location(String name) {
        this.name = name;
    }

    /** Places the entity here at the point; a jump point also goes on the list of jump points. */
    public <T extends Token> T addEntity(T entity, float x, float y, boolean jumpPoint) {
        entity.containingLocation = this;
        entity.getLocation().set(x, y);
        if (entity instanceof Fleet fleet) {
            fleets.add(fleet);
        } else {
            entities.add(entity);
            if (jumpPoint) jumpPoints.add(entity);
        }
        return entity;
    }

    void removeFleet(CampaignFleetAPI fleet) {
        fleets.remove(fleet);
    }

    /** Ages the memories here by the days, then runs the terrain (over a copy: terrain may spawn fleets as it runs). */
    public void advance(float amount, float days) {
        for (SectorEntityToken entity : entities) ((Memory) entity.getMemoryWithoutUpdate()).advance(days);
        for (CampaignFleetAPI fleet : fleets) ((Memory) fleet.getMemoryWithoutUpdate()).advance(days);
        for (CampaignTerrainPlugin plugin : new ArrayList<>(terrain)) plugin.advance(amount);
    }

    public List<CampaignFleetAPI> getFleets() {
        return fleets;
    }

    public List<SectorEntityToken> getJumpPoints() {
        return jumpPoints;
    }

    public SectorEntityToken getEntityById(String id) {
        for (SectorEntityToken e : entities) if (e.getId().equals(id)) return e;
        for (CampaignFleetAPI f : fleets) if (f.getId().equals(id)) return f;
        return null;
    }

    public void spawnFleet(SectorEntityToken anchor, float xOffset, float yOffset, CampaignFleetAPI fleet) {
        addEntity((Fleet) fleet, anchor.getLocation().x + xOffset, anchor.getLocation().y + yOffset, false);
    }
}
