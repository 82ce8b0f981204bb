// Stand-in for the host game's ship system: the state machine that runs a system script on one ship.
package standin;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.ShipSystemAIScript;
import com.fs.starfarer.api.combat.ShipSystemAPI;
import com.fs.starfarer.api.plugins.ShipSystemStatsScript;

import java.util.function.Supplier;

public class ShipSystem implements ShipSystemAPI {

    /** How many status lines the host asks a script for (the scripts may skip indices). */
    private static final int STATUS_LINES = 4;

    /** A system as registered under its id: its script, its optional AI, timings and charges. */
    public static class Spec {
        public final String id;
        public final Supplier<ShipSystemStatsScript> script;
        public final float in, active, out, cooldown;
        public Supplier<ShipSystemAIScript> ai;
        /** Charges; 0 means the system uses none. */
        public int maxAmmo;
        public float ammoPerSecond;

        public Spec(String id, Supplier<ShipSystemStatsScript> script, float in, float active, float out, float cooldown) {
            this.id = id;
            this.script = script;
            this.in = in;
            this.active = active;
            this.out = out;
            this.cooldown = cooldown;
        }

        public Spec ai(Supplier<ShipSystemAIScript> ai) {
            this.ai = ai;
            return this;
        }

        public Spec ammo(int maxAmmo, float ammoPerSecond) {
            this.maxAmmo = maxAmmo;
            this.ammoPerSecond = ammoPerSecond;
            return this;
        }
    }

    public final Ship ship;
    public final Spec spec;
    /** One script and one AI per ship, as the host makes them. */
    public final ShipSystemStatsScript script;
    public final ShipSystemAIScript ai;

    private SystemState state = SystemState.IDLE;
    /** Time spent in the current on-state (IN, ACTIVE, OUT). */
    private float elapsed;
    private float level;
    private float cooldownRemaining;
    /** A cooldown set by a script while the system is on replaces the one that follows it. */
    private boolean cooldownSet;
    private int ammo;
    private float regen;

    public ShipSystem(Ship ship, Spec spec) {
        this.ship = ship;
        this.spec = spec;
        this.script = spec.script.get();
        this.ai = spec.ai == null ? null : spec.ai.get();
        this.ammo = spec.maxAmmo;
    }

    /** The id the script's stat modifiers are keyed by. */
    private String statsId() {
        return spec.id + "_" + ship.getId();
    }

    /** The player's (or the AI's) use of the system; false when it cannot start now. */
    public boolean activate() {
        if (state != SystemState.IDLE || isOutOfAmmo()) return false;
        if (!script.isUsable(this, ship)) return false;
        if (spec.maxAmmo > 0) ammo--;
        state = SystemState.IN;
        elapsed = 0f;
        level = 0f;
        cooldownSet = false;
        return true;
    }

    /** One frame of the ship's time: charges, the state's clock, then the script's apply. */
    public void advance(float amount) {
        if (spec.maxAmmo > 0 && ammo < spec.maxAmmo && spec.ammoPerSecond > 0f) {
            regen += amount * spec.ammoPerSecond;
            while (regen >= 1f && ammo < spec.maxAmmo) {
                regen -= 1f;
                ammo++;
            }
        }
        // the host asks every frame whether the system could be used (its UI shows the answer)
        script.isUsable(this, ship);
        if (state == SystemState.COOLDOWN) {
            cooldownRemaining -= amount;
            if (cooldownRemaining <= 0f) {
                cooldownRemaining = 0f;
                state = SystemState.IDLE;
            }
        }
        if (!isOn()) return;
        elapsed += amount;
        while (elapsed >= duration(state)) {
            if (state == SystemState.OUT) {
                end();
                return;
            }
            elapsed -= duration(state);
            state = state == SystemState.IN ? SystemState.ACTIVE : SystemState.OUT;
        }
        level = switch (state) {
            case IN -> elapsed / spec.in;
            case OUT -> 1f - elapsed / spec.out;
            default -> 1f;
        };
        ShipSystemStatsScript.State scriptState = scriptState();
        script.apply(ship.getMutableStats(), statsId(), scriptState, level);
        CombatEngineAPI engine = Global.getCombatEngine();
        if (engine != null && engine.getPlayerShip() == ship) {
            for (int i = 0; i < STATUS_LINES; i++) {
                ShipSystemStatsScript.StatusData data = script.getStatusData(i, scriptState, level);
                if (data != null) {
                    engine.maintainStatusForPlayerShip(spec.id + "_" + i, spec.id, spec.id, data.text, data.isDebuff);
                }
            }
        }
    }

    private float duration(SystemState s) {
        return switch (s) {
            case IN -> spec.in;
            case ACTIVE -> spec.active;
            default -> spec.out;
        };
    }

    /** The system is off: its cooldown starts and the script undoes its effects. */
    private void end() {
        if (!cooldownSet) cooldownRemaining = ship.getMutableStats().getSystemCooldownBonus().computeEffective(spec.cooldown);
        cooldownSet = false;
        state = cooldownRemaining > 0f ? SystemState.COOLDOWN : SystemState.IDLE;
        level = 0f;
        elapsed = 0f;
        script.unapply(ship.getMutableStats(), statsId());
    }

    private ShipSystemStatsScript.State scriptState() {
        return ShipSystemStatsScript.State.valueOf(state.name());
    }

    public float getCooldownRemaining() {
        return cooldownRemaining;
    }

    /** What the host's UI shows beside the system. */
    public String getInfoText() {
        return script.getInfoText(this, ship);
    }

    @Override
    public SystemState getState() {
        return state;
    }

    /** On from activation until charge-down ends (the host counts the whole activation as active). */
    @Override
    public boolean isOn() {
        return state == SystemState.IN || state == SystemState.ACTIVE || state == SystemState.OUT;
    }

    @Override
    public boolean isActive() {
        return isOn();
    }

    @Override
    public boolean isCoolingDown() {
        return state == SystemState.COOLDOWN;
    }

    @Override
    public boolean isOutOfAmmo() {
        return spec.maxAmmo > 0 && ammo <= 0;
    }

    /** Starts the charge-down from the current effect level. */
    @Override
    public void deactivate() {
        if (state == SystemState.IN || state == SystemState.ACTIVE) {
            elapsed = (1f - level) * spec.out;
            state = SystemState.OUT;
        }
    }

    @Override
    public void setCooldownRemaining(float cooldownRemaining) {
        this.cooldownRemaining = Math.max(0f, cooldownRemaining);
        if (isOn()) cooldownSet = true;
        else state = this.cooldownRemaining > 0f ? SystemState.COOLDOWN : SystemState.IDLE;
    }

    @Override
    public float getChargeDownDur() {
        return spec.out;
    }

    @Override
    public int getAmmo() {
        return ammo;
    }

    @Override
    public void setAmmo(int ammo) {
        this.ammo = ammo;
    }
}
