/*
 * While the system is active, it raises sight range and ballistic and energy weapon range, scaled
 * by effectLevel and the system range bonus, and draws harmless EMP arcs along the hull. At random
 * intervals, apply picks one side and two endpoints on it. It turns them from hull-relative
 * offsets into world points using the ship's facing, then arcs between them. The ship is cached on
 * the first such tick, and getStatusData reuses systems_mastery from the latest apply for its
 * percentages.
 */
package scripts.shipsystems;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.impl.combat.BaseShipSystemScript;
import com.fs.starfarer.api.plugins.ShipSystemStatsScript;
import com.fs.starfarer.api.util.IntervalUtil;

import java.awt.Color;
import java.util.Random;

import org.lazywizard.lazylib.VectorUtils;
import org.lazywizard.lazylib.combat.entities.SimpleEntity;
import org.lwjgl.util.vector.Vector2f;

import scripts.util.prvColors;

public class prv_lykta_arcing extends BaseShipSystemScript {

    private static final float SENSOR_RANGE_PERCENT = 60f;
    private static final float WEAPON_RANGE_PERCENT = 40f;

    /**
     * Fires at a random time between 0.1 and 3 seconds after the previous tick.
     */
    private final IntervalUtil interval = new IntervalUtil(0.1f, 3f);
    // arc endpoints on each side of the hull, relative to the ship's center
    private final Vector2f[] lyktaLeft = new Vector2f[10], lyktaRight = new Vector2f[11];
    private final Random random = new Random();
    private boolean initialized = false;
    /**
     * The system range bonus applied to 1, so its multiplier; it stays 1 until the first apply.
     */
    private float systems_mastery = 1f;
    /**
     * Filled by Init on the first arc tick, not at construction.
     */
    private ShipAPI ship = null;

    public prv_lykta_arcing() {
        lyktaLeft[0] = new Vector2f(18.5f, 20.5f);
        lyktaLeft[1] = new Vector2f(12.5f, 17.5f);
        lyktaLeft[2] = new Vector2f(8.5f, 19.5f);
        lyktaLeft[3] = new Vector2f(4.5f, 26.5f);
        lyktaLeft[4] = new Vector2f(-1.5f, 29.5f);
        lyktaLeft[5] = new Vector2f(-12.5f, 29.5f);
        lyktaLeft[6] = new Vector2f(-18.5f, 26.5f);
        lyktaLeft[7] = new Vector2f(-22.5f, 19.5f);
        lyktaLeft[8] = new Vector2f(-26.5f, 17.5f);
        lyktaLeft[9] = new Vector2f(-32.5f, 20.5f);
        lyktaRight[0] = new Vector2f(18.5f, -20.5f);
        lyktaRight[1] = new Vector2f(12.5f, -17.5f);
        lyktaRight[2] = new Vector2f(8.5f, -19.5f);
        lyktaRight[3] = new Vector2f(4.5f, -26.5f);
        lyktaRight[4] = new Vector2f(-1.5f, -29.5f);
        lyktaRight[5] = new Vector2f(-12.5f, -29.5f);
        lyktaRight[6] = new Vector2f(-18.5f, -26.5f);
        lyktaRight[7] = new Vector2f(-22.5f, -19.5f);
        lyktaRight[8] = new Vector2f(-26.5f, -17.5f);
        lyktaRight[9] = new Vector2f(-32.5f, -20.5f);
        // The right side has one extra endpoint, ahead of the others.
        lyktaRight[10] = new Vector2f(39.5f, -12.5f);
    }

    @Override
    public void apply(MutableShipStatsAPI stats, String id, State state, float effectLevel) {
        // Example: a +20% system range bonus gives 1.2, so at full effect sight rises by 72% and
        // weapon range by 48%.
        systems_mastery = stats.getSystemRangeBonus().computeEffective(1f);
        float sensorRangePercent = SENSOR_RANGE_PERCENT * effectLevel * systems_mastery;
        float weaponRangePercent = WEAPON_RANGE_PERCENT * effectLevel * systems_mastery;

        stats.getSightRadiusMod().modifyPercent(id, sensorRangePercent);
        stats.getBallisticWeaponRangeBonus().modifyPercent(id, weaponRangePercent);
        stats.getEnergyWeaponRangeBonus().modifyPercent(id, weaponRangePercent);

        interval.advance(Global.getCombatEngine().getElapsedInLastFrame());
        if (interval.intervalElapsed()) {
            if (!initialized) Init(stats);

            // Both endpoints come from the same side.
            Vector2f[] side = (random.nextBoolean()) ? lyktaLeft : lyktaRight;
            int from = random.nextInt(side.length);
            int to = random.nextInt(side.length);
            // Equal picks skip this arc; the stat changes above have already taken effect.
            if (from == to) return;

            // Offsets are added to the ship position, then rotated about it by facing, so positive
            // x points along the nose.
            Vector2f fvec = Vector2f.add(side[from], ship.getLocation(), null);
            Vector2f tvec = Vector2f.add(side[to], ship.getLocation(), null);

            Vector2f origin = VectorUtils.rotateAroundPivot(fvec, ship.getLocation(), ship.getFacing());
            Vector2f target = VectorUtils.rotateAroundPivot(tvec, ship.getLocation(), ship.getFacing());

            // A throwaway entity marks the arc's end point and is removed straight after spawning;
            // the arc deals no damage and no EMP.
            SimpleEntity targetdummy = new SimpleEntity(target);
            Global.getCombatEngine().spawnEmpArc(ship, origin, stats.getEntity(), targetdummy, DamageType.ENERGY, 0f, 0f,
                    150f, "phase_cloak_collision", 3f, new Color(102, 255, 153, 75), prvColors.GRAVITY_CALM_PARTICLE);
            Global.getCombatEngine().removeEntity(targetdummy);
        }
    }

    private void Init(MutableShipStatsAPI stats) {
        initialized = true;
        ship = (ShipAPI) stats.getEntity();
    }

    @Override
    public void unapply(MutableShipStatsAPI stats, String id) {
        stats.getSightRadiusMod().unmodify(id);
        stats.getBallisticWeaponRangeBonus().unmodify(id);
        stats.getEnergyWeaponRangeBonus().unmodify(id);
    }

    @Override
    public StatusData getStatusData(int index, State state, float effectLevel) {
        // Uses systems_mastery from the most recent apply.
        float sensorRangePercent = SENSOR_RANGE_PERCENT * effectLevel * systems_mastery;
        float weaponRangePercent = WEAPON_RANGE_PERCENT * effectLevel * systems_mastery;
        if (index == 0) {
            return new StatusData("\u4f20\u611f\u5668\u8303\u56f4 +" + (int) sensorRangePercent + "%", false);
        } else if (index == 1) {
            // Index 1 shows nothing, which leaves a gap between the sensor and weapon lines.
            return null;
        } else if (index == 2) {
            return new StatusData("\u6b66\u5668\u8303\u56f4 +" + (int) weaponRangePercent + "%", false);
        } else {
            return null;
        }
    }
}
