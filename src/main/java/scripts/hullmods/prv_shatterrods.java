/*
 * Turns kinetic projectile hits that land on armour or hull into fragmentation hits with a spark
 * burst. A DamageDealtModifier on the firing ship checks each hit, skips shield hits,
 * non-projectiles and projectiles prvGravEffects.isNullMass marks, and then changes the damage
 * type. Against ships a random roll, whose chance rises with damage toward one in three, triples
 * the hit.
 */
package scripts.hullmods;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseHullMod;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.listeners.DamageDealtModifier;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.Random;

import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

import scripts.util.prvGravEffects;

public class prv_shatterrods extends BaseHullMod {

    /**
     * Damage multiplier applied when the shatter roll passes.
     */
    private static final float FRAG_MOD = 3f;
    /**
     * With the next constant this sets the chance d / (0.75d + 10) − 1, which is zero at 40 damage
     * and approaches 1/3 as damage grows.
     */
    private static final float DAMAGE_CHANCE_MOD = 0.75f;
    private static final float DAMAGE_CHANCE_FIXED = 10f;

    @Override
    public void applyEffectsAfterShipCreation(final ShipAPI ship, final String id) {
        ship.addListener(new prv_shatterrodsAgent(ship));
    }

    @Override
    public void addPostDescriptionSection(final TooltipMakerAPI tooltip, final ShipAPI.HullSize hullSize, final ShipAPI ship, final float width, final boolean isForModSpec) {
        // Shows the constants in the chance formula to the player.
        tooltip.addPara("The precise chance of a shell shattering is:\n" + "[1 − damage / (damage × " + Misc.getRoundedValue(DAMAGE_CHANCE_MOD) + " + " + Misc.getRoundedValue(DAMAGE_CHANCE_FIXED) + ")]" + ".", Misc.getGrayColor(), 10f);
    }

    @Override
    public String getDescriptionParam(final int index, final ShipAPI.HullSize hullSize) {
        if (index == 0) return DamageType.FRAGMENTATION.toString().toLowerCase();
        if (index == 1) return "200%";
        // One in three as a rounded percent, the limit the shatter chance approaches.
        if (index == 2) return Misc.getRoundedValue(1f / 3f * 100f) + "%";
        return null;
    }

    private static class prv_shatterrodsAgent implements DamageDealtModifier {

        protected ShipAPI ship;
        /**
         * Each listener owns its own generator for particles and rolls.
         */
        private final Random random = new Random();

        public prv_shatterrodsAgent(final ShipAPI ship) {
            this.ship = ship;
        }

        @Override
        public String modifyDamageDealt(final Object param, final CombatEntityAPI target, final DamageAPI damage, final Vector2f point, final boolean shieldHit) {
            if (!shieldHit && param instanceof DamagingProjectileAPI && damage.getType().equals(DamageType.KINETIC)) {
                final DamagingProjectileAPI proj = (DamagingProjectileAPI) param;
                if (prvGravEffects.isNullMass(proj)) return null;

                final CombatEngineAPI engine = Global.getCombatEngine();
                final Color c = proj.getProjectileSpec().getFringeColor();
                // Particles scale with hit size: 500 damage gives a maximum size of 1 and a speed
                // of about 147.
                final float partSizeMax = damage.getDamage() * 0.002f;
                final float speed = (float) (Math.sqrt(damage.getDamage()) + 125f);
                float i = 0f;
                // Create a shatter cloud
                for (i = damage.getDamage(); i > 0f; i -= 25f) {
                    // Up to speed along one axis and 75 across it, then spun to a random heading.
                    Vector2f vel = new Vector2f(random.nextFloat() * speed, random.nextFloat() * 75f);
                    vel = VectorUtils.rotate(vel, random.nextFloat() * 360f);
                    engine.addHitParticle(point, vel, 6f + random.nextFloat() * (partSizeMax * 2f), 1.5f, 1.5f, c);
                    engine.addHitParticle(point, vel, 3f + random.nextFloat() * partSizeMax, 1.5f, 0.67f, Color.white);
                }
                // The type changes on every qualifying hit, ship or not; only the multiplier needs
                // a ship target.
                damage.setType(DamageType.FRAGMENTATION);
                if (target instanceof ShipAPI) {
                    // Determine the precise damage chance
                    final float chance = (damage.getDamage() / (damage.getDamage() * DAMAGE_CHANCE_MOD + DAMAGE_CHANCE_FIXED)) - 1f;
                    if (random.nextFloat() <= chance) {
                        // Roll passed
                        damage.getModifier().modifyMult("prv_shatterrods", FRAG_MOD);
                        return "prv_shatterrods";
                    }
                }
            }
            return null;
        }
    }


}
