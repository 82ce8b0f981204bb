/*
 * Shifts weapon bonuses between ballistic and energy mounts according to the ship's flux level.
 * Below 1-THRESHOLD flux, ballistic mounts glow and ballistic rate of fire gets a percent boost
 * that grows as flux falls. Above THRESHOLD, energy mounts glow and energy flux cost gets a
 * reducing multiplier that grows with flux. In between, both bonuses are cleared. Glows are drawn
 * every frame, while stat changes happen only on timer ticks. Per-type weapon lists are cached in
 * the combat engine's custom data.
 */
package scripts.hullmods.plugins;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.util.IntervalUtil;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class BlastHeaterListener implements AdvanceableListener {

    public BlastHeaterListener(ShipAPI ship) {
        this.ship=ship;
    }

    private final ShipAPI ship;
    private final IntervalUtil timer = new IntervalUtil(0.2f, 0.3f);
    private static final String KEY = "prvbheater";
    private static final Color BALLISTIC_COLOR = Misc.setAlpha(Misc.getBallisticMountColor(),64);
    private static final Color ENERGY_COLOR = Misc.setAlpha(Misc.getEnergyMountColor(),196);


    public static final float BALLISTIC_ROF_BOOST = 35f;
    public static final float ENERGY_COST_REDUCTION = 35f;
    /**
     * Used symmetrically: the low band is flux below 0.35 and the high band is flux above 0.65.
     */
    public static final float THRESHOLD = 0.65f;

    @Override
    public void advance(float amount) {
        // skip if dead
        if (!ship.isAlive()) {
            // The stat modifiers under KEY are not cleared on this path.
            ship.removeListener(this);
            return;
        }

        CombatEngineAPI engine = Global.getCombatEngine();
        List<WeaponAPI> guns_b = getWeaponList(ship, WeaponAPI.WeaponType.BALLISTIC);
        List<WeaponAPI> guns_e = getWeaponList(ship, WeaponAPI.WeaponType.ENERGY);

        timer.advance(amount);
        float flux = ship.getFluxLevel();
        if(flux< 1-THRESHOLD){
            // Goes from 1 at zero flux to 0 at 0.35. At flux 0.175, diff is 0.5, giving a 17.5%
            // rate-of-fire boost.
            float diff = 1-flux/(1-THRESHOLD);
            for(WeaponAPI w:guns_b){
                float alpha = ship.getCombinedAlphaMult();
                // The particle lives for two frames' time, so redrawing it every frame keeps a
                // steady glow.
                engine.addSmoothParticle(w.getLocation(), ship.getVelocity(),w.getSprite().getWidth()*1.25f*diff,0.4f*diff*alpha,amount*2f,BALLISTIC_COLOR);
            }
            if (timer.intervalElapsed()) {
                // Removing the other band's modifier keeps only one bonus active at a time.
                ship.getMutableStats().getEnergyWeaponFluxCostMod().unmodify(KEY);
                ship.getMutableStats().getBallisticRoFMult().modifyPercent(KEY,BALLISTIC_ROF_BOOST*diff);
            }
        }else if(flux>THRESHOLD){
            // Goes from 0 at 0.65 to 1 at full flux. At flux 0.825, diff is 0.5, so the cost
            // multiplier is 1 - 35*0.5*0.01 = 0.825.
            float diff = (flux-THRESHOLD)/(1-THRESHOLD);
            for(WeaponAPI w:guns_e){
                float alpha = ship.getCombinedAlphaMult();
                engine.addSmoothParticle(w.getLocation(), ship.getVelocity(),w.getSprite().getWidth()*1.25f*diff,1.2f*diff*alpha,amount*2f,ENERGY_COLOR);
            }
            if (timer.intervalElapsed()) {
                ship.getMutableStats().getBallisticRoFMult().unmodify(KEY);
                ship.getMutableStats().getEnergyWeaponFluxCostMod().modifyMult(KEY,1-ENERGY_COST_REDUCTION*diff*0.01f);
            }
        }else{
            // Between the two thresholds, both bonuses are dropped on the next tick.
            if (timer.intervalElapsed()) {
                ship.getMutableStats().getBallisticRoFMult().unmodify(KEY);
                ship.getMutableStats().getEnergyWeaponFluxCostMod().unmodify(KEY);
            }
        }

    }

    private List<WeaponAPI> getWeaponList(@NotNull ShipAPI ship, @NotNull WeaponAPI.WeaponType type) {
        final Map<String, Object> customData = Global.getCombatEngine().getCustomData();
        if (customData == null) { // Should never happen
            return Collections.emptyList();
        }

        // The key combines KEY, the weapon type and the ship id, so each ship gets one list per
        // type. The list is built once and reused on every later call.
        List<WeaponAPI> list = (List<WeaponAPI>) customData.get(KEY+type + ship.getId());
        if (list == null) {
            list = buildWeaponList(ship, type);
            Global.getCombatEngine().getCustomData()
                    .put(KEY + type + ship.getId(), list);
        }

        return list;
    }

    /**
     * Keeps only weapons whose type matches exactly, in getAllWeapons order.
     */
    private List<WeaponAPI> buildWeaponList(ShipAPI ship, WeaponAPI.WeaponType type) {
        final List<WeaponAPI> weapons = ship.getAllWeapons();
        List<WeaponAPI> guns_filtered = new ArrayList<>();
        for(WeaponAPI weapon:weapons){
            if(weapon.getType()==type) guns_filtered.add(weapon);
        }
        return guns_filtered;
    }
}
