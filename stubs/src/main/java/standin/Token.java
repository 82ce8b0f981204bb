// Stand-in for the host game's sector entity token: something placed in a location (a planet, station, star or jump point).
package standin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.StarSystemAPI;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import org.lwjgl.util.vector.Vector2f;

/**
 * Keeps an id, name, faction id, location and memory; the faction is looked up from the sector on
 * each call, and the star system is null unless the containing location is one.
 */
public class Token implements SectorEntityToken {

    private final String id;
    private String name;
    protected String factionId;
    private final Vector2f location = new Vector2f();
    private final Memory memory = new Memory();
    LocationAPI containingLocation;
    MarketAPI market;

    public Token(String id, String name, String factionId) {
        this.id = id;
        this.name = name;
        this.factionId = factionId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Vector2f getLocation() {
        return location;
    }

    public LocationAPI getContainingLocation() {
        return containingLocation;
    }

    public StarSystemAPI getStarSystem() {
        return containingLocation instanceof StarSystemAPI system ? system : null;
    }

    public FactionAPI getFaction() {
        return Global.getSector().getFaction(factionId);
    }

    public MarketAPI getMarket() {
        return market;
    }

    public Memory getMemoryWithoutUpdate() {
        return memory;
    }
}
