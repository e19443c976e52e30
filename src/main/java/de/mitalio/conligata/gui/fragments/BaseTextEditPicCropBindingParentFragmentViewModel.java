/*
 * Tracks which stored cut record a picture placement belongs to. It keeps an id and a UUID, each
 * with pending, current and saved values, and classifies the placement as a cut state code.
 * saveToDatabase inspects the helper's cut and, when a cut id exists, looks that id up among the
 * cut rows, then stores the resulting code in cutState. rebindActivity later promotes the pending
 * id and UUID to current, applies cutState to the helper through CutStates and commits. The three
 * ids follow the helper's long slots in the parcel, and the three UUIDs follow its string slots.
 */
package de.mitalio.conligata.gui.fragments;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;

import app.ads2.StringUtils;
import kotlin.comparisons.ComparisonsKt;

import cursors.CursorUtils;

import de.mitalio.conligata.gui.activities.BaseActivity;

import helpers.ParcelHelper;
import helpers.StringHelper;

import lists.LongList;

import notifications.Notifier;

import pictures.CutStates;
import pictures.PictureCut;
import pictures.PictureCutOwner;

import sql.SqlTable;

import storage.DatabaseManager;

import strings.ValueMap;

public abstract class BaseTextEditPicCropBindingParentFragmentViewModel extends BaseTextEditPicBindingParentFragmentViewModel implements PictureCutOwner {

    /**
     * Pending values become cutId and cutUuid only in rebindActivity.
     */
    public Long pendingId;

    public Long cutId;

    public Long savedCutId;

    public String pendingUuid;

    public String cutUuid;

    public String savedUuid;

    /**
     * Set by each field initialiser after the superclass constructors run; it is not parceled.
     */
    public int cutState = 1;

    public BaseTextEditPicCropBindingParentFragmentViewModel(Application application) {
        super(application);
    }

    public BaseTextEditPicCropBindingParentFragmentViewModel(Parcel parcel) {
        super(parcel);
    }

    @Override
    public void rebindActivity(BaseActivity activity, Notifier notifier) {
        // Ids are promoted before the state is applied. commitState then makes the saved ids equal
        // the new current ones; super.rebindActivity is not called, since its only work is
        // commitState.
        this.cutId = this.pendingId;
        this.cutUuid = this.pendingUuid;
        CutStates.apply(activity, getCutHelper(), this.cutState);
        commitState();
    }

