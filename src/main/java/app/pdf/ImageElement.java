/*
 * Picture element backed by the file for fileId. measure fits the picture to its configured width
 * while keeping the aspect ratio held in lineCount and maxLength, and caps the height at the
 * page's text height.
 */
package app.pdf;

import java.io.File;

import app.ads2.StringUtils;

public final class ImageElement extends TextElement {
    public final Long fileId;
    public String filePath;
    public File file;
    /**
     * This is the same report that is passed to the base constructor.
     */
    public final BasePdfExporter report2;

    public ImageElement(BasePdfExporter report,
                        Long fileId,
                        String key,
                        String text, int alignment,
                        int widthFactor, String unit,
                        int fontSize, String sizeUnit) {
        super(report, key, text, alignment, widthFactor, unit, fontSize, sizeUnit);
        this.report2 = report;
        this.fileId = fileId;
    }

    @Override
    public final void measure() {
        super.measure();
        int l = super.lineCount;
        int maxLength = super.maxLength;
        float height = 0;
        float width = 0;
        if (l > 0 && maxLength > 0) {
            String u = super.unit;
            float m = super.widthFactor;
            BasePdfExporter report = super.report;
            // display width relative to print width:
            float width1 = report.toPoints(m,
                    StringUtils.isEmpty(u) ? "%" : u,
                    report.textWidth);
            // A width under 1 leaves both sizes at 0. Example: lineCount 800, maxLength 600 and a
            // width of 400 give a height of 300; with textHeight 250, the height becomes 250 and
            // the width 250 * 800 / 600, about 333.
            if (width1 >= 1) {
                width = width1;
                height = width * maxLength / l;
                float textHeight = report.textHeight;
                if (height > textHeight) {
                    height = textHeight;
                    width = height * l / maxLength;
                }
            }
        }
        super.width = height > 0 ? width : 0;
        super.height = height;
    }

    /**
     * With complete false, only a null fileId counts as missing; with true, alignment 0 also
     * counts.
     */
    public final boolean isMissing(boolean complete) {
        return this.fileId == null || complete && this.alignment == 0;
    }

    @Override
    public final int getKind() {
        // Passed as the image type when TextElement.draw builds the pdfjet Image.
        return 3;
    }

    @Override
    public final File getFile() {
        // The File is built once from filePath and then kept, so later changes to filePath do not
        // affect it.
        if (this.file == null && !this.isMissing(false))
            this.file = new File(this.filePath);
        return this.file;
    }
}
