/*
 * A line buffer for one heading block of a landano PDF, with an optional picture. layout draws the
 * heading through the owning exporter and returns the rest of the page's text area, and clear also
 * releases the picture.
 */
package app.pdf;

import app.ads2.StringUtils;
import com.pdfjet.Page;

public final class LayoutSection extends LineBuffer {
    public final LandanoPdfExporter owner;
    public final String content;
    public final boolean visible;
    public final int style;
    public final ScaledPicture styledText;

    public LayoutSection(final LandanoPdfExporter outer, final String theContent, final boolean theVisible, final ScaledPicture theStyledText) {
        super();
        owner = outer;
        content = theContent;
        visible = theVisible;
        // Every section is built with style 1.
        style = 1;
        styledText = theStyledText;
    }

    @Override
    public final void clear() {
        super.clear();
        if (styledText != null) {
            styledText.release();
        }

    }

    /**
     * Null or empty content draws no heading, but the returned rect still runs from cursorY to the
     * content bottom.
     */
    public final FloatRect layout(Page chartLayout, boolean reset) throws Exception {
        if (!StringUtils.isEmpty(content)) {
            owner.drawHeading(chartLayout, owner.leftMargin, owner.leftMargin + owner.textWidth, content, visible, style, reset);
        }

        return new FloatRect(owner.leftMargin, owner.cursorY, owner.textWidth + owner.leftMargin, owner.topMargin + owner.textHeight);
    }
}
