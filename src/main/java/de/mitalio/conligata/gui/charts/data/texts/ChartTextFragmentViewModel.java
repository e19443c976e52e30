/*
 * Holds the layout settings of a chart text alongside the text state that the superclass handles,
 * and moves them between the UI, saved state and the SQLite text table. The settings are a
 * position whose low two bits choose left, center or right, a width with its unit and a border
 * with its unit. Each setting has a current and a committed copy: commitState copies current into
 * committed, and hasChanges compares the two. Setters notify only on a real change, and
 * setPosition resyncs three radio observables that bindCheckBox creates and wires so that checking
 * one rewrites the position bits. loadFromDatabase fills the fields from a row and then from its
 * parent row, and saveToDatabase writes them back as an insert or an update.
 */
package de.mitalio.conligata.gui.charts.data.texts;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import kotlin.comparisons.ComparisonsKt;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import app.parcel.AppHelpers;

import lists.IntList;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.fragments.BaseTextEditFlagsBindingParentFragmentViewModel;

import sql.SqlTable;

import strings.ValueMap;

import cursors.CursorUtils;

import app.widgets.LogUtils;

import tables.TextQueries;
import tables.TextTable;

import notifications.Notifier;

public final class ChartTextFragmentViewModel extends BaseTextEditFlagsBindingParentFragmentViewModel {
    /**
     * Created lazily from the Application on the first load or save, so it is null until one of
     * them runs.
     */
    public TextTable repository;
    /**
     * View id of the radio button last clicked through onRadioChecked; 0 means none, and it is
     * reset to 0 when a click clears the group.
     */
    public int selectedRadioId = 0;
    /**
     * Bit field in which only the low two bits (position & 3) pick a radio: 1 left, 2 center, 3
     * right, 0 none; a radio callback keeps the higher bits when it rewrites the low ones.
     */
    public int position;
    /**
     * Each committed copy holds the value as of the last initDefaults, restore or commitState, and
     * hasChanges compares it with the current value.
     */
    public int committedPosition;
    public int width;
    public int committedWidth;
    public String widthUnit;
    public String committedWidthUnit;
    public int border;
    public int committedBorder;
    public String borderUnit;
    public String committedBorderUnit;

    /**
     * Rebuilds an instance from a Parcel through the Parcel constructor below.
     */
    public static final Parcelable.Creator<ChartTextFragmentViewModel> CREATOR = new Parcelable.Creator<ChartTextFragmentViewModel>() {
        @Override
        public ChartTextFragmentViewModel createFromParcel(Parcel in) {
            return new ChartTextFragmentViewModel(in);
        }

        @Override
        public ChartTextFragmentViewModel[] newArray(int size) {
            return new ChartTextFragmentViewModel[size];
        }
    };
    /**
     * Hands the Parcel to the superclass constructor.
     */
    public ChartTextFragmentViewModel(Parcel in) {
        super(in);
    }

    public ChartTextFragmentViewModel(Application application) {
        super(application);
    }

    @Override
    public final void initDefaults() {
        super.initDefaults();
        committedPosition = 1;
        position = 1;
        committedWidth = 33;
        width = 33;
        committedWidthUnit = "%";
        widthUnit = "%";
        committedBorder = 24;
        border = 24;
        committedBorderUnit = "pt";
        borderUnit = "pt";
    }

    // ── State Save/Restore ───────────────────────────────────────────

    @Override
    public final void collectIntState(IntList collector) {
        // Appends after the superclass's ints, in the order restoreIntState reads them back:
        // position, committedPosition, width, committedWidth, border, committedBorder.
        super.collectIntState(collector);
        collector.add(position);
        collector.add(committedPosition);
        collector.add(width);
        collector.add(committedWidth);
        collector.add(border);
        collector.add(committedBorder);
    }

