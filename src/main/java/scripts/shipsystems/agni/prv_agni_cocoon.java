/*
 * Runs a ship system that puts a cocoon on the ship, which absorbs hull and armor damage from a
 * shared protection pool until the pool is used up. apply sets up each activation: it fills the
 * pool and, if no live cocoon exists, registers a new AgniCocoonPlugin both as a damage listener
 * and as a rendering plugin. The pool lives in the combat engine's custom data under a key built
 * from the ship id. The plugin subtracts from it on each non-shield hit, and its per-frame advance
 * copies it into protectionAmount, which isUsable reads. When the pool reaches zero, cleanup
 * removes the key and starts the cooldown, and the overlay fades out.
 */
package scripts.shipsystems.agni;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.DamagingProjectileAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.listeners.DamageTakenModifier;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.impl.combat.BaseShipSystemScript;
import com.fs.starfarer.api.util.FaderUtil;
import com.fs.starfarer.api.util.Misc;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.lwjgl.util.vector.Vector2f;

import scripts.util.prvColors;

/**
 * Absorbs all non-shield damage taken until a protection pool based on hull size is used up.
 * This plugin is registered as a DamageTakenModifier so it can properly remove
 * the damage instance that is absorbed.
 */
public class prv_agni_cocoon extends BaseShipSystemScript {
    /**
     * Scaled by the hull size enum's ordinal, so an ordinal of 3 gives 3000.
     */
    private static final float PROTECTION_PER_SIZE = 1000f; // 按舰船大小增加抵抗伤害
    private static final float SPRITE_ALPHA = 0.67f;
    private static final float COOLDOWN = 10f;

    /**
     * Shared by the plugin for its overlay angle and for smoke velocities.
     */
    private final Random random = new Random();
    /**
     * Keeps the setup in apply to once per activation; unapply clears it.
     */
    private boolean done;
    private AgniCocoonPlugin plugin = null;
    /**
     * Copy of the pool refreshed by the plugin's advance and read by isUsable; it stays 0 until a
     * plugin has advanced once.
     */
    public float protectionAmount = 0f;
    /**
     * Same key the static getter builds from the ship id, so both read one value.
     */
    private String dataKey = null;

    @Override
    public void apply(MutableShipStatsAPI stats, String id, State state, float effectLevel) {
        ShipAPI ship = (ShipAPI) stats.getEntity();

        if (!done) {
            done = true;
            dataKey = ship.getId() + "prv_agni_cocoon";
            setCurrentProtectionAmount(getMaxProtectionAmount(ship));
            // A cocoon still up from the last activation is refilled above, not doubled.
            if (plugin == null || plugin.isExpired()) {
                plugin = new AgniCocoonPlugin(ship); // 刷新重置值
                ship.addListener(plugin);
                Global.getCombatEngine().addLayeredRenderingPlugin(plugin);
            }
            // Zeroing the cooldown leaves the system ready again at once; the real cooldown is set
            // only by cleanup when the pool runs out.
            ship.getSystem().setCooldownRemaining(0);
        }
    }

    @Override
    public void unapply(MutableShipStatsAPI stats, String id) {
        // The listener and rendering plugin stay registered, so the cocoon outlives the system
        // until its pool is gone; the next activation refills it.
        done = false;
    }

    @Override
    public String getInfoText(ShipSystemAPI system, ShipAPI ship) {
        if (system.isOutOfAmmo()) return null;
        if (system.getState() != ShipSystemAPI.SystemState.IDLE) return null;

        float amount = getCurrentProtectionAmount();
        if (amount > 0) return Misc.getRoundedValue(amount);
        return null;
    }

    private void setCurrentProtectionAmount(float amount) {
        Global.getCombatEngine().getCustomData().put(dataKey, amount);
    }

    private float getCurrentProtectionAmount() {
        // A missing key reads as 0, which is what happens after cleanup removes it.
        Float prot = (Float) Global.getCombatEngine().getCustomData().get(dataKey);
        return (prot != null) ? prot : 0;
    }

    /**
     * 从战斗引擎的自定义数据中读取当前保护伤害值
     * @return 当前保护伤害值
     */
    public static float getCurrentProtectionAmount(ShipAPI ship) {
        Float prot = (Float) Global.getCombatEngine().getCustomData().get(ship.getId() + "prv_agni_cocoon");
        return (prot != null) ? prot : 0;
    }

    /**
     * 获取最大保护伤害值
     * @return 最大保护伤害值
     */
    public static float getMaxProtectionAmount(ShipAPI ship) {
        // Fighters get a flat 500 instead of the hull-size scaling.
        if (ship.isFighter()) return PROTECTION_PER_SIZE / 2f;
        return ship.getHullSize().ordinal() * PROTECTION_PER_SIZE;
    }

    @Override
    public boolean isUsable(ShipSystemAPI system, ShipAPI ship) {
        // Usable only while the last synced pool is below full, so a cocoon that is still full
        // cannot be refilled.
        return protectionAmount < getMaxProtectionAmount(ship);
    }

    /**
     * Listener and renderer for one cocoon; it shares the outer script's dataKey, random and
     * protectionAmount.
     */
    private class AgniCocoonPlugin extends BaseCombatLayeredRenderingPlugin implements DamageTakenModifier {
        private final float renderSize;
        /**
         * Picked once, so each cocoon keeps a fixed angle relative to the ship's facing.
         */
        private final float renderAngle = random.nextFloat() * 360f;
        private final ShipAPI ship;
        private final SpriteAPI sprite = Global.getSettings().getSprite("fx", "prv_overlay_spatterfire");
        private final List<DamageAPI> beams = new ArrayList<>();
        /**
         * Starts almost dark and fades in from the constructor; its brightness also drives expiry.
         */
        private final FaderUtil fader = new FaderUtil(0.01f, 0.1f, 0.5f);

