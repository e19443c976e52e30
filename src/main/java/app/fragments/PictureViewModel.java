/*
 * Tracks a picture cut's id and uuid next to the PictureRow state. applyCursor loads a row into
 * the state and posts its PK_pcc and pcc_uuid values. onSaveData derives pictureStatus from the
 * crop, rotation and flip values and, when a cut id exists, from a database query. onApply copies
 * the pending id and uuid into the live fields and exports with ImageExporter using whatever
 * pictureStatus holds: 1 from the constructor or the value onSaveData last set. It then refreshes.
 */
package app.fragments;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import de.mitalio.conligata.gui.activities.BaseActivity;

import app.ads2.ImageExporter;
import app.binding2.OwnedLiveData;
import app.catalog.tables.DataTable;
import app.parcel.AppHelpers;
import app.pictures.PictureBase;
import app.pictures.PictureRow;
import app.sqlite.CompoundClause;
import app.sqlite.ConditionBuilder;
import app.sqlite.DatabaseTable;
import app.sqlite.WhereClause;
import app.task2.BatchTask;
import appbar.TypedDispatcher;
import app.cursor.CursorReader;

public abstract class PictureViewModel extends StateViewModel {

    public final OwnedLiveData<Long> pccIdLive;
    public final OwnedLiveData<String> uuidLive;

    /**
     * Pending values are kept apart from the live fields until onApply copies them across.
     */
    public final MutableLiveData<Long> pendingId;
    public final MutableLiveData<String> pendingUuid;
    public int pictureStatus;

    public PictureViewModel(@NonNull Application app) {
        super(app);
        pccIdLive = new OwnedLiveData<Long>(eventChannel);
        uuidLive = new OwnedLiveData<String>(eventChannel);
        pendingId = new MutableLiveData<Long>();
        pendingUuid = new MutableLiveData<String>();
        pictureStatus = 1;
    }

    @Override
    public void onApply(@NonNull BaseActivity hostActivity, @NonNull BatchTask task) {
        // Pending id and uuid are copied into the live fields before export. refreshAll then
        // takes the picture state as saved, so it must run after the export.
        pccIdLive.guard.setValue(pendingId.getValue());
        uuidLive.guard.setValue(pendingUuid.getValue());
        // A picture picked before its first save gets its cut's uuid as thumbnail name, as a loaded one has.
        if (getState().thumbnailName == null) getState().thumbnailName = pendingUuid.getValue();
        ImageExporter.runAction(hostActivity, getState(), pictureStatus);
        refreshAll(true);
    }

