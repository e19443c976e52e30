/*
 * Writes processed copies of a picture to its thumbnail path and deletes them again. runAction
 * takes the crop rectangle, rotation and flip from a PictureRow, picks the output format from the
 * target file's extension, and compares the crop with the screen size to choose between a plain
 * crop and a crop followed by scaling. Both routes call compressWithTransforms, which decodes the
 * source, applies the transforms in order and compresses the result into the target file.
 * exportIfNeeded acts only when the display file is missing: it crops edited pictures and hands
 * unedited ones to ChartUtils for caching.
 */
package app.ads2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.text.TextUtils;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.pictures.PictureRow;
import image.transform.BitmapTransform;
import image.transform.RotateFlipTransform;
import image.transform.ScaleToDimensionTransform;
import app.widgets.ChartUtils;
import app.widgets.LogUtils;

public abstract class ImageExporter {

    /**
     * Equals the mode value 0, which runAction rejects with an exception.
     */
    public static final int UNSET = 0;

    /**
     * Führt eine Aktion auf dem Bild aus: 2 und 3 schneiden zu (und skalieren bei Bedarf),
     * 4 löscht die Datei.
     */
    public static void runAction(final BaseActivity act, final PictureRow pict, final int modus) {
        if (modus == 0) {
            // Modus 0 ist keine gültige Aktion
            throw new NullPointerException();
        }
        // Modes other than 2, 3 and 4 match no case, so runAction returns without doing anything.
        switch (modus) {
            case 2:
            case 3:

                final int normX0 = pict.cropX0;
                final int normY0 = pict.cropY0;
                final int normX1 = pict.cropX1;
                final int normY1 = pict.cropY1;

                final int width = normX1 - normX0;
                final int height = normY1 - normY0;
                // An empty or inverted crop, for example cropX1 equal to cropX0, skips all work
                // and writes nothing.
                if (width > 0 && height > 0) {
                    final int rotateAngle = pict.rotationAngle;
                    final int flip = pict.flip;

                    final File fromFile = new File(pict.getFilePath());
                    // The output path is built from the picture's directory and thumbnailName, and
                    // fromFile is only read.
                    final String tstr = pict.buildPath(pict.directory, pict.thumbnailName, false);
                    final File toFile = new File(tstr);

                    // Format aus der Dateiendung bestimmen, sonst JPEG
                    Bitmap.CompressFormat format;
                    int dot = tstr.lastIndexOf(".");
                    if (dot >= 0) {
                        // Lowercasing makes the match case-insensitive, so "thumb.PNG" gives PNG.
                        String ext = tstr.substring(dot).toLowerCase();
                        if (ext.equals(".png")) {
                            format = Bitmap.CompressFormat.PNG;
                        } else if (ext.equals(".webp")) {
                            format = Bitmap.CompressFormat.WEBP;
                        } else {
                            format = Bitmap.CompressFormat.JPEG;
                        }
                    } else {
                        format = Bitmap.CompressFormat.JPEG;
                    }
                    // Only JPEG gets the reduced quality of 70, while PNG and WEBP are written at
                    // 100.
                    final int quality = format == Bitmap.CompressFormat.JPEG ? 70 : 100;

                    Point displaysize = ChartUtils.getScreenSize(act);
                    // Comparing the longer side with the longer side makes the check independent
                    // of orientation: on a 1080x1920 screen a 1500x800 crop fits (1500 ≤ 1920, 800
                    // ≤ 1080), but a 2000x1000 crop does not.
                    int maxxy = Math.max(displaysize.x, displaysize.y);
                    int minxy = Math.min(displaysize.x, displaysize.y);
                    try {
                        if (   Math.max(width, height) <= maxxy
                            && Math.min(width, height) <= minxy)
                        {
                            // Crop ohne skalieren:

                            cropAndCompress(fromFile, toFile, format,
                                    quality, normX0, normY0, normX1, normY1,
                                    rotateAngle, flip);
                            // This break leaves the switch and skips the scaling path below.
                            break;
                        }

                        // Crop UND skalieren
                        int maxScaleDim = width < height ? minxy : maxxy;
                        // The origin must also be non-negative here; a negative cropX0 or cropY0
                        // falls through to the final break with no file written.
                        if (    normX0 >= 0 && normY0 >= 0 && normX1 > normX0 && normY1 > normY0) {
                            // maxScaleDim is the shorter screen side for a portrait crop (width <
                            // height) and the longer side otherwise, so a 2000x1000 crop on a
                            // 1080x1920 screen gets 1920.
                            int maxDim = maxScaleDim; // auf Display bezogen

                            if (maxDim > 0) {
                                // RotateFlipTransform, which receives the crop corners, runs
                                // before the scaling transform because compressWithTransforms
                                // applies the transforms in argument order.
                                compressWithTransforms(fromFile, toFile, format, quality,
                                        new RotateFlipTransform(
                                                normX0, normY0,
                                                normX1, normY1,
                                                rotateAngle, flip),
                                        new ScaleToDimensionTransform(maxDim, 1));
                                break;
                            }
                        }

                    } catch (IOException s) {
                        // The error is logged and swallowed, so no IOException reaches callers of
                        // runAction.
                        LogUtils.logException("c9", s);
                    }
                }
                break;

            case 4:
                // This deletes the same path that modes 2 and 3 write; a missing file or a
                // directory is skipped silently, and only a failed delete is logged.
                File fext = new File(pict.buildPath(pict.directory, pict.thumbnailName, false));
                if (fext.isFile() && !fext.delete()) {
                    LogUtils.logError("c9", act.getString(R.string.error_delete_file, fext.getAbsolutePath()));
                }
                break;
        }
    }

