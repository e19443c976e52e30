/*
 * Extends change tracking with a nullable picture id and its saved copy, and fills a picture from
 * one database row. loadFromCursor asks the PictureSource kind which column set to read: kind 0
 * uses the "pcc" columns with "PK_pic", kind 1 the "pat" columns with "FK_pat_pic", and any other
 * kind the "pts" columns with "FK_pts_pic". File columns go through setFiles and edit columns
 * through setEdits, so the edit cache resets only on real changes.
 */
package app.pictures;

import android.database.Cursor;

import app.ads2.StringUtils;

import app.cursor.CursorReader;

public abstract class PictureRow extends PictureData {
    public Long savedPictureId;
    public Long pictureId;

    @Override
    public final boolean hasChanges() {
        // A differing picture id counts as a change even when every file and edit field matches
        // the saved state.
        return super.hasChanges() || StringUtils.compare(savedPictureId, pictureId) != 0;
    }

    @Override
    public final void reset() {
        super.reset();
        savedPictureId = null;
        pictureId = null;
    }

    @Override
    public final void saveState() {
        super.saveState();
        savedPictureId = pictureId;
    }

    /**
     * The cast to PictureSource throws for any other subclass; Cursor.getColumnIndex gives -1 for
     * an absent column, and the edit values are read with a default of 0.
     */
    public final void loadFromCursor(Cursor cursor) {
        // the column names depend on the kind of row the picture belongs to
        final int kind = ((PictureSource) this).kind;
        final String columnNameOfPK;
        switch(kind) {
            case 0: columnNameOfPK = "PK_pic"; break;
            case 1: columnNameOfPK = "FK_pat_pic"; break;
            default: columnNameOfPK = "FK_pts_pic"; break;
        }
        int columIndex_PK = cursor.getColumnIndex(columnNameOfPK);
        pictureId = CursorReader.readLong(cursor, columIndex_PK);

        String pictureThumbnail = CursorReader.readString(cursor, cursor.getColumnIndex("flc_picture_thumbnail"));
        String picture = CursorReader.readString(cursor, cursor.getColumnIndex("flc_picture"));
        String pictureFileName = CursorReader.readString(cursor, cursor.getColumnIndex("pic_file_name"));
        String pictureUuid = CursorReader.readString(cursor, cursor.getColumnIndex("pic_uuid"));
        final String columnNameOfUuid;
        switch(kind) {
            case 0: columnNameOfUuid = "pcc_uuid"; break;
            case 1: columnNameOfUuid = "pat_uuid"; break;
            default: columnNameOfUuid = "pts_guid"; break;
        }
        int columIndex_uuid = cursor.getColumnIndex(columnNameOfUuid);
        String ownerUuid = CursorReader.readString(cursor, columIndex_uuid);
        // Arguments land positionally in setFiles' directory, folderName, uuid, fileName and
        // thumbnailName parameters, with the thumbnail column first and the owner uuid last.
        setFiles(pictureThumbnail, picture, pictureFileName, pictureUuid, ownerUuid);

        final String columnNameCutX0;
        switch(kind) {
            case 0: columnNameCutX0 = "pcc_cut_x0"; break;
            case 1: columnNameCutX0 = "pat_pic_cut_x0"; break;
            default: columnNameCutX0 = "pts_pic_cut_x0"; break;
        }
        int columnIndexCutX0 = cursor.getColumnIndex(columnNameCutX0);
        int PCC_cut_x0 = CursorReader.readInt(cursor, columnIndexCutX0, 0);

        final String columnNameCutY0;
        switch(kind) {
            case 0: columnNameCutY0 = "pcc_cut_y0"; break;
            case 1: columnNameCutY0 = "pat_pic_cut_y0"; break;
            default: columnNameCutY0 = "pts_pic_cut_y0"; break;
        }
        int columnIndexCutY0 = cursor.getColumnIndex(columnNameCutY0);
        int PCC_cut_y0 = CursorReader.readInt(cursor, columnIndexCutY0, 0);

        final String columnNameCutX1;
        switch(kind) {
            case 0: columnNameCutX1 = "pcc_cut_x1"; break;
            case 1: columnNameCutX1 = "pat_pic_cut_x1"; break;
            default: columnNameCutX1 = "pts_pic_cut_x1"; break;
        }
        int columnIndexCutX1 = cursor.getColumnIndex(columnNameCutX1);
        int PCC_cut_x1 = CursorReader.readInt(cursor, columnIndexCutX1, 0);

        final String columnNameCutY1;
        switch(kind) {
            case 0: columnNameCutY1 = "pcc_cut_y1"; break;
            case 1: columnNameCutY1 = "pat_pic_cut_y1"; break;
            default: columnNameCutY1 = "pts_pic_cut_y1"; break;
        }
        int columnIndexCutY1 = cursor.getColumnIndex(columnNameCutY1);
        int PCC_cut_y1 = CursorReader.readInt(cursor, columnIndexCutY1, 0);

        final String columnNameRotation;
        switch(kind) {
            case 0: columnNameRotation = "pcc_rotation_angle"; break;
            case 1: columnNameRotation = "pat_pic_rotation_angle"; break;
            default: columnNameRotation = "pts_pic_rotation_angle"; break;
        }
        int columnIndexRotation = cursor.getColumnIndex(columnNameRotation);
        int PCC_rotation = CursorReader.readInt(cursor, columnIndexRotation, 0);

        final String columnNameFlip;
        switch(kind) {
            case 0: columnNameFlip = "pcc_flip"; break;
            case 1: columnNameFlip = "pat_pic_flip"; break;
            default: columnNameFlip = "pts_pic_flip"; break;
        }
        int columnIndexFlip = cursor.getColumnIndex(columnNameFlip);
        int PCC_flip = CursorReader.readInt(cursor, columnIndexFlip, 0);
        // Example: for kind 1 the crop comes from "pat_pic_cut_x0" through "pat_pic_cut_y1", the
        // rotation from "pat_pic_rotation_angle" and the flip from "pat_pic_flip".
        setEdits(PCC_cut_x0, PCC_cut_y0, PCC_cut_x1, PCC_cut_y1, PCC_rotation, PCC_flip);
    }

    /**
     * Reads the current id then the saved id and returns the next index, so i = 4 yields 6; unlike
     * readInts, the array comes before the index.
     */
    public final int readIds(long[] ids, int i) {
        pictureId = ids[i++];
        savedPictureId = ids[i++];
        return i;
    }
}
