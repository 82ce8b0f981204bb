// Stand-in for the host game's intel manager API: the intel shown to the player and the intel queued for later.
package com.fs.starfarer.api.campaign.comm;

import java.util.List;

public interface IntelManagerAPI {

    void addIntel(IntelInfoPlugin intel);

    void queueIntel(IntelInfoPlugin intel);

    boolean hasIntel(IntelInfoPlugin intel);

    List<IntelInfoPlugin> getIntel(Class<?> type);
}