    @Override
    public final int restoreIntState(int[] values) {
        // Reads indices 3 to 8, so this class's six values must start at index 3, after the
        // superclass's entries, in collectIntState's order; returns 9 as the number of slots used.
        // Current values go through the setters so bindings and radio states refresh, while
        // committed copies are assigned directly.
        super.restoreIntState(values);
        setPosition(values[3]);
        committedPosition = values[4];
        setWidth(values[5]);
        committedWidth = values[6];
        setBorder(values[7]);
        committedBorder = values[8];
        return 9;
    }

    @Override
    public final void collectStringState(ValueMap map) {
        // Adds both units with their committed copies after the superclass's strings;
        // restoreStringState reads them back from indices 7 to 10.
        super.collectStringState(map);
        map.add(widthUnit);
        map.add(committedWidthUnit);
        map.add(borderUnit);
        map.add(committedBorderUnit);
    }

    @Override
    public final int restoreStringState(String[] values) {
        // Expects this class's four strings at indices 7 to 10 in collectStringState's order and
        // returns 11 as the number of slots used.
        super.restoreStringState(values);
        setWidthUnit(values[7]);
        committedWidthUnit = values[8];
        setBorderUnit(values[9]);
        committedBorderUnit = values[10];
        return 11;
    }

    @Override
    public final void commitState() {
        // After this, hasChanges reports no change for these fields until a setter changes one
        // again.
        super.commitState();
        committedPosition = position;
        committedWidth = width;
        committedWidthUnit = widthUnit;
        committedBorder = border;
        committedBorderUnit = borderUnit;
    }

    // ── Property Accessors ───────────────────────────────────────────

    public final void setPosition(int position) {
        // Only a real change triggers updateRadioStates, so setting the same value leaves the
        // radio observables untouched.
        if (this.position != position) {
            this.position = position;
            updateRadioStates();
        }
    }

    public final void setWidth(int width) {
        if (this.width != width) {
            this.width = width;
            // The width's field id goes to notifyFieldChanged only when the value differs, which
            // avoids redundant binding updates.
            notifyFieldChanged(20);
        }
    }

    public final void setWidthUnit(String widthUnit) {
        // compareValues is null-safe: two nulls compare equal, while a null replacing a unit, or a
        // unit replacing null, counts as a change and notifies.
        if (ComparisonsKt.compareValues(this.widthUnit, widthUnit) != 0) {
            this.widthUnit = widthUnit;
            notifyFieldChanged(21);
        }
    }

    public final void setBorder(int border) {
        if (this.border != border) {
            this.border = border;
            notifyFieldChanged(18);
        }
    }

    public final void setBorderUnit(String borderUnit) {
        // Same null-safe comparison as setWidthUnit, so a null border unit read from the database
        // notifies only if it differs from the current one.
        if (ComparisonsKt.compareValues(this.borderUnit, borderUnit) != 0) {
            this.borderUnit = borderUnit;
            notifyFieldChanged(19);
        }
    }

    // ── Binding with its OnClickListeners ─────────────────────────────

    public ObservableBoolean leftPosObservable;
    /**
     * All three position observables stay null until bindCheckBox creates them, which is why
     * updateRadioStates checks each one for null.
     */
    public ObservableBoolean centerPosObservable;
    public ObservableBoolean rightPosObservable;

