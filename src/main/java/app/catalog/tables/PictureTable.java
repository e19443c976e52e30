/*
 * Base for tables whose rows point at a picture cut; subclasses name that key column and say
 * whether it belongs to the table's own columns. getSuffix joins the cut, its picture and two file
 * locations, which supply the columns that addExtraColumns lists. saveCut deletes or writes a cut
 * row and reports its uuid and id through a PictureViewModel.
 */
package app.catalog.tables;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.fragments.PictureViewModel;
import app.parcel.AppHelpers;
import app.chart.editor.CheckBoxList;
import app.sqlite.CompoundClause;
import app.sqlite.JoinClause;
import app.sqlite.WhereClause;
import appbar.TypedDispatcher;

public abstract class PictureTable extends TextRecordTable {
    public abstract String getKeyName();

    /**
     * Decides where getKeyName is listed: when true, addColumns adds it, and otherwise
     * addExtraColumns does, so a projection built from both lists it exactly once.
     */
    public abstract boolean isKeyEnabled();

    /**
     * Column that getSuffix compares with PK_pcc; it defaults to the key column, and a subclass
     * can override it to join on a different column.
     */
    public String getCutKeyName() {
        return getKeyName();
    }

    @Override
    public void addColumns(TypedDispatcher projection) {
        if (isKeyEnabled()) {
            projection.addNonBlank(getKeyName());
        }
    }

    @Override
    public void addExtraColumns(TypedDispatcher projection) {
        if (!isKeyEnabled()) {
            projection.addNonBlank(getKeyName());
        }
        // flc_location exists in both file_locations joins, so the column is qualified with the sr
        // and ch aliases from getSuffix and renamed flc_picture and flc_picture_thumbnail to keep
        // the two values apart.
        projection.addNonBlank(
                "PK_pic",
                "FK_pic_flc",
                "FK_pic_thumbnail_flc",
                "pic_uuid",
                "pic_file_name",
                alias(qualify("sr", "flc_location"), "flc_picture"),
                alias(qualify("ch", "flc_location"), "flc_picture_thumbnail"),
                "PK_pcc",
                "pcc_uuid",
                "pcc_name",
                "pcc_description",
                "pcc_cut_x0",
                "pcc_cut_y0",
                "pcc_cut_x1",
                "pcc_cut_y1",
                "pcc_rotation_angle",
                "pcc_flip"
        );
    }

    public PictureTable(Context context) {
        super(context);
    }

    /**
     * Joins pic_cuts on the cut key, then pictures through FK_pcc_pic, then file_locations twice:
     * once as sr for the picture file and once as ch for its thumbnail. Each occurrence of the
     * same table needs its own alias so that its PK_flc can be told apart.
     */
    @Override
    public String getSuffix() {
        StringBuilder builder = new StringBuilder("");

        JoinClause cutsJoin = new JoinClause(2, "pic_cuts", null);
        cutsJoin.addQuotedStringEquals(getCutKeyName(), "PK_pcc", false);
        builder.append(cutsJoin.toString());
        JoinClause picturesJoin = new JoinClause(2, "pictures", null);
        picturesJoin.addQuotedStringEquals("FK_pcc_pic", "PK_pic", false);
        builder.append(picturesJoin.toString());
        JoinClause sourceJoin = new JoinClause(2, "file_locations", "sr");
        sourceJoin.addQuotedStringEquals("FK_pic_flc", qualify("sr", "PK_flc"), false);
        JoinClause thumbnailJoin = AppHelpers.appendAndCreateHelper(builder, sourceJoin.toString(), 2,
                "file_locations", "ch");
        thumbnailJoin.addQuotedStringEquals("FK_pic_thumbnail_flc", qualify("ch", "PK_flc"), false);
        return builder.append(thumbnailJoin.toString()).toString();
    }

