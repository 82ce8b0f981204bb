/*
 * Draws a stretched cable sprite in the contrails layer, from a ship to an anchor point on a
 * target. The anchor is picked once at construction and stored relative to the target's facing.
 * Each frame the entity follows the ship. The cable fades out when the ship dies, when either ship
 * expires, when the target becomes a piece, or when they are more than MAX_LENGTH apart. The
 * plugin reports expired once brightness reaches zero.
 */
package scripts.hullmods.plugins;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.util.FaderUtil;
import com.fs.starfarer.api.util.Misc;

import org.lazywizard.lazylib.CollisionUtils;
import org.lazywizard.lazylib.MathUtils;
import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.util.vector.Vector2f;

public class TowCablePlugin extends BaseCombatLayeredRenderingPlugin {

    /**
     * A random width factor from 0.75 to 1.25, so each cable looks slightly different.
     */
    private final float sizeMod = 0.75f+Misc.random.nextFloat()*0.5f;
    private final ShipAPI target;
    private final ShipAPI ship;
    private final Vector2f offset;
    private final SpriteAPI sprite = Global.getSettings().getSprite("fx","prv_towcable");
    private final FaderUtil fader = new FaderUtil(0,0.1f,0.5f);
    private static final float MAX_LENGTH = 300f;
    private static final float SPRITE_WIDTH = 24f;

    public TowCablePlugin(ShipAPI ship,ShipAPI target){
        this.ship=ship;
        this.target=target;

        layer = CombatEngineLayers.CONTRAILS_LAYER;

        //establish tow point
        Vector2f point = MathUtils.getRandomPointInCircle(target.getLocation(), target.getCollisionRadius()*0.67f);
        // Points falling outside the target's hull are snapped to the nearest point on its bounds.
        if(!CollisionUtils.isPointWithinBounds(point,target))point = CollisionUtils.getNearestPointOnBounds(point,target);
        // Kept in the target's own frame: rendering rotates it by the target's facing, so the
        // anchor turns with the target.
        offset = VectorUtils.rotate(Vector2f.sub(point, target.getLocation(), null), -target.getFacing());

        fader.fadeIn();
    }

    @Override
    public float getRenderRadius() {
        return 400f;
    }

    @Override
    public void cleanup() {

    }

    @Override
    public boolean isExpired(){
        return fader.getBrightness() <= 0;
    }


    @Override
    public void advance(float amount) {
        if (Global.getCombatEngine().isPaused()) {
            return;
        }
        // Keeping the entity at the ship's position centers the 400 render radius there, which
        // covers a cable up to the 300 fade-out length.
        entity.getLocation().set(ship.getLocation());

        // Comparing squared distances skips a square root. Once fading out starts, nothing calls
        // fadeIn again.
        if (!ship.isAlive() || ship.isExpired() || target.isExpired() || target.isPiece() || MathUtils.getDistanceSquared(ship,target)>MAX_LENGTH*MAX_LENGTH){
            fader.fadeOut();
        }


        fader.advance(amount);
    }

    @Override
    public void render(CombatEngineLayers layer, ViewportAPI viewport) {
        float alphaOrigin = fader.getBrightness()*ship.getCombinedAlphaMult();
        float alphaTarget = fader.getBrightness()*target.getCombinedAlphaMult();

        Vector2f fromVec = ship.getLocation();
        // Rotating the stored offset by the current facing turns the anchor with the target.
        Vector2f toOffsetRotated = VectorUtils.rotate(offset,target.getFacing(),new Vector2f());
        Vector2f toVec = Vector2f.add(target.getLocation(),toOffsetRotated,null);

        Vector2f mid = MathUtils.getMidpoint(fromVec,toVec);

        // The 12 minimum keeps a visible stub when the ends nearly coincide.
        float length = Math.max(12f,MathUtils.getDistance(fromVec,toVec));
        float angle = VectorUtils.getAngle(fromVec,toVec);
        // Alpha averages both ends, so a cloaked or faded ship dims the whole cable.
        float alpha = (alphaOrigin+alphaTarget)*0.5f;
        // Thins with length: at 200 the width is 14 times sizeMod, and it reaches the floor of 6
        // at a length of 360.
        float width = Math.max(6f,SPRITE_WIDTH-length*0.05f)*sizeMod;

        sprite.setAngle(angle);
        sprite.setAlphaMult(alpha);
        sprite.setNormalBlend();
        sprite.setSize(length, width);
        sprite.renderAtCenter(mid.x, mid.y);
    }
}