    @Override
    public void onSaveData(@NonNull BaseActivity activity, @NonNull BatchTask task, @NonNull SQLiteDatabase database) {
        PictureBase pictures = getState();
        Long pccId = pccIdLive.getValue();
        int state;
        int px0 = pictures.cropX0;
        int py0 = pictures.cropY0;
        int px1 = pictures.cropX1;
        int py1 = pictures.cropY1;
        int angle = pictures.rotationAngle;
        int flip = pictures.flip;
        // True for a crop with a non-negative origin and positive width and height, or for any
        // rotation or flip. Example: 0,0,100,50 counts as a crop, while -1,0,100,50 with no
        // rotation or flip does not.
        final boolean has_crops =
                (px0 >= 0 && px1 > px0 && py0 >= 0 && py1 > py0) || angle != 0 || flip != 0;
        if (pccId == null) {
            // Without a cut id no query runs: the status is 1 with no crops and 2 with them.
            state = !has_crops ? 1 : 2;
        } else {
            // Matches this id under the token "pcc", plus a compound clause of not-equals tests
            // comparing the six stored values with the current ones.
            ConditionBuilder cb = new WhereClause(0);
            cb.addNullableLongEquals(pccId, "PK_id");
            cb.addStringEquals("id_token", "pcc");
            final CompoundClause compClause = new CompoundClause(1);
            compClause.addIntNotEquals(px0, "pcc_cut_x0");
            compClause.addIntNotEquals(py0, "pcc_cut_y0");
            compClause.addIntNotEquals(px1, "pcc_cut_x1");
            compClause.addIntNotEquals(py1, "pcc_cut_y1");
            compClause.addIntNotEquals(angle, "pcc_rotation_angle");
            compClause.addIntNotEquals(flip, "pcc_flip");
            cb.add(compClause);
            DataTable partsSQ = new DataTable(activity, 9);
            String partsColumns = String.valueOf(
                    new TypedDispatcher(new String[]{DatabaseTable.literalAlias("pcc", "id_token"),
                            DatabaseTable.alias("PK_pcc", "PK_id"),
                            DatabaseTable.alias("FK_pcc_pic", "PK_pic"),
                            DatabaseTable.alias("pcc_uuid", "id_uuid"),
                            "pcc_cut_x0", "pcc_cut_y0", "pcc_cut_x1", "pcc_cut_y1", "pcc_rotation_angle",
                            "pcc_flip"}));
            String partsTable = partsSQ.getTable(1);
            final String newline = DatabaseTable.NEWLINE;
            // pictures of parts, patterns and pattern steps share one id space per token
            String stepsCte = "   SELECT " + partsColumns
                    + "     FROM " + partsTable + newline +
                    "UNION ALL" + newline +
                    "   SELECT " +
                    new TypedDispatcher(new String[]{DatabaseTable.literalAlias("pat", "id_token"),
                            "PK_pat",
                            "FK_pat_pic",
                            "pat_uuid",
                            "pat_pic_cut_x0", "pat_pic_cut_y0", "pat_pic_cut_x1", "pat_pic_cut_y1",
                            "pat_pic_rotation_angle",
                            "pat_pic_flip"})
                    + "     FROM patterns" + newline +
                    "UNION ALL" + newline +
                    "   SELECT " +
                    new TypedDispatcher(new String[]{DatabaseTable.literalAlias("pts", "id_token"),
                            "PK_pts",
                            "FK_pts_pic",
                            "pts_guid",
                            "pts_pic_cut_x0", "pts_pic_cut_y0", "pts_pic_cut_x1", "pts_pic_cut_y1",
                            "pts_pic_rotation_angle",
                            "pts_pic_flip"})
                    + "     FROM pat_steps";
            // The union is wrapped as a subquery, and the clause builder is appended through its
            // string form.
            final String sql =
                    "   SELECT " +
                            new TypedDispatcher(new String[]{"id_token", "PK_id", "PK_pic", "id_uuid",
                                    "pcc_cut_x0", "pcc_cut_y0", "pcc_cut_x1", "pcc_cut_y1",
                                    "pcc_rotation_angle", "pcc_flip"})
                            + "     FROM " + newline +
                            String.format("(%s)", newline + stepsCte + newline)
                            + newline +
                            cb;
            boolean result;
            // Only whether any row exists is used, and try-with-resources closes the cursor.
            try (Cursor cursor = database.rawQuery(sql, null)) {
                result = cursor.moveToFirst();
            }
            if (result) {
                // Example: a match with all six values zero gives 4, a match with any non-zero
                // value gives 3, and no match gives 1.
                state = px0 == 0 && py0 == 0 && px1 == 0 && py1 == 0 && angle == 0 && flip == 0 ? 4 : 3;
            } else {
                state = 1;
            }
        }
        // Kept for the next onApply.
        pictureStatus = state;
    }

    public void applyCursor(@NonNull Cursor cursor) {
        PictureRow pictures = getState();
        pictures.loadFromCursor(cursor);
        pccIdLive.guard.postValue(CursorReader.readLong(cursor, cursor.getColumnIndex("PK_pcc")));
        AppHelpers.copyColumnTo(cursor, "pcc_uuid", cursor, uuidLive.guard);
    }

}
