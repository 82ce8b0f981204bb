// Stand-in for the host game's sector: clock, factions, locations, economy, player fleet, intel, scripts, pings and persistent data.
package standin;

import com.fs.starfarer.api.EveryFrameScript;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.impl.campaign.ids.Factions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Sector implements SectorAPI {

    public record Ping(SectorEntityToken entity, String pingId) {
    }

    private final Clock clock = new Clock();
    private final Map<String, Faction> factions = new LinkedHashMap<>();
    public final List<Location> locations = new ArrayList<>();
    private final Economy economy = new Economy();
    private final IntelManager intelManager = new IntelManager();
    private final CampaignUI campaignUI = new CampaignUI();
    private final PlayerStats playerStats = new PlayerStats();
    private final Fleet playerFleet;
    private final Map<String, Object> persistentData = new HashMap<>();
    public final List<EveryFrameScript> scripts = new ArrayList<>();
    public final List<Ping> pings = new ArrayList<>();

    public Sector() {
        addFaction(Factions.PLAYER, "Player");
        playerFleet = new Fleet("player_fleet", "Your fleet", Factions.PLAYER);
    }

    public Faction addFaction(String id, String displayName) {
        Faction faction = new Faction(id, displayName);
        factions.put(id, faction);
        return faction;
    }

    public Location addLocation(String name) {
        Location location = new Location(name);
        locations.add(location);
        return location;
    }

    /** A market of the faction on a new planet at the location's centre, added to the economy. */
    public Market addMarket(String id, String name, String factionId, int size, Location location) {
        Token entity = location.addEntity(new Token(id + "_planet", name, factionId), 0f, 0f, false);
        return economy.addMarket(new Market(id, name, factionId, size, entity));
    }

    /** Runs the days in frames of one second. */
    public void advanceDays(float days) {
        for (float left = clock.convertToSeconds(days); left > 0f; left -= 1f) advance(Math.min(1f, left));
    }

    /**
     * One campaign frame of the given seconds: the clock runs, memories age (expired keys go), the markets'
     * submarkets and the locations' terrain run, then every script (a finished one is dropped) and the intel.
     */
    public void advance(float amount) {
        clock.advance(amount);
        float days = clock.convertToDays(amount);
        for (Faction faction : factions.values()) faction.getMemoryWithoutUpdate().advance(days);
        economy.advance(amount, days);
        campaignUI.advance(amount);
        for (Location location : new ArrayList<>(locations)) location.advance(amount, days);
        for (EveryFrameScript script : new ArrayList<>(scripts)) {
            if (!script.isDone()) script.advance(amount);
            if (script.isDone()) scripts.remove(script);
        }
        intelManager.advance(amount);
    }

    public Clock getClock() {
        return clock;
    }

    public List<FactionAPI> getAllFactions() {
        return new ArrayList<>(factions.values());
    }

    public FactionAPI getFaction(String factionId) {
        return factions.get(factionId);
    }

    public FactionAPI getPlayerFaction() {
        return factions.get(Factions.PLAYER);
    }

    public Fleet getPlayerFleet() {
        return playerFleet;
    }

    public PlayerStats getPlayerStats() {
        return playerStats;
    }

    /** The ids of every weapon spec the settings hold. */
    public List<String> getAllWeaponIds() {
        return new ArrayList<>(((Settings) Global.getSettings()).weapons.keySet());
    }

    public Economy getEconomy() {
        return economy;
    }

    public IntelManager getIntelManager() {
        return intelManager;
    }

    public CampaignUI getCampaignUI() {
        return campaignUI;
    }

    /** Where the player's fleet is. */
    public LocationAPI getCurrentLocation() {
        return playerFleet.getContainingLocation();
    }

    public Map<String, Object> getPersistentData() {
        return persistentData;
    }

    public void addPing(SectorEntityToken entity, String pingId) {
        pings.add(new Ping(entity, pingId));
    }

    public void addScript(EveryFrameScript script) {
        scripts.add(script);
    }

    public boolean hasScript(Class<?> scriptClass) {
        for (EveryFrameScript script : scripts) if (scriptClass.isInstance(script)) return true;
        return false;
    }
}
