// Stand-in for the host game's missile: flies under its AI's commands, arms, fizzles after its flight time.
package standin;

import java.util.EnumSet;

import com.fs.starfarer.api.combat.MissileAIPlugin;
import com.fs.starfarer.api.combat.MissileAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ShipCommand;
import com.fs.starfarer.api.combat.ShipEngineControllerAPI;
import com.fs.starfarer.api.combat.WeaponAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import org.lwjgl.util.vector.Vector2f;

public class Missile extends Projectile implements MissileAPI {
    private MissileAIPlugin ai;
    private final EnumSet<ShipCommand> commands = EnumSet.noneOf(ShipCommand.class);
    private float flightTime;
    private float timeSinceFizzling;
    private final Sprite sprite = new Sprite();
    private final EngineController engineController = new EngineController();

    public Missile(WeaponSpec spec, ShipAPI source, WeaponAPI weapon, Vector2f location, float facing,
            Vector2f velocity, Damage damage) {
        super(spec, source, weapon, location, facing, velocity, damage);
        sprite.setSize(spec.collisionRadius * 2f, spec.collisionRadius * 4f);
    }

    public void setMissileAI(MissileAIPlugin ai) {
        this.ai = ai;
    }

    private boolean isFizzling() {
        return flightTime > spec.maxFlightTime;
    }

    /**
     * One frame: flight time, its AI (without one it flies straight on), then the commands given this frame
     * accelerate, brake and turn it; a fizzled missile drifts without thrust and is gone after its fizzle time.
     */
    @Override
    public void advance(float amount) {
        flightTime += amount;
        if (isFizzling()) {
            timeSinceFizzling += amount;
            engineController.flamedOut = true;
        }
        if (ai != null) ai.advance(amount);
        else giveCommand(ShipCommand.ACCELERATE);
        if (isExpired()) return;

        if (!engineController.flamedOut) steer(amount);
        commands.clear();
        facing += angularVelocity * amount;
        Vector2f step = new Vector2f(velocity);
        step.scale(amount);
        Vector2f.add(location, step, location);
        if (timeSinceFizzling > spec.fizzleTime) setExpired();
    }

    private void steer(float amount) {
        float turn = spec.turnAcceleration * amount;
        if (commands.contains(ShipCommand.TURN_LEFT)) {
            angularVelocity = Math.min(spec.maxTurnRate, angularVelocity + turn);
        } else if (commands.contains(ShipCommand.TURN_RIGHT)) {
            angularVelocity = Math.max(-spec.maxTurnRate, angularVelocity - turn);
        } else {
            angularVelocity = Math.signum(angularVelocity) * Math.max(0f, Math.abs(angularVelocity) - turn);
        }
        float speedChange = spec.acceleration * amount;
        if (commands.contains(ShipCommand.ACCELERATE)) {
            double rad = Math.toRadians(facing);
            velocity.x += (float) Math.cos(rad) * speedChange;
            velocity.y += (float) Math.sin(rad) * speedChange;
        } else if (commands.contains(ShipCommand.DECELERATE)) {
            float speed = velocity.length();
            if (speed > 0f) velocity.scale(Math.max(0f, speed - speedChange) / speed);
        }
        float speed = velocity.length();
        if (speed > spec.moveSpeed) velocity.scale(spec.moveSpeed / speed);
    }

    @Override
    public void giveCommand(ShipCommand command) {
        commands.add(command);
    }

    @Override
    public float getFlightTime() {
        return flightTime;
    }

    @Override
    public float getArmingTime() {
        return spec.armingTime;
    }

    @Override
    public float getTimeSinceFizzling() {
        return timeSinceFizzling;
    }

    @Override
    public int getMirvNumWarheads() {
        return spec.mirvNumWarheads;
    }

    @Override
    public ShipEngineControllerAPI getEngineController() {
        return engineController;
    }

    @Override
    public SpriteAPI getSpriteAPI() {
        return sprite;
    }

    @Override
    public Object getAI() {
        return ai;
    }
}
