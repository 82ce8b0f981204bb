// Stand-in for the host game's faction: names, doctrine, memory, what it knows, and its standing with every other faction.
package standin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.RepLevel;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.impl.campaign.ids.Factions;

import java.awt.Color;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Keeps a faction's names, colour, custom strings, memory, doctrine and known-item sets. Standings
 * are made lazily: the first lookup of another faction creates one shared Relationship, 0 for
 * another faction and 1 for itself, and stores it on both sides when the sector has the other
 * faction.
 */
public class Faction implements FactionAPI {

    private final String id;
    public String displayName, personNamePrefix, entityNamePrefix, crest, logo;
    public Color color = Color.WHITE;
    public final Map<String, String> customStrings = new HashMap<>();
    private final Memory memory = new Memory();
    private final Doctrine doctrine = new Doctrine();
    /** standings by the other faction's id; both factions hold the same object */
    private final Map<String, Relationship> relations = new HashMap<>();
    private final Set<String> knownShips = new LinkedHashSet<>(), knownWeapons = new LinkedHashSet<>(),
            knownFighters = new LinkedHashSet<>(), knownHullMods = new LinkedHashSet<>(),
            knownIndustries = new LinkedHashSet<>(), priorityWeapons = new LinkedHashSet<>();

    public Faction(String id, String displayName) {
        this.id = id;
        this.displayName = personNamePrefix = entityNamePrefix = displayName;
        crest = "graphics/factions/crest_" + id + ".png";
        logo = "graphics/factions/" + id + ".png";
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDisplayNameWithArticle() {
        return "the " + displayName;
    }

    public String getPersonNamePrefix() {
        return personNamePrefix;
    }

    public String getEntityNamePrefix() {
        return entityNamePrefix;
    }

    public String getCrest() {
        return crest;
    }

    public String getLogo() {
        return logo;
    }

    public Color getColor() {
        return color;
    }

    public String getCustomString(String key) {
        return customStrings.get(key);
    }

    public Memory getMemoryWithoutUpdate() {
        return memory;
    }

    public Doctrine getDoctrine() {
        return doctrine;
    }

    /** The standing with the other faction, made neutral on first use (a faction is fully at one with itself). */
    public Relationship getRelationship(String otherId) {
        Relationship rel = relations.get(otherId);
        if (rel == null) {
            rel = new Relationship(otherId.equals(id) ? 1f : 0f);
            relations.put(otherId, rel);
            Faction other = (Faction) Global.getSector().getFaction(otherId);
            if (other != null) other.relations.put(id, rel);
        }
        return rel;
    }

    public Relationship getRelToPlayer() {
        return getRelationship(Factions.PLAYER);
    }

    public RepLevel getRelationshipLevel(String factionId) {
        return getRelationship(factionId).getLevel();
    }

    public void adjustRelationship(String factionId, float delta) {
        getRelationship(factionId).adjustRelationship(delta, null);
    }

    public boolean isAtBest(String factionId, RepLevel level) {
        return getRelationshipLevel(factionId).isAtBest(level);
    }

    public boolean isAtBest(FactionAPI faction, RepLevel level) {
        return isAtBest(faction.getId(), level);
    }

    public boolean isAtWorst(String factionId, RepLevel level) {
        return getRelationshipLevel(factionId).isAtWorst(level);
    }

    public Set<String> getKnownShips() {
        return knownShips;
    }

    public Set<String> getKnownWeapons() {
        return knownWeapons;
    }

    public Set<String> getKnownFighters() {
        return knownFighters;
    }

    public Set<String> getKnownHullMods() {
        return knownHullMods;
    }

    public Set<String> getKnownIndustries() {
        return knownIndustries;
    }

    public Set<String> getPriorityWeapons() {
        return priorityWeapons;
    }

    public boolean knowsHullMod(String modId) {
        return knownHullMods.contains(modId);
    }

    public boolean knowsIndustry(String industryId) {
        return knownIndustries.contains(industryId);
    }

    public PersonAPI createRandomPerson(Random random) {
        return new Person(this, random);
    }
}
