package app.pdf;

import com.pdfjet.Font;
import com.pdfjet.Page;
import com.pdfjet.TextLine;

/**
 * A text run of a paragraph that BasePdfExporter.layoutBlock breaks into lines. Besides the
 * TextLine itself it carries the extra space that justification puts into each gap between words,
 * and it gives its location back as set.
 */
public class JustifiedTextLine extends TextLine {
    /**
     * Extra width added to every space when the run is drawn; 0 leaves the natural spaces.
     */
    public float wordSpacing;

    public JustifiedTextLine(Font font, String text) {
        super(font, text);
    }

    /**
     * The x given to setLocation.
     */
    public float getLocationX() {
        return x;
    }

    /**
     * The y given to setLocation; getY gives the destination y instead.
     */
    public float getLocationY() {
        return y;
    }

    /**
     * Draws the run with the given extra word spacing, which is reset to 0 afterwards.
     */
    public float[] drawOn(Page page, float spacing) throws Exception {
        page.setWordSpacing(spacing);
        float[] end = drawOn(page);
        page.setWordSpacing(0.0F);
        return end;
    }
}
