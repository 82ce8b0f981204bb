// Stand-in for the host game's dialog text panel: keeps the paragraphs it is given, in the font of the moment.
package standin;

import com.fs.starfarer.api.campaign.TextPanelAPI;
import com.fs.starfarer.api.util.Misc;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class TextPanel implements TextPanelAPI {

    public final List<Label> paras = new ArrayList<>();
    public String font = "insignia";

    private Label add(Label label) {
        paras.add(label);
        return label;
    }

    public Label addPara(String text) {
        return add(new Label(text, Misc.getTextColor(), Misc.getHighlightColor()));
    }

    public Label addPara(String format, Color highlight, String... highlights) {
        return add(new Label(format, Misc.getTextColor(), highlight, highlights));
    }

    public Label addPara(String format, Color color, Color highlight, String... highlights) {
        return add(new Label(format, color, highlight, highlights));
    }

    public Label addParagraph(String text, Color color) {
        return add(new Label(text, color, Misc.getHighlightColor()));
    }

    public void highlightInLastPara(Color color, String... highlights) {
        Label last = paras.get(paras.size() - 1);
        last.highlights = highlights;
        last.highlightColors = new Color[highlights.length];
        java.util.Arrays.fill(last.highlightColors, color);
    }

    public void setHighlightColorsInLastPara(Color... colors) {
        paras.get(paras.size() - 1).highlightColors = colors;
    }

    /**
     * Only the font's name is recorded here, and no paragraph keeps it, whereas the game's panel
     * draws the paragraphs that follow in that font.
     */
    public void setFontInsignia() {
        font = "insignia";
    }

    public void setFontSmallInsignia() {
        font = "small insignia";
    }

    /** All the paragraphs, one a line. */
    @Override
    public String toString() {
        StringBuilder out = new StringBuilder();
        for (Label para : paras) out.append(para.text).append('\n');
        return out.toString();
    }
}
