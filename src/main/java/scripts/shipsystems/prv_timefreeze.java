package scripts.shipsystems;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.DamageType;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.impl.combat.BaseShipSystemScript;

import java.awt.Color;
import java.util.Random;

import org.lazywizard.lazylib.MathUtils;
import org.lwjgl.util.vector.Vector2f;

import scripts.util.prvColors;
import scripts.util.prvFetchUtils;

/** When activated slows down the time flow of a targeted ship within range.
 * The system ends if the target leaves the range.
 * 激活时减慢范围内目标舰船的时间流速。目标离开范围时系统结束
*/
public class prv_timefreeze extends BaseShipSystemScript {
    /**
     * Base range before the ship's system range bonus. The leash check in apply compares against
     * this raw value, not getEffectRange.
     */
    public static final float EFFECT_RANGE = 1000f;
    private static final float DAMAGE_AMOUNT = 50f;
    private static final float USABLE_CHECK_INTERVAL = 0.25f; //Cache how often isusable is run
    private static final float ARC_INTERVAL = 0.15f; //How often an arc effect procs
    private static final float PARTICLE_INTERVAL = 1f / 60f;
    private static final float CURSOR_RANGE = 300f;
    /**
     * Multiplies the squared range, so the leash distance is range·√1.5. With 1000 base that is
     * about 1225 units.
     */
    private static final float RANGE_LEASH_MAX = 1.5f;
    private ShipAPI target = null;
    private boolean player = false;
    private float particletimer = 0f;
    private float usabletimer = 0f;
    private float arctimer = 0f;
    private static final Random random = new Random();

    public static float getEffectRange(ShipAPI ship) {
        return ship.getMutableStats().getSystemRangeBonus().computeEffective(EFFECT_RANGE);
    }

    /** Renders graphics and applies effects each frame. --处理特效
    *   stats, id, state, effectLevel - 正常使用以及传递各种数据
    * */
    @Override
    public void apply(MutableShipStatsAPI stats, String id, State state,float effectLevel) {
        //Reference how much should we warp the time
        //目标的时间扭曲量
        float timemult = 1f - effectLevel * 2f/3f;
        //Jitter the ship while the system is active
        //系统激活时让舰船抖动
        ShipAPI ship = (ShipAPI) stats.getEntity();
        // timemult runs from 1 at effectLevel 0 down to 1/3 at full effect, so jitter weakens as
        // the slowdown deepens.
        ship.setJitter(id, prvColors.REMISSION_TEAL,timemult,9,15f * effectLevel);
        //End the activation if the target was unacquired or left the range
        //如果目标还没被有效标记或者已经离开范围，便结束系统的激活状态
        if (target == null || MathUtils.getDistanceSquared(ship, target) > EFFECT_RANGE * EFFECT_RANGE * RANGE_LEASH_MAX) {
            ship.getSystem().deactivate();
        } else {
            // Copies are Math.round(5 - timemult), which is 4 to 5. Alpha grows from 0 to 0.67
            // with the effect.
            target.setJitter(id, prvColors.REMISSION_TEAL, 1f - timemult,Math.round(5f-timemult),10f-timemult);

            //Particles start from a random point around the target
            //粒子从目标周围的随机点出发
            Vector2f origin = MathUtils.getRandomPointInCircle(target.getLocation(),target.getCollisionRadius() + 200f);
            //We use the ships velocity to calculate the particle speed, so that the particle appear to arrive when the paused ships position updates
            //用目标的速度计算粒子速度，使粒子到达目标更新后的位置
            Vector2f vel = Vector2f.sub(Vector2f.add(target.getLocation(),(Vector2f) new Vector2f(target.getVelocity()).scale(timemult),null),origin,null);
            //Scale the particle speed with the time mult, clamped
            //粒子速度随时间减益值缩放，并加以上限
            vel.scale(Math.min(1.33f,1f / timemult));
            //We use elapsed time rather then amount because real time is important rather then effect time
            //使用真实经过的时间，而不是效果时间
            float amount = Global.getCombatEngine().getElapsedInLastFrame();
            // Uses real elapsed time, so arc and particle rates stay the same however slow the
            // target runs.
            particletimer += amount;
            arctimer += amount;

            /* Fire an EMP arc from the ship to the target
            *  The arc deals energy damage
            * 从舰船向目标发射电弧，电弧造成能量伤害
             */
            if (arctimer > ARC_INTERVAL) {
                // Keeps the remainder, but at most one arc fires per frame even after a long
                // frame. Each 0.15 s tick fires with chance effectLevel·0.67, at most 67%.
                arctimer -= ARC_INTERVAL;
                //Don't proc while the system is winding down
                //系统关闭过程中不发射电弧
                if (state != State.OUT && random.nextFloat() < effectLevel * 0.67f) {
                    Global.getCombatEngine().spawnEmpArc(ship,ship.getLocation(),ship,target,
                            DamageType.ENERGY,DAMAGE_AMOUNT,0f,getEffectRange(ship) * 2f,"system_temporalshell_off",
                            30f * effectLevel, prvColors.REMISSION_TEAL,Color.white);
                }
            }

            //Various colors for the particles
            //颜色很多的特效
            Color color = prvColors.blend(prvColors.REMISSION_TEAL,prvColors.UV_PURPLE,random.nextFloat());

            //Drain out the accumulated time
            //消耗累积的时间
            while (particletimer >= PARTICLE_INTERVAL) {
                // Emits one particle per 1/60 s of real time. A slow frame emits several from the
                // same origin. Particle life is 1/timemult, up to 3 s.
                particletimer -= PARTICLE_INTERVAL;
                Global.getCombatEngine().addSmoothParticle(origin,vel, 20f - 10f * timemult,0.9f,1f / timemult,color);
            }

            //Apply the slowdown if the target is not already slowed further; speed up the engine if the target is the player ship
            //如果目标尚未被减速到该程度则施加减速；目标为玩家舰船时加快战斗时间作为补偿
            if (timemult < target.getMutableStats().getTimeMult().getModifiedValue()) {
                // Only re-applied while the new multiplier is lower than the current one. The
                // slowdown therefore tightens as effectLevel rises and holds its strongest value
                // while effectLevel falls, until unapply.
                player = target.equals(Global.getCombatEngine().getPlayerShip());
                // The engine-wide key includes the target id. Engine time speeds up by 1/timemult,
                // up to 3x, when the slowed ship is the player's.
                if (player) Global.getCombatEngine().getTimeMult().modifyMult(id + target.getId(),1f / timemult);
                target.getMutableStats().getTimeMult().modifyMult(id,timemult);
            }
        }
    }

