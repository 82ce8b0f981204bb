// Stand-in for the host game's campaign fleet: its members, cargo, commander, abilities, orders, burn level and sensors.
package standin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.FleetAssignment;
import com.fs.starfarer.api.campaign.RepLevel;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.characters.AbilityPlugin;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adds to Token a fleet's cargo, members, abilities, commander, burn and sensor values; forceSync
 * sums member fleet points into fleetPoints, and despawn marks it dead and leaves its Location.
 */
public class Fleet extends Token implements CampaignFleetAPI {

    public record Assignment(FleetAssignment assignment) {
    }

    private final Cargo cargo = new Cargo();
    private final FleetData fleetData = new FleetData();
    public final Map<String, AbilityPlugin> abilities = new HashMap<>();
    public final List<Assignment> assignments = new ArrayList<>();
    public PersonAPI commander;
    public float burnLevel, sensorProfile, sensorRange;
    /** the members' fleet points as of the last sync */
    public int fleetPoints;
    public boolean noFactionInName;
    private boolean alive = true;

    public Fleet(String id, String name, String factionId) {
        super(id, name, factionId);
    }

    public void setNoFactionInName(boolean noFactionInName) {
        this.noFactionInName = noFactionInName;
    }

    public void setFaction(String factionId) {
        this.factionId = factionId;
    }

    public boolean isPlayerFleet() {
        return Global.getSector().getPlayerFleet() == this;
    }

    public boolean isAlive() {
        return alive;
    }

    public boolean isHostileTo(SectorEntityToken other) {
        return getFaction().isAtBest(other.getFaction(), RepLevel.HOSTILE);
    }

    /** In the player fleet's location and within its sensor range, widened by this fleet's sensor profile. */
    public boolean isVisibleToPlayerFleet() {
        Fleet player = (Fleet) Global.getSector().getPlayerFleet();
        if (player == this) return true;
        if (!alive || getContainingLocation() != player.getContainingLocation()) return false;
        float dist = (float) Math.hypot(getLocation().x - player.getLocation().x, getLocation().y - player.getLocation().y);
        return dist <= player.sensorRange + sensorProfile;
    }

    public float getCurrBurnLevel() {
        return burnLevel;
    }

    public float getSensorProfile() {
        return sensorProfile;
    }

    public Cargo getCargo() {
        return cargo;
    }

    public FleetData getFleetData() {
        return fleetData;
    }

    public void setCommander(PersonAPI commander) {
        this.commander = commander;
    }

    public boolean hasAbility(String abilityId) {
        return abilities.containsKey(abilityId);
    }

    public AbilityPlugin getAbility(String abilityId) {
        return abilities.get(abilityId);
    }

    public void addAssignment(FleetAssignment assignment, SectorEntityToken target, float maxDurationInDays) {
        // Target and duration are ignored, unlike the game, whose fleet carries the assignment out
        // at the target for up to that many days.
        assignments.add(new Assignment(assignment));
    }

    public void forceSync() {
        fleetPoints = 0;
        for (FleetMemberAPI member : fleetData.getMembersListCopy()) fleetPoints += member.getFleetPointCost();
    }

    /** Leaves its location for good. */
    public void despawn() {
        alive = false;
        if (getContainingLocation() instanceof Location location) location.removeFleet(this);
    }
}
