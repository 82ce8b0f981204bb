// Stand-in for the host game's ship shield: a front shield whose active arc unfolds toward its arc while it is on.
package standin;

import com.fs.starfarer.api.combat.ShieldAPI;
import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

import java.awt.Color;

public class Shield implements ShieldAPI {
    private final Ship ship;
    private float arc, activeArc;
    private final float radius;
    public final float fluxPerDamage;
    private final float unfoldRate;
    private boolean on;
    private Color innerColor = new Color(125, 125, 255, 75);

    public Shield(Ship ship, HullSpec hull) {
        this.ship = ship;
        arc = hull.shieldArc;
        radius = hull.shieldRadius;
        fluxPerDamage = hull.shieldEfficiency;
        unfoldRate = hull.shieldUnfoldRate;
    }

    /** Raises the shield, unless the ship is dead, overloaded or venting. */
    public void toggleOn() {
        FluxTracker flux = ship.fluxTracker;
        on = ship.isAlive() && !flux.isOverloaded() && !flux.isVenting();
    }

    public void toggleOff() {
        on = false;
    }

    /** One frame: the active arc unfolds (or folds) at the unfold rate times the ship's unfold rate stat. */
    public void advance(float amount) {
        float step = unfoldRate * ship.getMutableStats().getShieldUnfoldRateMult().getModifiedValue() * amount;
        activeArc = on ? Math.min(arc, activeArc + step) : Math.max(0f, activeArc - step);
        activeArc = Math.min(activeArc, arc);
    }

    @Override
    public boolean isOn() {
        return on;
    }

    @Override
    public boolean isOff() {
        return !on;
    }

    @Override
    public float getArc() {
        return arc;
    }

    @Override
    public void setArc(float arc) {
        this.arc = arc;
    }

    @Override
    public float getActiveArc() {
        return activeArc;
    }

    @Override
    public float getRadius() {
        return radius;
    }

    /** Whether the direction of the point from the ship lies within the active arc around the ship's facing. */
    @Override
    public boolean isWithinArc(Vector2f point) {
        if (activeArc <= 0f) return false;
        if (activeArc >= 360f) return true;
        float angle = VectorUtils.getAngle(ship.getLocation(), point);
        return Math.abs(MathUtils.getShortestRotation(ship.getFacing(), angle)) <= activeArc / 2f;
    }

    @Override
    public Color getInnerColor() {
        return innerColor;
    }

    @Override
    public void setInnerColor(Color color) {
        this.innerColor = color;
    }
}