    /**
     * Three cases apply. If cutId is set and pictureId is null, the cut row is deleted and null is
     * returned. If pictureId is set, the cut is inserted or updated and the resulting id is
     * returned. If both are null, nothing is written and null is returned. model must not be null
     * in any case, because pendingId is posted at the end.
     */
    public final Long saveCut(SQLiteDatabase db,
                        Long cutId,
                        Long pictureId,
                        PictureViewModel model,
                        String pccUuid,
                        String pccName,
                        String pccDescription,
                        int pccCutX0,
                        int pccCutY0,
                        int pccCutX1,
                        int pccCutY1,
                        int pccRotationAngle,
                        int pccFlip) {
        DataTable manager = new DataTable(context, 9);
        Long newCutId = null;
        if ((cutId != null) && (pictureId == null)) {
            manager.deleteById(cutId, db);
        } else if (pictureId != null) {
            TypedDispatcher projection = new TypedDispatcher();
            manager.addColumns(projection);
            CheckBoxList args = (CheckBoxList) projection.payload;
            // Keeps the caller's uuid, or else generates one that generateUniqueUuid reports as
            // unused.
            pccUuid = (pccUuid != null) ? pccUuid : new DataTable(context, 14)
                    .generateUniqueUuid(db);
            WhereClause where = new WhereClause(0);
            // Each column gets a not-equal test against the new value. Name and description are
            // tested twice, with different ifNull defaults, so that NULL and an empty string count
            // as different. For example, with pccName "" and a stored NULL, the first test
            // compares "" with "" but the second compares "." with "", so the change is seen. With
            // pccName null and a stored NULL, both tests compare equal values.
            CompoundClause changed = new CompoundClause(1);
            changed.addNullableLongNotEquals(pictureId, "FK_pcc_pic");
            changed.addNullableStringNotEquals("pcc_uuid", pccUuid);
            changed.addNullableStringNotEquals(ifNull("pcc_name", "''", false),
                    (pccName != null) ? pccName : "");
            changed.addNullableStringNotEquals(ifNull("pcc_name", "'.'", false),
                    (pccName == null) ? "." : pccName);
            changed.addNullableStringNotEquals(ifNull("pcc_description", "''", false),
                    (pccDescription != null) ? pccDescription : "");
            changed.addNullableStringNotEquals(ifNull("pcc_description", "'.'", false),
                    (pccDescription == null) ? "." : pccDescription);
            changed.addIntNotEquals(pccCutX0, "pcc_cut_x0");
            changed.addIntNotEquals(pccCutY0, "pcc_cut_y0");
            changed.addIntNotEquals(pccCutX1, "pcc_cut_x1");
            changed.addIntNotEquals(pccCutY1, "pcc_cut_y1");
            changed.addIntNotEquals(pccRotationAngle, "pcc_rotation_angle");
            changed.addIntNotEquals(pccFlip, "pcc_flip");
            where.add(changed);
            // The uuid is posted before the write, so observers see it even if the write yields no
            // id.
            model.pendingUuid.postValue(pccUuid);
            newCutId = manager.insertOrUpdate(
                    db,
                    cutId,
                    where,
                    projection,
                    bindArg(args, "FK_pcc_pic", pictureId),
                    bindArg(args, "pcc_uuid", pccUuid),
                    bindArg(args, "pcc_name", pccName),
                    bindArg(args, "pcc_description", pccDescription),
                    bindArg(args, "pcc_cut_x0", pccCutX0),
                    bindArg(args, "pcc_cut_y0", pccCutY0),
                    bindArg(args, "pcc_cut_x1", pccCutX1),
                    bindArg(args, "pcc_cut_y1", pccCutY1),
                    bindArg(args, "pcc_rotation_angle", pccRotationAngle),
                    bindArg(args, "pcc_flip", pccFlip)
            );
        }
        // The id is posted on every path, including null after a delete or when neither id is
        // given.
        model.pendingId.postValue(newCutId);
        return newCutId;
    }
}
