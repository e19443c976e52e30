package app.pdf;

import com.pdfjet.Paragraph;
import com.pdfjet.TextLine;

import java.util.List;

/**
 * A Paragraph whose text lines and alignment can be read back, as BasePdfExporter.layoutBlock
 * needs when it breaks paragraphs into lines.
 */
public class JustifiedParagraph extends Paragraph {

    public JustifiedParagraph() {
        super();
    }

    public JustifiedParagraph(TextLine text) {
        super(text);
    }

    /**
     * The paragraph's own list, not a copy.
     */
    public List<TextLine> getTextLines() {
        return list;
    }

    public int getAlignment() {
        return alignment;
    }
}
