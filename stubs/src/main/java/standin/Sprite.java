// Stand-in for the host game's sprite: a blank placeholder that keeps what it is given and draws nothing.
package standin;

import java.awt.Color;

import com.fs.starfarer.api.graphics.SpriteAPI;
import org.lwjgl.util.vector.Vector2f;

public class Sprite implements SpriteAPI {
    private float width;
    private float height;
    public float angle;
    private float alphaMult = 1f;
    public Color color = Color.WHITE;
    public boolean additive;
    /** Where it was last rendered, null before the first call. */
    public Vector2f renderedAt;

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getHeight() {
        return height;
    }

    @Override
    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void setAngle(float angle) {
        this.angle = angle;
    }

    @Override
    public float getAlphaMult() {
        return alphaMult;
    }

    @Override
    public void setAlphaMult(float alphaMult) {
        this.alphaMult = alphaMult;
    }

    @Override
    public void setColor(Color color) {
        this.color = color;
    }

    @Override
    public void setAdditiveBlend() {
        additive = true;
    }

    @Override
    public void setNormalBlend() {
        additive = false;
    }

    @Override
    public void renderAtCenter(float x, float y) {
        renderedAt = new Vector2f(x, y);
    }
}
