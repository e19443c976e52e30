/*
 * Edits one landano record that is read from and written to a single needlework table row. Name
 * and description go through the base class's text and html, while the start and done times are
 * kept here. Each time has a saved copy: commitState copies the current value into it, and
 * hasChanges compares the two. The times survive parceling through collectLongState and
 * restoreLongState as plain longs, with 0 standing for null. The table helper is created on the
 * first load or save that needs it.
 */
package de.mitalio.conligata.gui.needleworks;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.comparisons.ComparisonsKt;

import lists.LongList;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.fragments.BaseTextEditBindingParentFragmentViewModel;

import sql.SqlTable;

import strings.ValueMap;

import cursors.CursorUtils;

import tables.NeedleworkSqlTable;

import notifications.Notifier;

/**
 * Editable landano record with a name, a description, a start time and a done time. Each time
 * is paired with a saved copy that hasChanges() compares against.
 */
public final class LandanoViewModel extends BaseTextEditBindingParentFragmentViewModel {

    public NeedleworkSqlTable sqlHelper;

    public Long startingAt;
    public Long savedStartingAt;
    public String startingAtText;

    public Long doneAt;
    public Long savedDoneAt;
    public String doneAtText;

    public LandanoViewModel(Application application) {
        super(application);
    }

    // Parcelable implementation
    public LandanoViewModel(Parcel src) {
        super(src);
    }

    /**
     * A value of 0 becomes null, matching saveToDatabase, which writes a missing start time as 0.
     * The cached text is cleared and property 96 is notified only when the value really differs;
     * two nulls compare equal.
     */
    public void setStartingAt(Long value) {
        if (ComparisonsKt.compareValues(value, Long.valueOf(0L)) == 0) {
            value = null;
        }
        if (ComparisonsKt.compareValues(startingAt, value) != 0) {
            startingAt = value;
            startingAtText = null;
            notifyPropertyChanged(96);
        }
    }

    /**
     * Unlike setStartingAt, 0 is kept as a value here and is not turned into null.
     */
    public void setDoneAt(Long value) {
        if (ComparisonsKt.compareValues(doneAt, value) != 0) {
            doneAt = value;
            doneAtText = null;
            notifyPropertyChanged(33);
        }
    }

    @Override
    public boolean hasChanges() {
        if (super.hasChanges()) return true;

        if (ComparisonsKt.compareValues(savedStartingAt, startingAt) != 0) return true;
        if (ComparisonsKt.compareValues(savedDoneAt, doneAt) != 0) return true;

        return false;
    }

    @Override
    public void loadFromDatabase(BaseActivity activity, Notifier notifier, SQLiteDatabase db) {
        if (sqlHelper == null) {
            sqlHelper = new NeedleworkSqlTable(getApplication());
        }

        // Without a currentId there is no row to read, and every field keeps its value.
        if (currentId != null) {
            try (Cursor cur = db.rawQuery(sqlHelper.selectById(currentId), null)) {
                // If no row matches the id, the fields stay unchanged.
                if (cur.moveToFirst()) {
                    setText(CursorUtils.getString(cur, cur.getColumnIndex("nwk_name")));

                    setHtml(CursorUtils.getString(cur, cur.getColumnIndex("nwk_description")));
                    setStartingAt(CursorUtils.getLong(cur, cur.getColumnIndex("nwk_starting_at")));
                    setDoneAt(CursorUtils.getLong(cur, cur.getColumnIndex("nwk_done_at")));
                }
            }
        }
    }

    @Override
    public void saveToDatabase(BaseActivity activity, Notifier notifier, SQLiteDatabase db) {
        if (sqlHelper == null) {
            sqlHelper = new NeedleworkSqlTable(getApplication());
        }
        String curText = text;
        SqlTable.QueryParams params = new SqlTable.QueryParams();
        sqlHelper.initParams(params);
        ValueMap columnValues = params.values;
        // The id that save returns replaces currentId, so later saves pass the id of the stored
        // row. A null start time is bound as 0, while doneAt is bound as it is.
        currentId = sqlHelper.save(db, currentId, params,
                SqlTable.bind(columnValues, "nwk_name", curText),
                SqlTable.bind(columnValues, "nwk_description", html),
                SqlTable.bind(columnValues, "nwk_starting_at", startingAt == null ? 0L : startingAt),
                SqlTable.bind(columnValues, "nwk_done_at", doneAt));
        notifier.showToast(0, activity.getString(R.string.info_data_saved, curText));
    }

    @Override
    public void collectLongState(LongList dest) {
        super.collectLongState(dest);
        // Null is written as 0, and restoreLongState turns 0 back into null, so a real time of 0
        // also returns as null.
        dest.add(startingAt == null ? 0L : startingAt);
        dest.add(savedStartingAt == null ? 0L : savedStartingAt);
        dest.add(doneAt == null ? 0L : doneAt);
        dest.add(savedDoneAt == null ? 0L : savedDoneAt);
    }

    @Override
    public int restoreLongState(long[] src) {
        super.restoreLongState(src);
        // The values are read from fixed slots 4 to 7, not from the index super returns. The base
        // class's long state must therefore fill exactly slots 0 to 3, in the same order
        // collectLongState appends them. The return value 8 is the next unused slot.
        startingAt = src[4] == 0L ? null : Long.valueOf(src[4]);
        savedStartingAt = src[5] == 0L ? null : Long.valueOf(src[5]);
        doneAt = src[6] == 0L ? null : Long.valueOf(src[6]);
        savedDoneAt = src[7] == 0L ? null : Long.valueOf(src[7]);
        return 8;
    }

    @Override
    public void commitState() {
        super.commitState();
        // After this, hasChanges reports no change for the two times until one of them is set
        // again.
        savedStartingAt = startingAt;
        savedDoneAt = doneAt;
    }

    public static final Parcelable.Creator<LandanoViewModel> CREATOR = new Parcelable.Creator<>() {
        @Override
        public LandanoViewModel createFromParcel(Parcel in) {
            return new LandanoViewModel(in);
        }

        @Override
        public LandanoViewModel[] newArray(int size) {
            return new LandanoViewModel[size];
        }
    };

}