    public static boolean cropAndCompress(File fromFile, File toFile, Bitmap.CompressFormat format, int compressQuality,
                                          int normX0, int normY0, int normX1, int normY1,
                                          int angle, int flip) throws IOException {
        // Invalid corners, such as normX0 = -1 or normY1 equal to normY0, return false without
        // touching either file.
        if (    normX0 >= 0 && normY0 >= 0 && normX1 > normX0 && normY1 > normY0) {
            return compressWithTransforms(fromFile, toFile, format, compressQuality,
                    new RotateFlipTransform(
                            normX0, normY0,
                            normX1, normY1,
                            angle, flip));
        }
        return false;
    }

    /**
     * @param transforms      transformation to do on the image before storing
     */
    public static boolean compressWithTransforms(File fromFile, File toFile, Bitmap.CompressFormat format, int compressQuality,
                                                 BitmapTransform... transforms)
            throws IOException {
        // A missing source, or one that is a directory, returns false without creating toFile.
        if (fromFile.isFile()) {
            String fromPath = fromFile.getAbsolutePath();
            try {
                // Bild laden:
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inScaled false the bitmap keeps the file's pixel size instead of being
                // density-scaled.
                options.inScaled = false;
                Bitmap bmp = BitmapFactory.decodeFile(fromPath, options);
                // decodeFile gives null for data it cannot decode, and that case is reported as
                // false rather than as an exception.
                if (bmp == null) {
                    return false;
                }
                try {
                    // Each transform receives the previous one's output; with no transforms the
                    // decoded image is re-encoded unchanged.
                    for (BitmapTransform transform : transforms) {
                        bmp = transform.transform(bmp);
                    }
                    // try-with-resources closes the stream, and with it the file, before the
                    // finally block recycles the bitmap.
                    try (OutputStream out = new BufferedOutputStream(new FileOutputStream(toFile))) {
                        bmp.compress(format, compressQuality, out);
                    }
                } finally {
                    bmp.recycle();
                }
                return true;
            } catch (IOException e) {
                // The source path is logged before the exception is rethrown to the caller.
                LogUtils.logError("c9", fromPath);
                LogUtils.logException("c9", e);
                throw e;
            }
        }
        return false;
    }

    public static void exportIfNeeded(final BaseActivity act, final PictureRow pict) {
        String fromFileName = pict.getFilePath();
        // Each guard returns quietly: an empty source path, a missing source file, an empty
        // display path, or a display file that already exists.
        if (!TextUtils.isEmpty(fromFileName)) {
            File fromFile = new File(fromFileName);
            if (fromFile.isFile()) {
                String toFileName = pict.getDisplayPath();
                if (!TextUtils.isEmpty(toFileName)) {
                    File toFile = new File(toFileName);
                    if (!toFile.isFile()) {
                        // Edited pictures are regenerated through the crop action with mode 2,
                        // while others go to ChartUtils.cachePicture with their directory.
                        if (pict.isEdited()) {
                            runAction(act, pict, 2);
                            return;
                        }
                        try {
                            ChartUtils.cachePicture(act, fromFileName, pict.directory);
                        } catch (IOException e) {
                            LogUtils.logException("c9", e);
                        }
                    }
                }
            }
        }
    }

}
