package scripts.util;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.ShipAPI;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

/**
 * Entity queries on the current combat. Ranges reach the edge of a ship's collision circle, but
 * only the centre of a projectile. Every list returned is a new one the caller may change.
 */
public class prvFetchUtils {

    /**
     * The nearest living ship of another side within range of the entity, or null.
     */
    public static ShipAPI getNearestEnemy(CombatEntityAPI entity, float range, boolean includeFighters) {
        return getNearest(entity, range, includeFighters, true);
    }

    /**
     * The nearest living ship of any side within range of the entity, itself excluded, or null.
     */
    public static ShipAPI getNearestShip(CombatEntityAPI entity, float range, boolean includeFighters) {
        return getNearest(entity, range, includeFighters, false);
    }

    private static ShipAPI getNearest(CombatEntityAPI entity, float range, boolean includeFighters, boolean enemiesOnly) {
        ShipAPI best = null;
        float bestDistance = Float.MAX_VALUE;
        for (ShipAPI ship : Global.getCombatEngine().getShips()) {
            if (ship == entity || ship.isHulk()) continue;
            if (!includeFighters && ship.isFighter()) continue;
            if (enemiesOnly && ship.getOwner() == entity.getOwner()) continue;
            if (!MathUtils.isWithinRange(entity, ship, range)) continue;
            float distance = MathUtils.getDistanceSquared(entity.getLocation(), ship.getLocation());
            if (distance < bestDistance) {
                bestDistance = distance;
                best = ship;
            }
        }
        return best;
    }

    // whether the entity's collision circle reaches within range of the location
    static boolean isWithinRange(CombatEntityAPI entity, Vector2f location, float range) {
        return MathUtils.getDistance(entity.getLocation(), location) - entity.getCollisionRadius() <= range;
    }

    /**
     * Living ships not owned by owner within range of the location.
     */
    public static List<ShipAPI> getEnemyShipsWithinRange(Vector2f location, float range, int owner, boolean includeFighters) {
        List<ShipAPI> result = new ArrayList<>();
        for (ShipAPI ship : getShipsWithinRange(location, range, includeFighters)) {
            if (ship.getOwner() != owner && !ship.isHulk()) result.add(ship);
        }
        return result;
    }

    /**
     * Ships of any side within range of the location, hulks included.
     */
    public static List<ShipAPI> getShipsWithinRange(Vector2f location, float range, boolean includeFighters) {
        List<ShipAPI> result = new ArrayList<>();
        for (ShipAPI ship : Global.getCombatEngine().getShips()) {
            if (!includeFighters && ship.isFighter()) continue;
            if (isWithinRange(ship, location, range)) result.add(ship);
        }
        return result;
    }

    /**
     * Projectiles and missiles within range of the location.
     */
    public static List<DamagingProjectileAPI> getAllProjectilesWithinRange(Vector2f location, float range) {
        CombatEngineAPI engine = Global.getCombatEngine();
        // a set, so a missile the engine also lists among its projectiles is taken once
        Set<DamagingProjectileAPI> found = new LinkedHashSet<>();
        for (DamagingProjectileAPI proj : engine.getProjectiles()) {
            if (MathUtils.getDistanceSquared(proj.getLocation(), location) <= range * range) found.add(proj);
        }
        for (DamagingProjectileAPI missile : engine.getMissiles()) {
            if (MathUtils.getDistanceSquared(missile.getLocation(), location) <= range * range) found.add(missile);
        }
        return new ArrayList<>(found);
    }

    /**
     * Ships (fighters and hulks included), projectiles and missiles within range of the location.
     */
    public static List<CombatEntityAPI> getShipsAndProjectilesWithinRange(Vector2f location, float range) {
        List<CombatEntityAPI> result = new ArrayList<CombatEntityAPI>(getShipsWithinRange(location, range, true));
        result.addAll(getAllProjectilesWithinRange(location, range));
        return result;
    }

    /**
     * The living non-fighter nearest to the ship's mouse target within range of it, the ship
     * itself excluded, or null.
     */
    public static ShipAPI getNearestNonFighterByCursor(ShipAPI ship, float range) {
        Vector2f cursor = ship.getMouseTarget();
        if (cursor == null) return null;
        ShipAPI best = null;
        float bestDistance = Float.MAX_VALUE;
        for (ShipAPI other : getShipsWithinRange(cursor, range, false)) {
            if (other == ship || other.isHulk()) continue;
            float distance = MathUtils.getDistanceSquared(cursor, other.getLocation());
            if (distance < bestDistance) {
                bestDistance = distance;
                best = other;
            }
        }
        return best;
    }
}
