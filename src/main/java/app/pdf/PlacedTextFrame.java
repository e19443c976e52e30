package app.pdf;

import com.pdfjet.Paragraph;
import com.pdfjet.TextFrame;

import java.util.List;

/**
 * The TextFrame that BasePdfExporter.layoutBlock returns: it holds the paragraphs still to be
 * laid out (null when everything fit) and gives back the location set on it, the point where
 * the laid-out text stopped.
 */
public class PlacedTextFrame extends TextFrame {
    public float x;
    public float y;

    public PlacedTextFrame(List<Paragraph> paragraphs) throws Exception {
        super(paragraphs);
    }

    @Override
    public TextFrame setLocation(float x, float y) {
        this.x = x;
        this.y = y;
        return super.setLocation(x, y);
    }
}