    @Override
    public void saveToDatabase(final BaseActivity activity,
                               Notifier notifier, final SQLiteDatabase db) {

        final PictureCut ch = getCutHelper();
        final Long activeCutId = this.cutId;
        // Snapshot of the helper values, used both for classification and in the query.
        final int x0 = ch.x0, y0 = ch.y0, x1 = ch.x1, y1 = ch.y1,
                rot = ch.rotation, flipped = ch.flip;
        // Overwritten in every branch below.
        int newState = CutStates.defaultState;
        if (activeCutId == null) {
            // Without a record, the state is 2 when the rectangle has a non-negative start and
            // positive width and height, or when rotation or flip is set; otherwise it is 1. For
            // example, 0,0,100,50 gives 2, 0,0,0,0 with flip 1 gives 2, and -1,0,100,50 with no
            // rotation or flip gives 1.
            if (((x0 >= 0 && x1 > x0 && y0 >= 0 && y1 > y0) || rot != 0 || flipped != 0)) {
                newState = 2;
            } else {
                newState = 1;
            }
        } else {
            // look for an existing cut record with the active id
            SqlTable.Clause tbleClause = new SqlTable.WhereClause();
            // Filters on PK_id equal to the cut id and id_token "pcc", so only rows from pic_cuts
            // can match in the union below.
            tbleClause.addLong(activeCutId, "PK_id");
            tbleClause.addString("id_token", "pcc");
            // The set clause with the helper values is attached to the clause object, which is
            // later appended to the query text.
            SqlTable.Clause setClause = new SqlTable.SetClause();
            setClause.addInt(x0, "pcc_cut_x0");
            setClause.addInt(y0, "pcc_cut_y0");
            setClause.addInt(x1, "pcc_cut_x1");
            setClause.addInt(y1, "pcc_cut_y1");
            setClause.addInt(rot, "pcc_rotation_angle");
            setClause.addInt(flipped, "pcc_flip");
            tbleClause.addClause(setClause);

            new DatabaseManager(activity);
            // Column list for pic_cuts, with a constant token and aliases to PK_id, PK_pic and
            // id_uuid so the three tables line up.
            String st = String.valueOf(new SqlTable.QueryParams(
                    SqlTable.constant("pcc", "id_token"),
                    SqlTable.alias("PK_pcc", "PK_id"),
                    SqlTable.alias("FK_pcc_pic", "PK_pic"),
                    SqlTable.alias("pcc_uuid", "id_uuid"),
                    "pcc_cut_x0",
                    "pcc_cut_y0",
                    "pcc_cut_x1",
                    "pcc_cut_y1",
                    "pcc_rotation_angle",
                    "pcc_flip"));
            String newline = SqlTable.NEWLINE;
            // Unions three tables in the same ten columns, each tagged with its own constant
            // id_token ("pcc", "pat", "pts"), so the outer filter can select by table.
            String allPTable = "   SELECT " + st + "     FROM pic_cuts" + newline + "UNION ALL" + newline
                    + "   SELECT " + new SqlTable.QueryParams(
                            SqlTable.constant("pat", "id_token"),
                            "PK_pat",
                            "FK_pat_pic",
                            "pat_uuid",
                            "pat_pic_cut_x0",
                            "pat_pic_cut_y0",
                            "pat_pic_cut_x1",
                            "pat_pic_cut_y1",
                            "pat_pic_rotation_angle",
                            "pat_pic_flip"
                    ) + "     FROM patterns" + newline + "UNION ALL" + newline
                    + "   SELECT " + new SqlTable.QueryParams(
                            SqlTable.constant("pts", "id_token"),
                            "PK_pts",
                            "FK_pts_pic",
                            "pts_guid",
                            "pts_pic_cut_x0",
                            "pts_pic_cut_y0",
                            "pts_pic_cut_x1",
                            "pts_pic_cut_y1",
                            "pts_pic_rotation_angle",
                            "pts_pic_flip"
                    ) + "     FROM pat_steps";
            // The outer select wraps the union as a subquery and appends the clause.
            String sel = new StringBuilder("   SELECT ")
                    .append(new SqlTable.QueryParams(
                            "id_token",
                            "PK_id",
                            "PK_pic",
                            "id_uuid",
                            "pcc_cut_x0",
                            "pcc_cut_y0",
                            "pcc_cut_x1",
                            "pcc_cut_y1",
                            "pcc_rotation_angle",
                            "pcc_flip"))
                    .append("     FROM ").append(newline)
                    .append(String.format("(%s)", StringHelper.concat(newline, allPTable, newline)))
                    .append(newline).append(tbleClause).toString();

            // try-with-resources closes the cursor even if reading fails.
            try (Cursor c = db.rawQuery(sel, null)) {
                if (c.moveToFirst()) {
                    // With a record found, the state is 4 when every value is zero and 3
                    // otherwise. For example, id 7 with 0,0,0,0 and no rotation or flip gives 4,
                    // while 5,5,50,50 gives 3; no row gives 1.
                    newState = (x0 == 0 && y0 == 0 && x1 == 0 && y1 == 0 && rot == 0 && flipped == 0) ? 4 : 3;
                } else {
                    newState = 1;
                }
            }
        }
        this.cutState = newState;
    }

    @Override
    public void collectLongState(LongList longList) {
        super.collectLongState(longList);
        // Appended after the helper's longs; restoreLongState reads them back in the same order.
        ParcelHelper.addLong(this.pendingId, longList);
        ParcelHelper.addLong(this.cutId, longList);
        ParcelHelper.addLong(this.savedCutId, longList);
    }

    @Override
    public void collectStringState(ValueMap stringList) {
        super.collectStringState(stringList);
        // Appended after the helper's strings, in the order restoreStringState expects.
        stringList.add(this.pendingUuid);
        stringList.add(this.cutUuid);
        stringList.add(this.savedUuid);
    }

    @Override
    public int restoreStringState(String[] stringState) {
        // Continues at the index the helper returned.
        int i = super.restoreStringState(stringState);
        this.pendingUuid = stringState[i++];
        this.cutUuid = stringState[i++];
        this.savedUuid = stringState[i++];
        return i;
    }

    @Override
    public int restoreLongState(long[] longState) {
        int i = super.restoreLongState(longState);
        this.pendingId = StringUtils.longOrNull(longState[i++]);
        this.cutId = StringUtils.longOrNull(longState[i++]);
        this.savedCutId = StringUtils.longOrNull(longState[i++]);
        return i;
    }

    @Override
    public void commitState() {
        super.commitState();
        this.savedCutId = this.cutId;
        this.savedUuid = this.cutUuid;
    }

    @Override
    public boolean hasChanges() {
        // Null-aware comparisons, so a switch between null and an id also counts as a change.
        return super.hasChanges() || ComparisonsKt.compareValues(this.savedCutId, this.cutId) != 0
                || ComparisonsKt.compareValues(this.savedUuid, this.cutUuid) != 0;
    }

    public void loadCutFromCursor(final Cursor c) {
        // The helper reads its own columns first; the row must also carry PK_pcc and pcc_uuid for
        // the id and UUID.
        getCutHelper().readFromCursor(c);
        this.cutId = CursorUtils.getLong(c, c.getColumnIndex("PK_pcc"));
        this.cutUuid = CursorUtils.getString(c, c.getColumnIndex("pcc_uuid"));
    }

    @Override
    public final void notifyCutChanged() {
        super.notifyCutChanged();
        // Notifies field 27 through super and then field 28.
        this.notifyFieldChanged(28);
    }
}
