// Stand-in for the host game's faction doctrine: the points a faction's fleets are built by.
package standin;

import com.fs.starfarer.api.campaign.FactionDoctrineAPI;

/**
 * Holds the doctrine's settings as plain fields with getters and setters; the combat freighter
 * probability has a public field instead of a setter, and clone copies every field through
 * Object.clone.
 */
public class Doctrine implements FactionDoctrineAPI, Cloneable {

    private int warships, carriers, phaseShips, numShips, officerQuality, shipQuality, shipSize, aggression;
    private float autofitRandomizeProbability;
    public float combatFreighterProbability;

    public int getWarships() {
        return warships;
    }

    public void setWarships(int warships) {
        this.warships = warships;
    }

    public int getCarriers() {
        return carriers;
    }

    public void setCarriers(int carriers) {
        this.carriers = carriers;
    }

    public int getPhaseShips() {
        return phaseShips;
    }

    public void setPhaseShips(int phaseShips) {
        this.phaseShips = phaseShips;
    }

    public int getNumShips() {
        return numShips;
    }

    public void setNumShips(int numShips) {
        this.numShips = numShips;
    }

    public int getOfficerQuality() {
        return officerQuality;
    }

    public void setOfficerQuality(int officerQuality) {
        this.officerQuality = officerQuality;
    }

    public int getShipQuality() {
        return shipQuality;
    }

    public void setShipQuality(int shipQuality) {
        this.shipQuality = shipQuality;
    }

    public int getShipSize() {
        return shipSize;
    }

    public void setShipSize(int shipSize) {
        this.shipSize = shipSize;
    }

    public int getAggression() {
        return aggression;
    }

    public void setAggression(int aggression) {
        this.aggression = aggression;
    }

    public float getAutofitRandomizeProbability() {
        return autofitRandomizeProbability;
    }

    public void setAutofitRandomizeProbability(float probability) {
        this.autofitRandomizeProbability = probability;
    }

    public float getCombatFreighterProbability() {
        return combatFreighterProbability;
    }

    public Doctrine clone() {
        try {
            return (Doctrine) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
