/*
 * Holds a picture's file location and its edit settings (crop rectangle, rotation, flip) and turns
 * them into file paths. isEdited caches its answer in cacheValid and cachedEdited, and setEdits
 * clears cacheValid only when a value actually changes, so the next isEdited recomputes.
 * getDisplayPath combines isEdited with the subclass's hasChanges to pick one of three paths.
 */
package app.pictures;

import android.text.TextUtils;

import app.ui2.DataSaveHost;

import app.util.StandardUtils;

import de.mitalio.conligata.gui.activities.BaseGuiAppActivity;

import java.io.File;

public abstract class PictureBase {
    public String directory;
    public String folderName;
    public String fileName;
    public String thumbnailName;
    public String uuid;
    public boolean cacheValid;
    public boolean cachedEdited;

    public int cropX0;
    public int cropY0;
    public int cropX1;
    public int cropY1;
    public int rotationAngle;
    public int flip;

    /**
     * Returns "" when either the directory or the name is null or empty; with useUuid the name is
     * qualified by uuid, otherwise it goes through concatIfNotEmpty with ".jpg".
     */
    public final String buildPath(String dir, String fileName, boolean useUuid) {
        if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(fileName)) return "";
        String resolvedFileName = useUuid
                ? StandardUtils.qualifyFileName(uuid, fileName)
                : StandardUtils.concatIfNotEmpty(fileName, ".jpg");
        return new File(dir, resolvedFileName).getAbsolutePath();
    }

    public final String getFilePath() {
        return buildPath(folderName, fileName, true);
    }

    public final String getDisplayPath() {
        // An unedited picture shows the source file; an edited one shows the uuid-qualified file
        // in folderName while changes differ from the saved state, and the thumbnail once
        // everything matches it.
        if (!isEdited()) return buildPath(directory, fileName, false);
        return hasChanges() ? getFilePath() : buildPath(directory, thumbnailName, false);
    }

    /**
     * Invalidates the source, thumbnail and uuid-qualified paths in that order; ui must be a
     * BaseGuiAppActivity or the cast throws.
     */
    public final void deleteFiles(DataSaveHost ui) {
        String src = buildPath(directory, fileName, false);
        ((BaseGuiAppActivity) ui).invalidate(new File(src));

        String thumb = buildPath(directory, thumbnailName, false);
        ((BaseGuiAppActivity) ui).invalidate(new File(thumb));

        String path = getFilePath();
        ((BaseGuiAppActivity) ui).invalidate(new File(path));
    }

    public abstract boolean hasChanges();

    public final boolean isEdited() {
        if (!cacheValid) {
            // The crop counts only as a non-empty rectangle with a non-negative origin:
            // (10,10,200,150) is edited, while (0,0,0,0) or (10,10,10,150) is not unless rotation
            // or flip is nonzero.
            cachedEdited =
                    (cropX0 >= 0 && cropX1 > cropX0 && cropY0 >= 0 && cropY1 > cropY0) ||
                            rotationAngle != 0 || flip != 0;
            cacheValid = true;
        }
        return cachedEdited;
    }

    public final void setEdits(int cropX0, int cropY0, int cropX1, int cropY1, int rotationAngle, int flip) {
        if (this.cropX0 != cropX0 || this.cropY0 != cropY0 ||
                this.cropX1 != cropX1 || this.cropY1 != cropY1 || this.rotationAngle != rotationAngle) {
            this.cropX0 = cropX0;
            this.cropY0 = cropY0;
            this.cropX1 = cropX1;
            this.cropY1 = cropY1;
            this.rotationAngle = rotationAngle;
            this.cacheValid = false;
        }
        if (this.flip != flip) {
            this.flip = flip;
            this.cacheValid = false;
        }
    }

    public final void setFiles(String directory, String folderName, String uuid, String fileName, String thumbnailName) {
        this.directory = directory;
        this.folderName = folderName;
        this.fileName = fileName;
        this.thumbnailName = thumbnailName;
        this.uuid = uuid;
    }
}