        public AgniCocoonPlugin(ShipAPI ship) {
            setCurrentProtectionAmount(getMaxProtectionAmount(ship));
            this.ship = ship;
            // Padding around the collision radius keeps the overlay from being culled near screen
            // edges.
            this.renderSize = ship.getCollisionRadius() + 300f;
            super.layer = CombatEngineLayers.STATION_WEAPONS_LAYER;
            fader.fadeIn();
        }

        @Override
        public String modifyDamageTaken(Object param, CombatEntityAPI target, DamageAPI damage, Vector2f point, boolean shieldHit) {
            // Shield hits pass through untouched and do not drain the pool.
            if (shieldHit) return null;

            float protectionAmountLeft = getCurrentProtectionAmount();
            float dam;
            if (damage.isDps()) {
                // Beam damage is counted as a tenth of a second of its DPS
                dam = damage.computeDamageDealt(0.1f);
                // Remembered so that advance can lift the zero multiplier next frame.
                beams.add(damage);
            } else {
                dam = damage.getDamage();
            }
            // Fragmentation counts at a quarter, so 200 damage drains 50.
            if (damage.getType().equals(DamageType.FRAGMENTATION)) dam *= 0.25f;

            // The pool may go negative; the whole hit is still negated, including any part beyond
            // what was left.
            protectionAmountLeft -= dam;
            setCurrentProtectionAmount(protectionAmountLeft);

            ShipAPI source = null;
            if (param instanceof DamagingProjectileAPI) {
                source = ((DamagingProjectileAPI) param).getSource();
            } else if (param instanceof BeamAPI) {
                source = ((BeamAPI) param).getSource();
            }

            if (source != null) {
                if (target instanceof ShipAPI && Misc.shouldShowDamageFloaty(source, (ShipAPI) target)){
                    Global.getCombatEngine().addFloatingDamageText(point, dam, prvColors.AGNI_SILK_TEXT, target, source);
                }
            }

            // Smoke size comes from the raw damage: 100 damage gives 0.5, and hits of 20 or less
            // make no puff.
            float scale = Math.min(1f, damage.getDamage() * 0.005f);
            if (scale > 0.1f) Global.getCombatEngine().addNebulaSmokeParticle(point, (Vector2f) new Vector2f(ship.getVelocity()).scale(random.nextFloat()), 75f * scale, 3f, 0.1f, 0.3f, 2f * scale, prvColors.AGNI_SILK);

            if (protectionAmountLeft <= 0) {
                // The burst size grows with hull size, at two particles per ordinal step.
                for (int i = ship.getHullSize().ordinal() * 2; i > 0; i--) {
                    Global.getCombatEngine().addNebulaSmokeParticle(point, (Vector2f) new Vector2f(ship.getVelocity()).scale(0.75f + random.nextFloat()), 50f + 25f * random.nextFloat(), 3f, 0.1f, 0.3f, 1.5f, prvColors.AGNI_SILK);
                }

                cleanup();
            }

            /*Completely negate the damage*/
            damage.getModifier().modifyMult("prv_agni_cocoon",0f);
            return null;
        }

        @Override
        public boolean isExpired() {
            // Once fully faded, the engine can drop the plugin, and apply will build a fresh one.
            return fader.getBrightness() <= 0f;
        }

        public void cleanup() {
            // Removing the key makes later reads return 0, which advance turns into a fade-out;
            // the cooldown is 10 seconds, or 40 for fighters.
            Global.getCombatEngine().getCustomData().remove(dataKey);
            ship.removeListener(this);
            ship.getSystem().setCooldownRemaining(ship.isFighter() ? (COOLDOWN + 30f) : COOLDOWN);
        }

        @Override
        public void advance(float amount) {
            protectionAmount = getCurrentProtectionAmount(ship);
            if (protectionAmount <= 0f) fader.fadeOut();
            fader.advance(amount);

            // The entity follows the ship so the render radius stays centered on it.
            entity.getLocation().set(ship.getLocation().x, ship.getLocation().y);

            if (ship == Global.getCombatEngine().getPlayerShip()) {
                Global.getCombatEngine().maintainStatusForPlayerShip("prv_agni_cocoon", "prv_agni_cocoon", "Cocoon",
                        String.format("%s 伤害吸收剩余量", Misc.getRoundedValue(protectionAmount)), false);
            }

            // Clearing the beam multipliers each frame means a beam's damage is zeroed only for
            // the frames it was absorbed.
            for (DamageAPI beam : beams) {
                beam.getModifier().unmodify("prv_agni_cocoon");
            }
            beams.clear();
        }

        @Override
        public float getRenderRadius() {
            return renderSize;
        }

        @Override
        public void render(CombatEngineLayers layer, ViewportAPI viewport) {
            sprite.setSize(ship.getCollisionRadius() * 2f, ship.getCollisionRadius() * 2f);

            // At full brightness and full ship alpha the overlay is drawn at 0.67, and it fades
            // with the fader and with the ship's own alpha.
            sprite.setAlphaMult(SPRITE_ALPHA * fader.getBrightness() * ship.getCombinedAlphaMult());
            sprite.setAngle(Misc.normalizeAngle(ship.getFacing() + renderAngle));
            sprite.renderAtCenter(ship.getLocation().x, ship.getLocation().y);
        }
    }
}
