/*
 * Pushes enemy projectiles and missiles away from the ship while the system runs, and turns what
 * it pushes into hard flux on the ship. About thirty times a second, apply gathers the projectiles
 * near the ship. It kicks each one outward through prvGravEffects, with a strength that falls off
 * with distance, and sums an effect mass that is then scaled and capped. That mass is kept in a
 * field between updates and sets the flux added, the jitter drawn every frame and the status text.
 * Above 90% flux the system shuts itself off, and isUsable refuses activation at that level.
 */
package scripts.shipsystems;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.impl.combat.BaseShipSystemScript;
import com.fs.starfarer.api.plugins.ShipSystemStatsScript;
import com.fs.starfarer.api.util.Misc;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

import scripts.util.prvColors;
import scripts.util.prvFetchUtils;
import scripts.util.prvGravEffects;

public class prv_gravity_shield extends BaseShipSystemScript{ 
	
	private static final int PUSH_PARTICLES = 1;
	private static final float FXMASS_MAX = 10f; // maximum effect mass
	private static final float EFFECT_RANGE = 600f; 
	private static final float FREQUENCY = 0.033333335f; // seconds between updates
	
	private static final float FXMASS_DIVISOR = 25f; // damage to mass ratio, also scales the summed mass
	private static final float FLUX_PER_FXMASS = 2f; // flux generated per effect mass per update
	
	/**
	 * Accumulates frame time; each update subtracts one FREQUENCY, so leftover time carries over
	 * to the next frame.
	 */
	private float timer = 0f;
	/**
	 * Recomputed on each update and read every frame by the jitter code and by getStatusData, so
	 * it keeps the last update's value between updates.
	 */
	private float fxmass = 0f; // current effects mass
	/**
	 * Scratch list shared across updates, emptied at the end of each one.
	 */
	private final List<DamagingProjectileAPI> projectilesToRemove = new ArrayList<>();
	
	private static final Random random = new Random();
	
	private final StatusData ready= new StatusData("\u51c6\u5907", false);
	private final StatusData out= new StatusData("\u4f9b\u80fd\u5173\u95ed", false);
	/**
	 * Text for the capped rate: 10 mass times 2 flux per update, at about 30 updates a second,
	 * gives 600 per second.
	 */
	private final StatusData max= new StatusData("\u6b63\u5728\u4ee5"
				+ Math.round(FXMASS_MAX*FLUX_PER_FXMASS/FREQUENCY)  + "\u8f90\u80fd\u6bcf\u79d2\u7684\u901f\u5ea6\u8f6c\u79fb", false);
	
	@Override
	public void apply (MutableShipStatsAPI stats, String id, State state, float effectLevel){
		ShipAPI ship = (ShipAPI) stats.getEntity();
		
		// While paused, frames neither advance the timer nor redraw the jitter.
		if (Global.getCombatEngine().isPaused()) return;
		
		if (ship == null) return;
		
		timer += Global.getCombatEngine().getElapsedInLastFrame();				
		
		// At most one update runs per frame; if a frame spans several periods, the extra time
		// stays in the timer for later frames.
		if (timer > FREQUENCY) {			

			// range within which projectiles are affected
			float effectRange = stats.getSystemRangeBonus().computeEffective(EFFECT_RANGE);
			
			// Mass is summed afresh on each update rather than carried over.
			fxmass = 0;
			
			timer -= FREQUENCY;
			
			// Shield jitter stays off while the system runs; unapply turns it back on.
			ship.setJitterShields(false);
			
			final Vector2f shiploc = ship.getLocation();
			
			// apply force to all damaging projectiles within range
			List<DamagingProjectileAPI> damprojs = 
					prvFetchUtils.getAllProjectilesWithinRange(shiploc, effectRange*effectLevel);
			// The search radius grows with effectLevel as the system charges in, while distmod
			// below always measures against the full range.
			for (DamagingProjectileAPI proj : damprojs) {
				
				// Switching on a null enum would throw, so such projectiles are passed over.
				if (proj.getSpawnType()==null) continue;
				
				// skip projectiles owned by the ship's side
				if (proj.getOwner() == ship.getOwner()){

					projectilesToRemove.add(proj);
					continue;
				} 

				
				final float distance = MathUtils.getDistance(proj, ship);
				// Example: at 300 units in a 600 range, distmod is 0.5, and 0.25 after squaring;
				// at the edge of the range it reaches 0.
				float distmod = 1f - (distance / effectRange); // reduced by distance				
				distmod *= distmod; // reduced harshly by distance
				
				// find the angle from the projectile to the ship, flip it around, normalize
				float angle = VectorUtils.getAngle(proj.getLocation(), shiploc);
				// getAngle points from the projectile toward the ship; turning it by 180 degrees
				// gives the outward direction used for the kick.
				angle = Misc.normalizeAngle(angle - 180f);				
				
				switch (proj.getSpawnType()) {
					case BALLISTIC_AS_BEAM:
					case PLASMA:
						// A continue inside the switch moves on to the next projectile, so such
						// shots are neither kicked nor checked for distance.
						if (proj.getWeapon()==null || proj.getWeapon().getSpec()==null || 
								proj.getWeapon().getSpec().getType()==null) continue;
						
						// Energy-weapon shots of these spawn types are left alone and add no mass.
						if (proj.getWeapon().getSpec().getType().equals(WeaponAPI.WeaponType.ENERGY)) break;
						
						prvGravEffects.kickBaB(proj, angle, distmod);
						// These shots count by damage rather than mass; for example, 250 damage
						// adds 10 here, which becomes 0.4 after the division below.
						fxmass += proj.getDamageAmount() / FXMASS_DIVISOR;
						break;
						
					// Ballistic and missile projectiles count by their own mass.
					case BALLISTIC:
						prvGravEffects.kickBallistic(proj, angle, distmod);
						fxmass += proj.getMass();
						break;
						
					case MISSILE:
						prvGravEffects.kickMissile(proj, angle, distmod);
						fxmass += proj.getMass();
						break;
					default:
						break;
				}
				
				// check to remove too far away projectiles
				if (distance > effectRange) projectilesToRemove.add(proj); 
			}
			
			// Only the list returned by the fetch is trimmed; the shared list is then emptied for
			// the next update.
			damprojs.removeAll(projectilesToRemove);
			projectilesToRemove.clear();
			
			// Example: a summed mass of 100 becomes 4; any sum of 250 or more is held at 10.
			fxmass /= FXMASS_DIVISOR;
			fxmass = Math.min(FXMASS_MAX, fxmass); // cap the effect size, mostly to cap the flux
			
			// Above 90% flux the system is forced off and its cooldown is set to the charge-down
			// length, matching the isUsable limit.
			if (ship.getFluxLevel()>0.9f) {
				ship.getSystem().deactivate();
				ship.getSystem().setCooldownRemaining(
						ship.getSystem().getChargeDownDur());
			
				// The sound plays louder for the player's own ship.
				float volume = ship==Global.getCombatEngine().getPlayerShip() ? 3f : 1.5f;
					
			Global.getSoundPlayer().playSound("prv_tensordrive_activate", 2f, volume, 
					shiploc, ship.getVelocity());
			} else {
				// Keeps the added flux at least one point short of the maximum.
				float headroom = ship.getMaxFlux() - ship.getCurrFlux() - 1f;
				// The true flag adds it as hard flux; at the cap this is 20 per update.
				ship.getFluxTracker().increaseFlux(Math.min(fxmass*FLUX_PER_FXMASS, headroom), true);
			}
			
			// add push particles around the ship
			addPushParticles(ship, fxmass>0);			
		}
		
		// Runs every frame, not only on updates; a pushing ship draws more and wider jitter
		// copies, for example 9 copies at mass 4.
		if (fxmass<=0)
			ship.setJitterUnder(this, prvColors.GRAVITY_CALM, effectLevel, 
					7, 0f, 15f*effectLevel);
		else 
			ship.setJitterUnder(this, prvColors.GRAVITY_ACTIVE, effectLevel, 
					5 + Math.round(fxmass), 5f, 15f*effectLevel + fxmass*2);				
	}
	
