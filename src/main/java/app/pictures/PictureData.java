/*
 * Adds a saved snapshot beside every current file and edit field, so hasChanges reports any
 * difference since the last saveState. The write methods flatten both sets into int and string
 * lists in a fixed order. readInts and readStrings consume arrays in that same order and return
 * the index after the last value read, so several pictures can be read back to back from one
 * array.
 */
package app.pictures;

import app.ads2.StringUtils;

import app.backup.SelectItemList;

import app.chart.editor.CheckBoxList;

public abstract class PictureData extends PictureBase {
    public String savedDirectory;
    public String savedFolderName;
    public String savedFileName;
    public String savedThumbnailName;
    public String savedUuid;

    public int savedCropX0;
    public int savedCropY0;
    public int savedCropX1;
    public int savedCropY1;
    public int savedRotationAngle;
    public int savedFlip;

    @Override
    public boolean hasChanges() {
        return
                StringUtils.compare(savedDirectory, directory) != 0 ||
                StringUtils.compare(savedFolderName, folderName) != 0 ||
                StringUtils.compare(savedFileName, fileName) != 0 ||
                StringUtils.compare(savedThumbnailName, thumbnailName) != 0 ||
                StringUtils.compare(savedUuid, uuid) != 0 ||
                savedCropX0 != cropX0 ||
                savedCropY0 != cropY0 ||
                savedCropX1 != cropX1 ||
                savedCropY1 != cropY1 ||
        savedRotationAngle != rotationAngle ||
        savedFlip != flip;
    }

    /**
     * Writes twelve ints, the current six edit values then their saved copies; readInts expects
     * exactly this order.
     */
    public final void writeIntFields(SelectItemList dst) {
        dst.add(cropX0);
        dst.add(cropY0);
        dst.add(cropX1);
        dst.add(cropY1);
        dst.add(rotationAngle);
        dst.add(flip);

        dst.add(savedCropX0);
        dst.add(savedCropY0);
        dst.add(savedCropX1);
        dst.add(savedCropY1);
        dst.add(savedRotationAngle);
        dst.add(savedFlip);
    }

    /**
     * Ten strings: current directory, folderName, uuid, fileName, thumbnailName, then the saved
     * five with uuid last; the current order matches setFiles' parameters, which readStrings
     * relies on.
     */
    public final void writeStringFields(CheckBoxList dst) {
        dst.add(directory);
        dst.add(folderName);
        dst.add(uuid);
        dst.add(fileName);
        dst.add(thumbnailName);
        dst.add(savedDirectory);
        dst.add(savedFolderName);
        dst.add(savedFileName);
        dst.add(savedThumbnailName);
        dst.add(savedUuid);
    }

    /**
     * Clears the current file and edit fields and the edit cache, and nulls the saved directory,
     * folder, file name and uuid.
     */
    public void reset() {
        directory = null;
        folderName = null;
        fileName = null;
        uuid = null;
        thumbnailName = null;
        cropX0 = 0;
        cropY0 = 0;
        cropX1 = 0;
        cropY1 = 0;
        rotationAngle = 0;
        flip = 0;
        cachedEdited = false;
        cacheValid = false;
        savedDirectory = null;
        savedFolderName = null;
        savedFileName = null;
        savedUuid = null;
    }

    public final int readInts(int i, int[] ints) {
        // Routing the first six values through setEdits invalidates the edit cache whenever they
        // differ; for example, starting at i = 12 the method reads ints[12] through ints[23] and
        // returns 24.
        setEdits(
                ints[i++],
                ints[i++],
                ints[i++],
                ints[i++],
                ints[i++],
                ints[i++]
        );
        savedCropX0 = ints[i++];
        savedCropY0 = ints[i++];
        savedCropX1 = ints[i++];
        savedCropY1 = ints[i++];
        savedRotationAngle = ints[i++];
        savedFlip = ints[i++];
        return i;
    }

    public final int readStrings(int i, String[] str) {
        setFiles(
                str[i++],
                str[i++],
                str[i++],
                str[i++],
                str[i++]
        );
        savedDirectory = str[i++];
        savedFolderName = str[i++];
        savedFileName = str[i++];
        savedThumbnailName = str[i++];
        savedUuid = str[i++];
        return i;
    }

    public void saveState() {
        savedDirectory = directory;
        savedFolderName = folderName;
        savedFileName = fileName;
        savedThumbnailName = thumbnailName;
        savedUuid = uuid;
        savedCropX0 = cropX0;
        savedCropY0 = cropY0;
        savedCropX1 = cropX1;
        savedCropY1 = cropY1;
        savedRotationAngle = rotationAngle;
        savedFlip = flip;
    }
}
