/*
 * While the system is active, it removes weapon flux cost and speeds up fire, at the price of
 * forced flux and a malfunction chance, and turns on autofire for groups without missiles. For a
 * player-controlled ship, apply records each group's autofire setting once as the system charges
 * in, and unapply restores those settings. AI ships just have autofire switched on every frame.
 * The prv_badtar hullmod's modifiers are lifted while the system runs and reapplied in unapply.
 */
package scripts.shipsystems;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.combat.WeaponGroupAPI;
import com.fs.starfarer.api.impl.combat.BaseShipSystemScript;
import com.fs.starfarer.api.plugins.ShipSystemStatsScript;
import com.fs.starfarer.api.util.Misc;

import scripts.hullmods.prv_badtar;

public class prv_limitbreak extends BaseShipSystemScript{
	
	private static final String BADTAR_ID = "prv_badtar";
	
	/**
	 * Set once the player ship's groups have been recorded; reset in unapply so the next
	 * activation records them again.
	 */
	private boolean checkedgroups = false;	
	/**
	 * Autofire state per group index, null where never recorded; it has room for seven groups.
	 */
	private final Boolean[] groupautofires = new Boolean[7];
	
	@Override
	public void apply (MutableShipStatsAPI stats, String id, State state, float effectLevel){
		ShipAPI ship = (ShipAPI) stats.getEntity();

		// AI-controlled ships have autofire forced every frame, and nothing is saved for them to
		// restore.
		if (ship.getAI() != null) {
			setAutofire(ship);
		} else
		if (!checkedgroups && state==State.IN) {
			checkedgroups = true;
			
			Global.getCombatEngine().addFloatingText(stats.getEntity().getLocation(), "\u81ea\u52a8\u5f00\u706b\u6253\u5f00!", 36f, 
					Misc.getHighlightColor(), stats.getEntity(), 0f, 0f);

			// The stored index is the group's position in the copy, which unapply uses to find the
			// same group again.
			for (int i = 0; i< ship.getWeaponGroupsCopy().size(); i++) {
				WeaponGroupAPI gr = ship.getWeaponGroupsCopy().get(i);
				groupautofires[i] = gr.isAutofiring();
			}
			setAutofire(ship);
		}
		
		// Flux is dragged up with the effect level: at effectLevel 0.5 and 10000 max flux, flux
		// below 50% is raised to at least 4500, and it is never lowered.
		if (ship.getFluxLevel()<effectLevel){
			ship.getFluxTracker().setCurrFlux(Math.max(ship.getCurrFlux(), ship.getMaxFlux()*(effectLevel-0.05f)));
		}
		
		// Weapon flux cost is scaled by 1 - effectLevel, reaching zero at full effect.
		stats.getEnergyWeaponFluxCostMod().modifyMult(id, 1 - effectLevel);
		stats.getBallisticWeaponFluxCostMod().modifyMult(id, 1 - effectLevel);
		stats.getMissileWeaponFluxCostMod().modifyMult(id, 1 - effectLevel);
		// At full effect, energy and ballistic fire is 50% faster, the malfunction chance rises by
		// 0.025 and the critical one by 0.0025.
		stats.getEnergyRoFMult().modifyPercent(id, 50f * effectLevel);
		stats.getBallisticRoFMult().modifyPercent(id, 50f * effectLevel);
		stats.getWeaponMalfunctionChance().modifyFlat(id, 0.025f * effectLevel);
		stats.getCriticalMalfunctionChance().modifyFlat(id, 0.0025f * effectLevel);
		
		// Every frame lifts the prv_badtar modifiers stored under its hullmod id.
		prv_badtar.unapply(stats, BADTAR_ID);		
	}
	
	// turns autofire on for every weapon group without missiles
	private void setAutofire(ShipAPI ship) {
			// Groups holding any missile weapon are left as they are.
			for (WeaponGroupAPI wepgr : ship.getWeaponGroupsCopy()) {
				boolean missilegroup = false;
				for (WeaponAPI w : wepgr.getWeaponsCopy()) {
					if (w.getType().equals(WeaponAPI.WeaponType.MISSILE)) {
						missilegroup = true;
						break;
					}
				}
				if (!missilegroup) wepgr.toggleOn();
			}
	}
	
	@Override
	public void unapply (MutableShipStatsAPI stats, String id){
		// Restores only for a player ship, matching apply, where AI ships saved nothing.
		if (stats.getEntity().getAI() == null) {
			for (int i=0; i<groupautofires.length; i++) {
				ShipAPI tempship = ((ShipAPI)stats.getEntity());
				// Entries never recorded are skipped.
				if (groupautofires[i]==null) continue;
				if (groupautofires[i]) tempship.getWeaponGroupsCopy().get(i).toggleOn();
				else tempship.getWeaponGroupsCopy().get(i).toggleOff();
			}
			// The text appears only if groups were recorded during this activation.
			if (checkedgroups) Global.getCombatEngine().addFloatingText(stats.getEntity().getLocation(), "\u81ea\u52a8\u5f00\u706b\u5173\u95ed", 36f, 
					Misc.getTextColor(), stats.getEntity(), 0f, 0f);
		}
		checkedgroups = false;
		
		stats.getEnergyWeaponFluxCostMod().unmodify(id);
		stats.getBallisticWeaponFluxCostMod().unmodify(id);
		stats.getMissileWeaponFluxCostMod().unmodify(id);
		stats.getWeaponMalfunctionChance().unmodify(id);
		stats.getCriticalMalfunctionChance().unmodify(id);
		stats.getBallisticRoFMult().unmodify(id);
		stats.getEnergyRoFMult().unmodify(id);
		
		// Puts back the prv_badtar modifiers removed during apply.
		prv_badtar.reapply(stats, BADTAR_ID);
	}
	
	@Override
	public ShipSystemStatsScript.StatusData getStatusData(int index, State state, float effectLevel) {
		// Indexes 1 and 2 are flagged as penalties; index 2 changes its text between charging or
		// active and winding down.
		if (index == 0) {
			return new ShipSystemStatsScript.StatusData("\u8f90\u80fd\u548c\u76ee\u6807\u5b9a\u4f4d\u9650\u5236\u89e3\u9664", false);
		} else if (index == 1) {
			return new ShipSystemStatsScript.StatusData("\u5b89\u5168\u534f\u8bae\u8d85\u9a70", true);
		} else if (index == 2 && (state == State.IN || state==State.ACTIVE)){
			return new ShipSystemStatsScript.StatusData("\u4e0d\u53ef\u63a7\u7684\u8f90\u80fd\u79ef\u7d2f\u91cf", true);
		}else if (index == 2 && state == State.OUT){
			return new ShipSystemStatsScript.StatusData("\u964d\u4f4e\u8f90\u80fd\u79ef\u7d2f\u901f\u7387", true);
		}
		return null;
	}
}
