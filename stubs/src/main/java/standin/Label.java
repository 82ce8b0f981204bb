// Stand-in for the host game's label: one paragraph, its "%s" places filled by the highlights, with its colours.
package standin;

import com.fs.starfarer.api.ui.LabelAPI;

import java.awt.Color;
import java.util.Arrays;

public class Label implements LabelAPI {

    public final String text;
    public final Color color;
    public String[] highlights;
    public Color[] highlightColors;

    public Label(String format, Color color, Color highlight, String... highlights) {
        this.text = fill(format, highlights);
        this.color = color;
        this.highlights = highlights;
        this.highlightColors = new Color[highlights.length];
        Arrays.fill(highlightColors, highlight);
    }

    /** Puts the highlights into the format's "%s" places in turn; the format's other characters stay as they are. */
    static String fill(String format, String... highlights) {
        StringBuilder out = new StringBuilder();
        int from = 0, next = 0;
        for (int at = format.indexOf("%s"); at >= 0 && next < highlights.length; at = format.indexOf("%s", from)) {
            out.append(format, from, at).append(highlights[next++]);
            from = at + 2;
        }
        return out.append(format.substring(from)).toString();
    }

    @Override
    public String toString() {
        return text;
    }
}
