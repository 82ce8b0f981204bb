// Stand-in for the host game's tooltip maker: keeps the titles, headings, paragraphs and images it is given, and the space between.
package standin;

import com.fs.starfarer.api.ui.Alignment;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class Tooltip implements TooltipMakerAPI {

    /** titles, headings and paragraphs in order; a paragraph written in bullet mode starts with the bullet */
    public final List<Label> paras = new ArrayList<>();
    public final List<String> images = new ArrayList<>();
    public float padding;
    public String font = "default";
    private String bullet;

    private Label add(float pad, String format, Color color, Color highlight, String... highlights) {
        padding += pad;
        Label label = new Label(bullet == null ? format : bullet + format, color, highlight, highlights);
        paras.add(label);
        return label;
    }

    public Label addTitle(String text) {
        return add(0f, text, Misc.getHighlightColor(), Misc.getHighlightColor());
    }

    /**
     * The alignment is ignored here, unlike the game, which places the heading text by it.
     */
    public Label addSectionHeading(String text, Alignment align, float pad) {
        return add(pad, text, Misc.getHighlightColor(), Misc.getHighlightColor());
    }

    public Label addPara(String text, float pad) {
        return add(pad, text, Misc.getTextColor(), Misc.getHighlightColor());
    }

    public Label addPara(String text, Color color, float pad) {
        return add(pad, text, color, Misc.getHighlightColor());
    }

    public Label addPara(String format, float pad, Color highlight, String... highlights) {
        return add(pad, format, Misc.getTextColor(), highlight, highlights);
    }

    public Label addPara(String format, float pad, Color color, Color highlight, String... highlights) {
        return add(pad, format, color, highlight, highlights);
    }

    public Label addPara(String format, float pad, Color[] highlightColors, String... highlights) {
        Label label = add(pad, format, Misc.getTextColor(), Misc.getHighlightColor(), highlights);
        label.highlightColors = highlightColors;
        return label;
    }

    /**
     * Width and height are ignored and only the sprite name and the padding are kept, while the
     * game lays the image out at that size.
     */
    public void addImage(String spriteName, float width, float height, float pad) {
        padding += pad;
        images.add(spriteName);
    }

    public void addSpacer(float height) {
        padding += height;
    }

    public void setParaInsigniaLarge() {
        font = "insignia large";
    }

    public void setBulletedListMode(String prefix) {
        bullet = prefix;
    }

    /** All the titles, headings and paragraphs, one a line. */
    @Override
    public String toString() {
        StringBuilder out = new StringBuilder();
        for (Label para : paras) out.append(para.text).append('\n');
        return out.toString();
    }
}