    /**
     * Creates the position observables and adds property change callbacks that keep
     * left, center (titre) and right position mutually exclusive.
     *
     * <p>Each callback sets {@code suppressNotify} while it runs. When its observable
     * is checked and the position does not match yet, it replaces the position bits
     * {@code (position & 3)} by its own value; if {@link #shouldNotify(boolean)} returns
     * {@code false}, it notifies its observable directly.
     *
     * <p>Finally {@link #updateRadioStates()} syncs the observables with the current position.
     */
    @Override
    public final void bindCheckBox() {
        super.bindCheckBox();
        leftPosObservable = new ObservableBoolean();
        // position bits: 1 = left, 2 = center, 3 = right
        leftPosObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public final void d(int propertyId, Observable sender) {
                // Only a checked value acts here; an unchecked observable is ignored, since
                // unchecking is done by updateRadioStates once another radio has set the position.
                if (sender instanceof ObservableBoolean) {
                    suppressNotify = true;
                    try {
                        if (((ObservableBoolean) sender).get()) {
                            if ((position & 3) != 1) {
                                // Keeps the higher bits: from position 6 (binary 110, center)
                                // checking left gives (6 & ~3) | 1 = 5, and setPosition then
                                // unchecks center.
                                setPosition((position & ~3) | 1);
                                if (!shouldNotify(false))
                                    leftPosObservable.notifyChange();
                            }
                        }
                    } finally {
                        // Reset in finally so an exception from setPosition cannot leave
                        // suppressNotify stuck at true.
                        suppressNotify = false;
                    }
                }
            }
        });
        centerPosObservable = new ObservableBoolean();
        centerPosObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public final void d(int propertyId, Observable sender) {
                if (sender instanceof ObservableBoolean) {
                    suppressNotify = true;
                    try {
                        if (((ObservableBoolean) sender).get()) {
                            if ((position & 3) != 2) {
                                // From position 1 (left) checking center gives (1 & ~3) | 2 = 2.
                                setPosition((position & ~3) | 2);
                                if (!shouldNotify(false))
                                    centerPosObservable.notifyChange();
                            }
                        }
                    } finally {
                        suppressNotify = false;
                    }
                }
            }
        });
        rightPosObservable = new ObservableBoolean();
        rightPosObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public final void d(int propertyId, Observable sender) {
                if (sender instanceof ObservableBoolean) {
                    suppressNotify = true;
                    try {
                        if (((ObservableBoolean) sender).get()) {
                            if ((position & 3) != 3) {
                                // From position 5 (left) checking right gives 4 | 3 = 7, and
                                // updateRadioStates then unchecks the left observable.
                                setPosition((position & ~3) | 3);
                                if (!shouldNotify(false))
                                    rightPosObservable.notifyChange();
                            }
                        }
                    } finally {
                        suppressNotify = false;
                    }
                }
            }
        });
        // The new observables start false, so this checks the one matching the current position;
        // its callback then finds the bits already matching and changes nothing.
        updateRadioStates();
    }

    /**
     * Handles a click on a radio button whose parent is a RadioGroup and pushes the outcome into
     * the given observable, whose callback then updates the position.
     */
    public final void onRadioChecked(View v, ObservableBoolean ob) {
        RadioGroup group = (RadioGroup) v.getParent();
        boolean newFlag;

        int id = v.getId();
        if (id == selectedRadioId) {
            // the selected radioButton was clicked again
            // -> uncheck this radioButton
            group.clearCheck();
            selectedRadioId = 0;
            // update the model
            newFlag = false;
            // Setting 0 drops every position bit, and setPosition's updateRadioStates unchecks
            // whichever observable was set; for example, clicking center twice takes position from
            // 2 to 0 and leaves no radio checked.
            setPosition(0);
        } else {
            // another radioButton is selected!
            selectedRadioId = id;
            // update the model
            newFlag = ((RadioButton) v).isChecked();
        }
        // propagate the new value to the corresponding observable
        if (null != ob) {
            // Setting true fires the observable's callback, which rewrites the position bits;
            // setting false leaves the position as it is.
            ob.set(newFlag);
        } else {
            // Logged under the superclass's logTag; the click still updated selectedRadioId but
            // reached no observable.
            LogUtils.logError(logTag, "chtPosObservable is null!");
        }
    }

    public final void updateRadioStates() {
        // Setting an observable to false fires its callback, which ignores unchecked values, so
        // this first pass cannot change position.
        if ((leftPosObservable != null) && leftPosObservable.get()) {
            if ((position & 3) != 1) {
                leftPosObservable.set(false);
            }
        }
        if ((centerPosObservable != null) && centerPosObservable.get()) {
            if ((position & 3) != 2) {
                centerPosObservable.set(false);
            }
        }
        if ((rightPosObservable != null) && rightPosObservable.get()) {
            if ((position & 3) != 3) {
                rightPosObservable.set(false);
            }
        }
        // First every observable that no longer matches is unchecked, then the matching one is
        // checked. If the position bits are 0, all three stay unchecked.
        if ((leftPosObservable != null) && ((position & 3) == 1)) {
            leftPosObservable.set(true);
        } else if ((centerPosObservable != null) && ((position & 3) == 2)) {
            centerPosObservable.set(true);
        } else if ((rightPosObservable != null) && ((position & 3) == 3)) {
            rightPosObservable.set(true);
        }
    }

    // ── Persistence ────────────────────────────────────────────────────

    @Override
    public final void loadFromDatabase(BaseActivity callingActivity, Notifier notifier, SQLiteDatabase db) {
        // Lazily creates the table helper that saveToDatabase also uses.
        if (repository == null)
            repository = new TextTable(getApplication());
        Long selectionId = currentId;
        String language = callingActivity.getString(R.string.app_language);
        // A non-null currentId means an existing row is being edited; otherwise a new child of
        // parentCurrentId is being prepared.
        if (selectionId != null) {
            // load the selected list element
            SqlTable.QueryParams columns = new SqlTable.QueryParams("FK_ctx_cht", "ctx_is_visible", "ctx_sort_id", "ctx_name", "ctx_description",
                    "ctx_cht_position", "ctx_cht_width", "ctx_cht_width_unit", "ctx_cht_border", "ctx_cht_border_unit");
            // The row is matched both by its key and by the app language string, so a row stored
            // under another language is not found and the fields keep their values.
            SqlTable.WhereClause where = new SqlTable.WhereClause();
            where.addLong(selectionId, "PK_ctx");
            where.addString("ctx_language", language);
            try (Cursor cursor = db.rawQuery(
                    repository.buildSelect(columns, where, null, null),
                    null)) {
                if (cursor.moveToFirst()) {
                    // The row's FK_ctx_cht becomes parentCurrentId, which the parent query below
                    // then uses.
                    parentCurrentId = CursorUtils.getLong(cursor, cursor.getColumnIndex("FK_ctx_cht"));
                    // Any non-zero ctx_is_visible counts as visible.
                    setFlag(CursorUtils.getInt(cursor, cursor.getColumnIndex("ctx_is_visible"), 0) != 0);
                    setSelectedIndex(CursorUtils.getInt(cursor, cursor.getColumnIndex("ctx_sort_id"), 0));
                    setText(CursorUtils.getString(cursor, cursor.getColumnIndex("ctx_name")));
                    setHtml(CursorUtils.getString(cursor, cursor.getColumnIndex("ctx_description")));
                    setPosition(CursorUtils.getInt(cursor, cursor.getColumnIndex("ctx_cht_position"), 0));
                    setWidth(CursorUtils.getInt(cursor, cursor.getColumnIndex("ctx_cht_width"), 0));
                    setWidthUnit(CursorUtils.getString(cursor, cursor.getColumnIndex("ctx_cht_width_unit")));
                    setBorder(CursorUtils.getInt(cursor, cursor.getColumnIndex("ctx_cht_border"), 0));
                    setBorderUnit(CursorUtils.getString(cursor, cursor.getColumnIndex("ctx_cht_border_unit")));
                }
            }
        } else {
            // we shall add a new element to the parent selected
            if (parentCurrentId != null) {
                // For a new element only the sort index is set, obtained from AppHelpers for this
                // parent and language.
                setSelectedIndex(AppHelpers.queryCountOrOne(repository, db, parentCurrentId, language));
            }
        }
        // load the parent
        if (parentCurrentId != null) {
            // Runs in both branches after the row's own values were set, so the parent's position,
            // width, border and units replace those just read from the row.
            TextQueries textQueries = new TextQueries(callingActivity);
            try (Cursor cursor = db.rawQuery(textQueries.selectQuery(parentCurrentId, language), null)) {
                if (cursor.moveToFirst()) {
                    // take over the parent's name, description and layout, do NOT set the selected Index
                    primaryKey = CursorUtils.getString(cursor, cursor.getColumnIndex("ctx_name"));
                    foreignKey = CursorUtils.getString(cursor, cursor.getColumnIndex("ctx_description"));
                    setPosition(CursorUtils.getInt(cursor, cursor.getColumnIndex("ctx_cht_position"), 0));
                    setWidth(CursorUtils.getInt(cursor, cursor.getColumnIndex("ctx_cht_width"), 0));
                    setWidthUnit(CursorUtils.getString(cursor, cursor.getColumnIndex("ctx_cht_width_unit")));
                    setBorder(CursorUtils.getInt(cursor, cursor.getColumnIndex("ctx_cht_border"), 0));
                    setBorderUnit(CursorUtils.getString(cursor, cursor.getColumnIndex("ctx_cht_border_unit")));
                }
            }
        }
    }
    @Override
    public final void saveToDatabase(BaseActivity callingActivity, Notifier notifier, SQLiteDatabase db) {
        // Same lazy creation as in loadFromDatabase.
        if (repository == null)
            repository = new TextTable(getApplication());
        // Snapshots name, parent, sort index, language and layout fields into locals that then
        // become the column bindings.
        String nameApp = currentName;
        Long parentId = parentCurrentId;
        int index = selectedIndex;
        String language = callingActivity.getString(R.string.app_language);

        boolean isVisible = flag;
        String description = html;
        int textPosition = position;
        int textWidth = width;
        String textWidthUnit = widthUnit;
        int textBorder = border;
        String textBorderUnit = borderUnit;
        SqlTable.QueryParams columns = new SqlTable.QueryParams();
        repository.fillColumns(columns);
        // One set of bindings, built in the column order that fillColumns produced, serves both
        // the insert and the update.
        SqlTable.ColumnBinding[] updateValues =
                TextTable.buildBindings(columns, parentId, isVisible, index, language, nameApp, description, textPosition, textWidth, textWidthUnit,
                    textBorder, textBorderUnit);
        // A null target selects an INSERT; any other id becomes the PK_ctx of the row to update.
        final Long updateTarget =
            AppHelpers.querySortOrDefault(repository, db, parentId, index, language, currentId);
        String sql;
        SqlTable.WriteMode mode;
        if (updateTarget == null) {
            mode = SqlTable.WriteMode.INSERT;
            sql = repository.insertSql();
        } else {
            mode = SqlTable.WriteMode.UPDATE;
            // update the selected list element
            SqlTable.QueryParams selectedColumns =
                repository.buildParams(false, true);
            SqlTable.WhereClause clause = new SqlTable.WhereClause();
            clause.addKey("PK_ctx", updateTarget);
            sql = repository.buildUpdate(clause, selectedColumns);
        }
        // The id returned by execute is stored as currentId, which the next load or save uses.
        currentId = repository.execute(db, sql, mode, updateValues);
        // Confirms the save with a toast naming the saved text.
        notifier.showToast(0, callingActivity.getString(R.string.info_data_saved, nameApp));
    }

    @Override
    public final boolean hasChanges() {
        // Combines the superclass's check with this class's five comparisons; compareValues treats
        // two null units as equal and boxes the widths for comparison.
        return super.hasChanges()
                || committedPosition != position
                || ComparisonsKt.compareValues(committedWidth, width) != 0
                || ComparisonsKt.compareValues(committedWidthUnit, widthUnit) != 0
                || committedBorder != border
                || ComparisonsKt.compareValues(committedBorderUnit, borderUnit) != 0;
    }

}
