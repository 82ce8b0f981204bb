// Stand-in for the utility library's missile target picking (only the members the mod calls).
package data.scripts.util;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;

public class MagicTargeting {
    /** How the pick is made: NO_RANDOM always takes the best candidate. */
    public enum targetSeeking {
        NO_RANDOM
    }

    /**
     * Picks an enemy ship within maxRange (to its collision circle) and within the searchCone
     * (degrees, centred on the missile's facing). The launching ship's own target wins when it
     * qualifies; otherwise the nearest ship by distance divided by its class weight. A class of
     * weight 0 is left out, unless every weight is 0, in which case all classes count alike.
     */
    public static ShipAPI pickMissileTarget(MissileAPI missile, targetSeeking seeking, int maxRange, int searchCone,
                                            int fighterWeight, int frigateWeight, int destroyerWeight,
                                            int cruiserWeight, int capitalWeight) {
        int[] weights = {fighterWeight, frigateWeight, destroyerWeight, cruiserWeight, capitalWeight};
        boolean anyWeight = false;
        for (int w : weights) anyWeight |= w > 0;
        if (!anyWeight) weights = new int[]{1, 1, 1, 1, 1};

        ShipAPI sourceTarget = missile.getSource() == null ? null : missile.getSource().getShipTarget();
        if (sourceTarget != null && getWeight(missile, sourceTarget, maxRange, searchCone, weights) > 0) {
            return sourceTarget;
        }

        ShipAPI best = null;
        float bestScore = Float.MAX_VALUE;
        for (ShipAPI ship : Global.getCombatEngine().getShips()) {
            int weight = getWeight(missile, ship, maxRange, searchCone, weights);
            if (weight <= 0) continue;
            float score = MathUtils.getDistance(missile, ship) / weight;
            if (score < bestScore) {
                bestScore = score;
                best = ship;
            }
        }
        return best;
    }

    /** The class weight of a ship the missile may go for, 0 when it may not. */
    private static int getWeight(MissileAPI missile, ShipAPI ship, int maxRange, int searchCone, int[] weights) {
        if (!ship.isAlive() || ship.isHulk() || ship.getOwner() == missile.getOwner()) return 0;
        if (MathUtils.getDistance(missile, ship) > maxRange) return 0;
        float offAxis = MathUtils.getShortestRotation(missile.getFacing(),
                VectorUtils.getAngle(missile.getLocation(), ship.getLocation()));
        if (Math.abs(offAxis) > searchCone / 2f) return 0;
        return switch (ship.getHullSize()) {
            case FIGHTER -> weights[0];
            case FRIGATE -> weights[1];
            case DESTROYER -> weights[2];
            case CRUISER -> weights[3];
            case CAPITAL_SHIP -> weights[4];
            default -> 0;
        };
    }
}