    /**
     * Get the target to freeze based on cursor or the function defined ship target
     * @param origin 使用系统的舰船
     */
    private ShipAPI getTarget(ShipAPI origin) {
        float effectRange = getEffectRange(origin);

        // 首先尝试使用当前选中的目标
        ShipAPI target = origin.getShipTarget();
        // The selected ship target wins if it is within effective range. This path does not check
        // for fighters.
        if (target != null && MathUtils.isWithinRange(origin, target, effectRange)) return target;

        // 否则取光标附近最近的非战机舰船
        target = prvFetchUtils.getNearestNonFighterByCursor(origin, CURSOR_RANGE);
        // Falls back to the nearest non-fighter within 300 units of the cursor, still limited to
        // effective range.
        if (target != null && MathUtils.isWithinRange(origin, target, effectRange) && !target.isFighter()) return target;
        return null;
    }

    /**
     * If the system is able to be used, e.g, a target is in range.
     * 如果这个系统能被使用，靶标就在范围内
     */
    @Override
    public boolean isUsable(ShipSystemAPI system, ShipAPI ship) {
        usabletimer += Global.getCombatEngine().getElapsedInLastFrame();
        // Retargets at most every 0.25 s and never while active, so the target is fixed for the
        // whole activation.
        if (usabletimer > USABLE_CHECK_INTERVAL && !system.isActive()) {
            usabletimer -= USABLE_CHECK_INTERVAL;
            target = getTarget(ship);
        }
        // A phased target makes the system unusable even when it is in range.
        return target != null && !target.isPhased();
    }

    /**
     * Restore things to normal. 将所有事务恢复原样
     */
    @Override
    public void unapply(MutableShipStatsAPI stats, String id) {
        if (player && target != null) {
            // Both keys must match the ones used in apply: id plus target id for the engine, bare
            // id for the target.
            Global.getCombatEngine().getTimeMult().unmodify(id + target.getId());
            target.getMutableStats().getTimeMult().unmodify(id);
        } else if (target != null) {
            target.getMutableStats().getTimeMult().unmodify(id);
            target = null;
        }
        player = false;
        usabletimer = 0f;
        particletimer = 0f;
        arctimer = 0f;
    }

    /**
     * Used to show when the system is usable or if there is a reason it can't be. e.g. out of range
     * 用来展示系统是否可使用或者无法使用的原因
     */
    @Override
    public String getInfoText(ShipSystemAPI system, ShipAPI ship) {
        if (system.isOutOfAmmo()) return null;
        if (system.getState() != ShipSystemAPI.SystemState.IDLE) return null;
        if (target != null && target != ship) {
            if (target.isPhased()) return "PHASED";
            return "准备就绪";
        }
        // A selected ship target with no resolved target means the selection failed the range
        // check.
        if (target == null && ship.getShipTarget() != null) return "超出范围";
        return "无目标";
    }
}
