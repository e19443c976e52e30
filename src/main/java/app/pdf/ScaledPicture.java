/*
 * Describes a picture placed in the PDF and prepares the file to embed. getFile resolves the image
 * from the directory in text and a name built from sourceName and key, writes a downscaled
 * temporary JPEG when the image exceeds the target size, and caches the result. measure sizes the
 * picture in points from its pixel bounds, and release deletes any temporary file and clears the
 * cache.
 */
package app.pdf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

import app.ads2.ImageExporter;
import app.ads2.StringUtils;
import app.util.StandardUtils;
import app.widgets.ChartUtils;
import app.widgets.LogUtils;

public final class ScaledPicture extends app.pdf.TextElement {

    public final int targetWidth;

    public final int targetHeight;

    public final BasePdfExporter report3;

    public final String sourceName;

    public final int sourceWidth;

    public final int sourceHeight;

    public final int rotationAngle;

    public final int flipMode;

    public File scaledFile;

    /**
     * True only while scaledFile is a temporary file created here and owned by this picture.
     */
    public boolean tempCreated = false;


    public ScaledPicture(BasePdfExporter report, String owner, String key, String name, int width, int height, String unit, int lineCount, String widthUnit, int targetWidth, int targetHeight, int sourceWidth, int sourceHeight, int rotationAngle, int flip) {
        super(report, key, name, width, height, unit, lineCount, widthUnit);
        this.report3 = report;
        this.sourceName = owner;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.sourceWidth = sourceWidth;
        this.sourceHeight = sourceHeight;
        this.rotationAngle = rotationAngle;
        this.flipMode = flip;
    }

    @Override
    public final File getFile() {
        if (scaledFile == null && !isIncomplete(false)) {
            tempCreated = false;
            String fileName = StandardUtils.qualifyFileName(sourceName, key);
            File file = new File(this.text, fileName);
            // No scaling when either source dimension already fits its target or the source file
            // is missing; the original path is used as is.
            if (sourceWidth <= targetWidth || sourceHeight <= targetHeight || !file.isFile()) {
                scaledFile = file;
            } else {
                try {
                    File tmp = File.createTempFile(String.valueOf(System.nanoTime()), ".jpg");
                    try {
                        // Writes a JPEG at quality 100 into the temp file from the target and
                        // source sizes, rotation and flip; if this reports failure, the original
                        // is used and the temp file removed.
                        if (ImageExporter.cropAndCompress(file, tmp, Bitmap.CompressFormat.JPEG, 100, targetWidth, targetHeight,
                                sourceWidth, sourceHeight, rotationAngle, flipMode)) {
                            scaledFile = tmp;
                            tempCreated = true;
                        } else {
                            scaledFile = file;
                            if (tmp.isFile()) {
                                tmp.delete();
                            }
                        }
                    } catch (IOException e) {
                        if (tmp.isFile()) tmp.delete();
                        throw e;
                    }
                } catch (IOException e) {
                    // Any IOException, including a failed temp file creation, falls back to the
                    // unscaled file instead of propagating.
                    if (scaledFile == null) {
                        scaledFile = file;
                    }
                } // try
            } // if
        } // if
        return scaledFile;
    }

    @Override
    public final int getKind() {
        return 0;
    }

    @Override
    public final void measure() {
        super.measure();
        float w = 0;
        float h = 0;
        float p = 0;
        int bWidth = 0;
        int bHeight = 0;
        File file = getFile();
        if (file != null && file.isFile()) {
            String str = StringUtils.isBlank(unit) ? "%" : unit;
            // Available width in points comes from widthFactor in the given unit, or percent when
            // no unit is set, relative to the text width.
            p = report3.toPoints(widthFactor, str, report3.textWidth);
            if (p >= 1) {
                BitmapFactory.Options options = ChartUtils.readImageBounds(file.getAbsolutePath());
                bWidth = options.outWidth;
                bHeight = options.outHeight;
                if (bWidth > 0 && bHeight > 0) {
                    // Height follows the aspect ratio and is capped at the text height. Example: p
                    // = 200, a 400 by 800 image and text height 300 give h = 400, which is capped,
                    // so w = 300 * 400 / 800 = 150 and h = 300.
                    h = p * bHeight / bWidth;
                    float hx = report3.textHeight;
                    if (h > hx) {
                        w = hx * bWidth / bHeight;
                        h = hx;
                    } else {
                        w = p;
                    } // if
                } else {
                    p = 0;
                } // if
            } // if
        } // if
        // Width is 0 when no height was derived; the pixel width and height are kept in lineCount
        // and maxLength.
        width = h > 0 ? w : 0;
        height = h;
        lineCount = bWidth;
        maxLength = bHeight;
    }



    public final void release() {
        if (tempCreated) {
            if (scaledFile != null && scaledFile.isFile() && !scaledFile.delete()) {
                LogUtils.logError(report3.tag, String.format("Can not delete %s", scaledFile.getAbsolutePath()));
            }
            tempCreated = false;
        }
        // Cleared even when the file was not temporary, so the next getFile resolves it again.
        scaledFile = null;
    }

    public final boolean isIncomplete(boolean validateAlignment) {
        return TextUtils.isEmpty(text) || TextUtils.isEmpty(sourceName) || TextUtils.isEmpty(key)
                || (validateAlignment && alignment == 0);
    }

    @Override
    public final int getLineCount() {
        ensureMeasured();
        return lineCount;
    }

}