	@Override
    public boolean isUsable(ShipSystemAPI system, ShipAPI ship) {
        // Activation is refused from 90% flux, the same level at which apply shuts the system
        // down.
        if (ship.getFluxLevel()<0.9f) return true;
        else return false;
    }
	
	@Override
	public String getInfoText(ShipSystemAPI system, ShipAPI ship) {
	    // The high-flux text wins over the others; during the OUT state a second text is shown.
	    if (!system.isOn() && ship.getFluxLevel()>0.9f)
	    	return "\u9ad8\u8f90\u80fd\u72b6\u6001";
	    if (system.getState().equals(ShipSystemAPI.SystemState.OUT))
	    	return "\u6392\u65a5\u4e2d";
		return super.getInfoText(system, ship);
	}
	
	
	@Override
	public ShipSystemStatsScript.StatusData getStatusData(int index, State state, float effectLevel) {
		if (index == 0){
			if (state.equals(State.ACTIVE)){
				// Uses the mass from the most recent update: zero, capped, or an in-between rate;
				// for example, mass 4 shows about 240 flux per second.
				if (fxmass==0) return ready;
				if (fxmass>=FXMASS_MAX) return max;
				return new StatusData("\u6b63\u5728\u4ee5"
					+ (int)(fxmass*FLUX_PER_FXMASS*(1f/FREQUENCY)) + "\u8f90\u80fd\u6bcf\u79d2\u7684\u901f\u5ea6\u8f6c\u79fb", false);
			}
			
			if (state.equals(State.OUT)) return out;
		}
		return null;
	}
	

	
	@Override
	public void unapply (MutableShipStatsAPI stats, String id){
		ShipAPI ship = (ShipAPI) stats.getEntity();
		if (ship == null) return;
		
		ship.setJitterShields(true); // ask for a return to normal jitter
	}
	
	/**
	 * Spawns PUSH_PARTICLES hit particles on the collision circle, colored by whether anything was
	 * pushed during this update.
	 */
	private void addPushParticles(ShipAPI ship, boolean active){		
				
		for (int i=0;i<PUSH_PARTICLES;i++) {
			
			double angle = random.nextDouble()*360;
			float vel = random.nextFloat()*125;
			Vector2f particleorigin = MathUtils.getRandomPointOnCircumference(ship.getLocation(), ship.getCollisionRadius());
			Vector2f particlevelocity = new Vector2f((float)(vel * Math.cos(angle)), (float)(vel * Math.sin(angle)));
			
			// Turns the random velocity by the outward angle at the spawn point, then adds the
			// ship's velocity so the particles travel with the ship.
			VectorUtils.rotate(particlevelocity, 
					Misc.normalizeAngle(VectorUtils.getAngle(particleorigin, ship.getLocation())-180f));
			
			particlevelocity = Vector2f.add(particlevelocity, ship.getVelocity(), null);
			
			
			Global.getCombatEngine().addHitParticle(particleorigin, 
					particlevelocity, 4f, 0.9f, 2f,
					active ? prvColors.GRAVITY_ACTIVE_PARTICLE : prvColors.GRAVITY_CALM_PARTICLE);
		}
	}
}
