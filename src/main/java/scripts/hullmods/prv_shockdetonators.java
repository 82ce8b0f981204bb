/*
 * Turns a ship's high-explosive projectile hits on shields into soft-flux energy damage and plays
 * a particle burst on the struck shield. The hullmod attaches a listener to each ship at creation.
 * The listener filters each hit and rewrites the damage. It then sizes the effect from the
 * projectile's base damage and passes it to the static particle helper, which sprays particles in
 * a cone set around the bearing to the target.
 */
package scripts.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;

import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

import scripts.util.prvGravEffects;

public class prv_shockdetonators extends BaseHullMod {

    /**
     * Half-width in degrees of the particle cone; the full cone is twice this, 150 degrees.
     */
    private static final float PARTICLE_SEMIARC = 75f;
    private static final float PARTICLE_FULL_ARC = PARTICLE_SEMIARC * 2f;
    /**
     * Base damage at which the effect reaches full size; larger projectiles scale no further.
     */
    private static final float DAMAGE_SCALING_CAP = 750f;

    @Override
    public void applyEffectsAfterShipCreation(ShipAPI ship, String id) {
        // The listener holds no state and only acts on damage that this ship deals.
        ship.addListener(new shockDetonatorsAgent());
    }

    public String getDescriptionParam(int index, ShipAPI.HullSize hullSize) {
        if (index == 0) return DamageType.ENERGY.toString().toLowerCase();
        if (index == 1) return "\u8f6F";

        return null;
    }


    private static class shockDetonatorsAgent implements DamageDealtModifier {
        
        @Override
        public String modifyDamageDealt(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
            // Only projectile hits on shields qualify; any other param, and any hull or armor hit,
            // falls through to the final return with the damage left unchanged.
            if (shieldHit && param instanceof DamagingProjectileAPI) {
                
                if (!damage.getType().equals(DamageType.HIGH_EXPLOSIVE)) return null;

                DamagingProjectileAPI proj = (DamagingProjectileAPI) param;
                // Missiles keep their high-explosive damage, as do projectiles for which
                // prvGravEffects.isNullMass returns true.
                if (prvGravEffects.isNullMass(proj) || proj instanceof MissileAPI) return null;

                // Both changes go into the same DamageAPI the engine is about to apply, so the
                // shield takes energy damage as soft flux instead of HE damage.
                damage.setSoftFlux(true);

                damage.setType(DamageType.ENERGY);

                // For 0 to 750 damage, scale runs from 0.5 to 1, and stays 1 above. For example,
                // 250 damage gives 0.5 + 0.5 * 250/750 ≈ 0.67.
                float scale = 0.5f + 0.5f * Math.min(1f, proj.getDamageAmount()/DAMAGE_SCALING_CAP);

                // Radius of the particle spray, never larger than the struck shield; 250 damage
                // gives 175 × 0.67 ≈ 117 units unless the shield radius is smaller.
                float area = Math.min(175f * scale, target.getShield().getRadius());

                Color color = target.getShield().getInnerColor();

                float faceMax, faceMin;
                // The two bounds sit 75 degrees either side of the bearing from projectile to
                // target, 150 degrees apart.
                faceMax = VectorUtils.getAngle(proj.getLocation(), target.getLocation()) - PARTICLE_SEMIARC;
                faceMin = faceMax + PARTICLE_FULL_ARC;

                // Bigger hits give more, larger and slower particles. At scale 0.67 the speed
                // factor is 1.33, the count is round(23.3) = 23 and the size is 6.7; at scale 1
                // they are 1, 35 and 10.
                addArcParticles(proj, VectorUtils.getAngle(proj.getLocation(), target.getLocation()), faceMin, faceMax,
                2f - scale, Math.round(35f * scale), area, 10f * scale, color);

                // A modified hit returns the hullmod's id; every other path returns null.
                return "prv_shockdetonators";
            }
            return null;
        }
    }

    /**
     * Sprays particles at random points in a cone around origin, each moving back toward origin;
     * about a quarter are nebula puffs and the rest hit particles. Both loops compare against a
     * fraction of amount, so 23 gives six puffs (i < 5.75) and 18 sparks (i < 17.25).
     */
    public static void addArcParticles(CombatEntityAPI origin, 
                                       float facing, 
                                       float minAngle, 
                                       float maxAngle, 
                                       float speedMod, 
                                       int amount, 
                                       float effectArea,
                                       float particleSize, 
                                       Color color) {
                                            
        int i;
        for (i=0; i < amount*0.25f; i++) {
            Vector2f particlepoint = MathUtils.getRandomPointInCone(origin.getLocation(), effectArea, minAngle, maxAngle);
                // Velocity is the offset from the point to origin, scaled by 0.5 to 1.5 and then
                // by speedMod. Lifetime is 0.65/speedMod, so speedMod cancels out and each
                // particle covers 32.5% to 97.5% of that offset over its life.
                Vector2f particlevelocity = Vector2f.sub(origin.getLocation(), particlepoint, null);
                particlevelocity.scale(0.5f + Misc.random.nextFloat());
                particlevelocity.scale(speedMod);
	
	            // Nebula puffs start at five times the spark size and grow fourfold.
	            Global.getCombatEngine().addNebulaParticle(particlepoint, 
                particlevelocity,
                particleSize*5f, 
                4f, 
                0.25f,
                0.25f, 
                (0.65f)/speedMod, 
                color);
        }
        for (i=0; i < amount*0.75f; i++) {
            Vector2f particlepoint = MathUtils.getRandomPointInCone(origin.getLocation(), effectArea, minAngle, maxAngle);
                Vector2f particlevelocity = Vector2f.sub(origin.getLocation(), particlepoint, null);
                particlevelocity.scale(0.5f + Misc.random.nextFloat());
                particlevelocity.scale(speedMod);
	
	            Global.getCombatEngine().addHitParticle(particlepoint, 
                particlevelocity,
                particleSize, 
                1.3f,
                (0.65f)/speedMod, 
                color);
        }
    }
}
