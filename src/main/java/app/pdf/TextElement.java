/*
 * Base for elements that are measured lazily and drawn into a FloatRect. draw places the picture
 * from getFile at the report's cursor and moves the rectangle's edges so the caller can flow text
 * beside or below it. Subclasses supply the file and image type and may extend measure, which here
 * sets only topPadding. Errors while drawing are logged with the report's tag rather than thrown.
 */
package app.pdf;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;

import com.pdfjet.Page;
import com.pdfjet.Font;
import com.pdfjet.PDF;
import com.pdfjet.Image;

import app.ads2.StringUtils;

import app.widgets.LogUtils;

public abstract class TextElement {
    public final BasePdfExporter report;
    /**
     * Subclasses store source dimensions here: draw scales the image by width / getLineCount(),
     * and ImageElement.measure uses lineCount and maxLength as its aspect ratio.
     */
    public int lineCount = 0;
    public int maxLength = 0;
    public final String key;
    public final String text;
    public final int alignment;
    public final String unit; // unit relative to reference width
    public final int widthFactor;
    public final String sizeUnit;
    public final int fontSize;
    // NEGATIVE_INFINITY marks values that still have to be measured
    public float topPadding = Float.NEGATIVE_INFINITY;
    public float width = Float.NEGATIVE_INFINITY;
    public float height = Float.NEGATIVE_INFINITY;

    public TextElement(
            BasePdfExporter report,
            String key,
            String text, int alignment,
            int widthFactor, String unit,
            int fontSize, String sizeUnit) {
        this.report = report;
        this.key = key;
        this.text = text;
        this.alignment = alignment;
        this.widthFactor = widthFactor;
        // An empty unit defaults to "%" for width and "pt" for font size; other values are
        // trimmed.
        this.unit = StringUtils.isEmpty(unit) ? "%" : unit.trim();
        this.fontSize = fontSize;
        this.sizeUnit = StringUtils.isEmpty(sizeUnit) ? "pt" : sizeUnit.trim();
    }

    public int getLineCount() {
        return lineCount;
    }

    /**
     * measure runs only while any of the three sizes still holds NEGATIVE_INFINITY, so repeated
     * calls cost nothing once all three are set.
     */
    public final void ensureMeasured() {
        if (this.width == Float.NEGATIVE_INFINITY ||
                this.height == Float.NEGATIVE_INFINITY ||
                this.topPadding == Float.NEGATIVE_INFINITY)
            measure();
    }

    public void measure() {
        // The font size is clamped to 0..10000 and converted with a fifth of the text width as the
        // reference, giving the gap kept between the image and the text.
        int maxSize = 10000;
        int fs = Math.max(0, Math.min(maxSize, this.fontSize));
        String unit = this.sizeUnit;
        float valueHeightRef = this.report.textWidth / 5.0F;
        this.topPadding = this.report.toPoints(fs,
                StringUtils.isEmpty(unit) ? "pt" : unit, valueHeightRef);
    }

    public final void draw(
            PDF doc, Page cxt, FloatRect bounds) {
        BasePdfExporter report = this.report;
        ensureMeasured();
        float w = this.width;
        ensureMeasured();
        float h = this.height;
        // A zero or negative size draws nothing and leaves bounds untouched.
        if (w > 0f && h > 0f) {
            // Values below 1 become 1 and values above 3 become 3. Alignment 1 pins the image to
            // the left margin, 3 to the right, and 2 centers it with text below.
            int align = Math.max(1, Math.min(3, this.alignment));
            ensureMeasured();
            float padding = this.topPadding;
            Font font = null;
            Exception ex = null;
            try {
                // The font is needed only for roundUpToLine; if it cannot be created, nothing is
                // drawn and the error is logged.
                font = BasePdfExporter.createFont(doc, 0, 5);
            } catch (Exception fontEx_) {
                ex = fontEx_;
            }
            if (ex == null) {
                float leftX = report.leftMargin;
                try {
                    if (align == 1) {
                        // Text moves right of the image. Example: bounds.left 40, w 200 and
                        // padding 10 give 250; with right at 540, the 290 left over must reach
                        // referenceWidth, otherwise text restarts at the left margin below the
                        // image.
                        float left = (bounds.left += w + padding);
                        if (bounds.right - left < report.referenceWidth) {
                            bounds.left = report.leftMargin;
                            bounds.top = report.cursorY + h + padding;
                        } else {
                            // Otherwise the narrowed strip ends at the image's bottom, rounded up
                            // to a whole line of that font, so text beside the image stays within
                            // its height.
                            bounds.bottom = bounds.top + BasePdfExporter.roundUpToLine(
                                    report.cursorY + h + padding - bounds.top, font);
                        }
                    } else if (align == 3) {
                        // Mirror of the left case: the image's x moves to the right end of the
                        // text width, and bounds.right shrinks instead.
                        leftX += report.textWidth - w;
                        bounds.right -= w + padding;
                        if (bounds.right - bounds.left < report.referenceWidth) {
                            bounds.right = report.leftMargin + report.textWidth;
                            bounds.top = report.cursorY + h + padding;
                        } else {
                            bounds.bottom = bounds.top + BasePdfExporter.roundUpToLine(
                                    report.cursorY + h + padding - bounds.top, font);
                        }
                    } else {
                        leftX += (report.textWidth - w) / 2;
                        bounds.top = report.cursorY + h + padding;
                    }

                    // bounds is adjusted before this check, so text still leaves room for an image
                    // whose file is absent.
                    File imgFile = this.getFile();
                    if (imgFile == null || !imgFile.isFile()) {
                        // no image file available
                        return;
                    }
                    Image counter = new Image(
                            doc, new BufferedInputStream(new FileInputStream(imgFile)),
                            this.getKind());
                    // The image is placed at the report's current cursorY and scaled from its
                    // source width to the measured width.
                    float bottomY = report.cursorY;
                    counter.setLocation(leftX, bottomY);
                    counter.scaleBy(w / this.getLineCount());
                    counter.drawOn(cxt);
                } catch (Exception fontEx) {
                    ex = fontEx;
                }
            }
            if (ex != null) {
                LogUtils.logException(report.tag, ex);
            }
        }
    }

    public abstract File getFile();

    public abstract int getKind();
}
