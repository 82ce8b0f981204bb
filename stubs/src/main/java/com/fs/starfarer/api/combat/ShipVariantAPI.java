// Stand-in for the host game's ship variant API (only the members the mod calls).
package com.fs.starfarer.api.combat;

import java.util.Collection;
import java.util.List;

public interface ShipVariantAPI {

    ShipHullSpecAPI getHullSpec();

    String getFullDesignationWithHullName();

    boolean hasTag(String tag);

    boolean hasHullMod(String id);

    Collection<String> getHullMods();

    Collection<String> getSMods();

    void addPermaMod(String id, boolean isSMod);

    List<String> getFittedWings();

    void setNumFluxVents(int numFluxVents);
}
