// Stand-in for the host game's ship variant: the hull, fitted weapons (by group), wings, hull mods and system.
package standin;

import com.fs.starfarer.api.combat.ShipHullSpecAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Variant implements ShipVariantAPI {
    public final String id;
    public final HullSpec hull;
    public String displayName;
    public final Set<String> tags = new HashSet<>();
    public final Set<String> hullMods = new LinkedHashSet<>();
    public final Set<String> sMods = new LinkedHashSet<>();
    /** Weapon ids, one a slot, and the weapon group of each slot. */
    public final List<String> weapons = new ArrayList<>();
    public final List<Integer> groups = new ArrayList<>();
    public final List<String> wings = new ArrayList<>();
    public String systemId;
    public int numFluxVents;

    public Variant(String id, HullSpec hull) {
        this.id = id;
        this.hull = hull;
        this.displayName = id;
    }

    public Variant weapon(String weaponId, int group) {
        weapons.add(weaponId);
        groups.add(group);
        return this;
    }

    public Variant wing(String wingId) {
        wings.add(wingId);
        return this;
    }

    public Variant hullMod(String modId) {
        hullMods.add(modId);
        return this;
    }

    public Variant system(String systemId) {
        this.systemId = systemId;
        return this;
    }

    /** A fleet member's own copy (the host gives each member its own variant; s-mods added to it stay on it). */
    public Variant copy() {
        Variant copy = new Variant(id, hull);
        copy.displayName = displayName;
        copy.tags.addAll(tags);
        copy.hullMods.addAll(hullMods);
        copy.sMods.addAll(sMods);
        copy.weapons.addAll(weapons);
        copy.groups.addAll(groups);
        copy.wings.addAll(wings);
        copy.systemId = systemId;
        copy.numFluxVents = numFluxVents;
        return copy;
    }

    @Override
    public ShipHullSpecAPI getHullSpec() {
        return hull;
    }

    @Override
    public String getFullDesignationWithHullName() {
        return hull.hullId + " " + displayName;
    }

    @Override
    public boolean hasTag(String tag) {
        return tags.contains(tag);
    }

    @Override
    public boolean hasHullMod(String id) {
        return hullMods.contains(id);
    }

    @Override
    public Collection<String> getHullMods() {
        return hullMods;
    }

    @Override
    public Collection<String> getSMods() {
        return sMods;
    }

    @Override
    public void addPermaMod(String id, boolean isSMod) {
        // No separate perma-mod set is kept here: the mod only joins the hull mods, and the s-mods
        // when flagged, whereas the game also lists it among the variant's perma-mods.
        hullMods.add(id);
        if (isSMod) sMods.add(id);
    }

    @Override
    public List<String> getFittedWings() {
        return wings;
    }

    @Override
    public void setNumFluxVents(int numFluxVents) {
        this.numFluxVents = numFluxVents;
    }
}
