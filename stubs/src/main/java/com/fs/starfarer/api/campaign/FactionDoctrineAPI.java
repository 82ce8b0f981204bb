// Stand-in for the host game's faction doctrine API (only the members the mod calls).
package com.fs.starfarer.api.campaign;

public interface FactionDoctrineAPI {

    int getWarships();

    void setWarships(int warships);

    int getCarriers();

    void setCarriers(int carriers);

    int getPhaseShips();

    void setPhaseShips(int phaseShips);

    int getNumShips();

    void setNumShips(int numShips);

    int getOfficerQuality();

    void setOfficerQuality(int officerQuality);

    int getShipQuality();

    void setShipQuality(int shipQuality);

    int getShipSize();

    void setShipSize(int shipSize);

    int getAggression();

    void setAggression(int aggression);

    float getAutofitRandomizeProbability();

    void setAutofitRandomizeProbability(float probability);

    float getCombatFreighterProbability();

    FactionDoctrineAPI clone();
}
