/*
 * Holds the editable state of one pattern step in the UI: visibility, the attached chart with its
 * position, width and border settings, plus the name, description and picture handled by the base
 * class. Each chart setting has a working value and a committed copy. commitState copies working
 * values to committed ones, and hasChanges compares the two. The collect*State methods append
 * values in a fixed order, and the matching restore*State methods read them back from the offset
 * the base class returns, so both sides must change together. loadCutFromCursor fills the model
 * from a joined query row, saveToDatabase writes a step row and then its text row, and four
 * ObservableBoolean fields link visibility and the left, center and right radio buttons to the
 * model.
 */
package de.mitalio.conligata.gui.patterns.data.steps;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import kotlin.comparisons.ComparisonsKt;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.Observable;
import app.parcel.AppHelpers;

import lists.ValueList;
import lists.IntList;
import lists.LongList;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.patterns.BasePatternTextViewModel;

import app.pictures.PictureSource;
import picture.PicturePlacement;

import strings.ValueMap;

import cursors.CursorUtils;

import tables.PatternStepTable;
import tables.PatternTextTable;

import notifications.Notifier;

import sql.SqlTable;

import logging.Logger;

public final class PatternStepViewModel extends BasePatternTextViewModel {
    /**
     * Rebuilds instances from a Parcel by passing it to the Parcel constructor.
     */
    public static final Parcelable.Creator<PatternStepViewModel> CREATOR = new Parcelable.Creator() {
        @Override
        public PatternStepViewModel createFromParcel(Parcel parcel) {
            return new PatternStepViewModel(parcel);
        }

        @Override
        public PatternStepViewModel[] newArray(int i) {
            return new PatternStepViewModel[i];
        }
    };
    /**
     * Working visibility flag, saved to pts_is_visible and mirrored into visibleObservable by
     * setVisible.
     */
    public boolean visible;
    /**
     * Created in registerModeListeners, so it is null before that call; its callback writes
     * changes back through setVisible.
     */
    public ObservableBoolean visibleObservable;
    /**
     * Bound to the left, center and right radio buttons. Each is meant to be true only while the
     * low two bits of chartPosition equal 1, 2 or 3 respectively, which updateModeFlags keeps in
     * step.
     */
    public ObservableBoolean leftPositionObservable;
    public ObservableBoolean centerPositionObservable;
    public ObservableBoolean rightPositionObservable;
    /**
     * Each committed* field holds the value from the last commitState and is compared with its
     * working twin in hasChanges.
     */
    public int committedChartWidth;
    public int chartWidth;
    public String committedChartWidthUnit;
    public String chartWidthUnit;
    public int committedChartBorder;
    public int chartBorder;
    public String committedChartBorderUnit;
    public String chartBorderUnit;
    /**
     * Primary key of the step's text row (PK_pst). It is null until that row is inserted in
     * saveToDatabase or the key is set through setLinkId.
     */
    public Long textId;
    /**
     * Table helpers are created lazily on the first load or save and reused afterwards.
     */
    public PatternStepTable stepTable;
    public PatternTextTable textTable;
    public String patternName;
    public Long committedChartId;
    public Long chartId;
    public String committedChartUuid;
    public String chartUuid;
    public String committedChartThumbnail;
    public String chartThumbnail;
    public int committedChartPosition;
    /**
     * Chart placement. Only the low two bits choose the alignment (0 none, 1 left, 2 center, 3
     * right), and the higher bits are kept when a radio button changes it.
     */
    public int chartPosition;
    public boolean committedVisible;
    /**
     * Loaded from the pat_is_read_only column and kept across state saves in boolean slot 1.
     */
    public boolean readOnly = false;
    /**
     * Id of the radio button treated as checked, or 0 for none; onRadioClicked uses it to detect a
     * second click on the same button.
     */
    public int checkedButtonId = 0;

    @Override
    public final int restoreLongState(long[] jArr) {
        // The base class reads its values first, and the returned index is where this class's
        // three values start, in the order collectLongState wrote them. The result is the index
        // just past the last value read.
        int readStates = super.restoreLongState(jArr);
        int i = readStates + 1;
        this.textId = Long.valueOf(jArr[readStates]);
        int i2 = i + 1;
        this.chartId = Long.valueOf(jArr[i]);
        int i3 = i2 + 1;
        this.committedChartId = Long.valueOf(jArr[i2]);
        return i3;
    }

    @Override
    public final int restoreStringState(String[] strArr) {
        // Reads eight strings after the base class's share, in the same order collectStringState
        // appended them.
        int readStates = super.restoreStringState(strArr);
        int i = readStates + 1;
        setChartUuid(strArr[readStates]);
        int i2 = i + 1;
        this.committedChartUuid = strArr[i];
        int i3 = i2 + 1;
        setChartThumbnail(strArr[i2]);
        int i4 = i3 + 1;
        this.committedChartThumbnail = strArr[i3];
        int i5 = i4 + 1;
        String str = strArr[i4];
        // Units are assigned directly and notified only when they differ; compareValues treats two
        // nulls as equal and a null as smaller than any string.
        if (ComparisonsKt.compareValues(this.chartWidthUnit, str) != 0) {
            this.chartWidthUnit = str;
            notifyPropertyChanged(21);
        }
        int i6 = i5 + 1;
        this.committedChartWidthUnit = strArr[i5];
        int i7 = i6 + 1;
        String str2 = strArr[i6];
        if (ComparisonsKt.compareValues(this.chartBorderUnit, str2) != 0) {
            this.chartBorderUnit = str2;
            notifyPropertyChanged(19);
        }
        int i8 = i7 + 1;
        this.committedChartBorderUnit = strArr[i7];
        return i8;
    }

    @Override
    public final void commitState() {
        super.commitState();
        // Snapshots every working chart and visibility value, so those checks in hasChanges return
        // false until the next edit.
        this.committedVisible = this.visible;
        this.committedChartId = this.chartId;
        this.committedChartUuid = this.chartUuid;
        this.committedChartThumbnail = this.chartThumbnail;
        this.committedChartPosition = this.chartPosition;
        this.committedChartWidth = this.chartWidth;
        this.committedChartWidthUnit = this.chartWidthUnit;
        this.committedChartBorder = this.chartBorder;
        this.committedChartBorderUnit = this.chartBorderUnit;
    }

    @Override
    public final void loadCutFromCursor(Cursor cursor) {
        // readOnly is assigned before the base loader runs, so it already holds the row's value
        // while the base class reads its columns.
        this.readOnly = CursorUtils.getIntOr(cursor, cursor.getColumnIndex("pat_is_read_only"), 0) != 0;
        super.loadCutFromCursor(cursor);
        // The step's pattern (FK_pts_pat) becomes the parent id that saveToDatabase writes back.
        this.parentCurrentId = CursorUtils.getLongOrNull(cursor, cursor.getColumnIndex("FK_pts_pat"));
        setVisible(CursorUtils.getIntOr(cursor, cursor.getColumnIndex("pts_is_visible"), 0) != 0);
        this.patternName = CursorUtils.getStringOrNull(cursor, cursor.getColumnIndex("pst_name"));
        int columnIndex = cursor.getColumnIndex("FK_pts_cht");
        // A row without a chart leaves chartId null rather than 0.
        this.chartId = cursor.isNull(columnIndex) ? null : Long.valueOf(cursor.getLong(columnIndex));
        setChartUuid(CursorUtils.getStringOrNull(cursor, cursor.getColumnIndex("cht_uuid")));
        setChartThumbnail(CursorUtils.getStringOrNull(cursor, cursor.getColumnIndex("flc_chart_thumbnail")));
        // Missing integer columns fall back to 0; setChartPosition also refreshes the radio
        // observables if they exist yet.
        setChartPosition(CursorUtils.getIntOr(cursor, cursor.getColumnIndex("pts_cht_position"), 0));
        setChartWidth(CursorUtils.getIntOr(cursor, cursor.getColumnIndex("pts_cht_width"), 0));
        String stringOrNull = CursorUtils.getStringOrNull(cursor, cursor.getColumnIndex("pts_cht_width_unit"));
        if (ComparisonsKt.compareValues(this.chartWidthUnit, stringOrNull) != 0) {
            this.chartWidthUnit = stringOrNull;
            notifyPropertyChanged(21);
        }
        setChartBorder(CursorUtils.getIntOr(cursor, cursor.getColumnIndex("pts_cht_border"), 0));
        String stringOrNull2 = CursorUtils.getStringOrNull(cursor, cursor.getColumnIndex("pts_cht_border_unit"));
        if (ComparisonsKt.compareValues(this.chartBorderUnit, stringOrNull2) != 0) {
            this.chartBorderUnit = stringOrNull2;
            notifyPropertyChanged(19);
        }
        // Maps the low two bits of the position value to a button: 1 is left, 2 is center, 3 is
        // right, and 0 means none.
        int i = this.chartPosition & 3;
        // For example, a stored position of 6 gives 6 & 3 = 2 and checks the center button.
        if (i == 1) {
            this.checkedButtonId = R.id.btnPicPosLeft;
        } else if (i == 2) {
            this.checkedButtonId = R.id.btnPicPosCenter;
        } else if (i != 3) {
            this.checkedButtonId = 0;
        } else {
            this.checkedButtonId = R.id.btnPicPosRight;
        }
    }

    @Override
    public final void registerModeListeners() {
        super.registerModeListeners();
        // The observables are created here rather than in a constructor, so they exist only after
        // this call; updateModeFlags skips them while they are null.
        ObservableBoolean observableBoolean = new ObservableBoolean();
        this.visibleObservable = observableBoolean;
        observableBoolean.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public final void onPropertyChanged(Observable sender, int i) {
                if (sender instanceof ObservableBoolean) {
                    // suppressNotify is raised while the observable's value is copied back, and it
                    // is cleared in finally so an exception cannot leave it set.
                    PatternStepViewModel.this.suppressNotify = true;
                    try {
                        PatternStepViewModel.this.setVisible(((ObservableBoolean) sender).get());
                    } finally {
                        PatternStepViewModel.this.suppressNotify = false;
                    }
                }
            }
        });
        // ObservableBoolean.set fires only when the value changes. A visible step therefore
        // triggers the callback above once, while an invisible one leaves it untouched.
        this.visibleObservable.set(this.visible);
        ObservableBoolean observableBoolean2 = new ObservableBoolean();
        this.leftPositionObservable = observableBoolean2;
        observableBoolean2.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public final void onPropertyChanged(Observable sender, int i) {
                if (sender instanceof ObservableBoolean) {
                    PatternStepViewModel.this.suppressNotify = true;
                    try {
                        // Only a check reacts. Unchecking leaves chartPosition alone, since
                        // updateModeFlags unchecks the old button itself.
                        if (((ObservableBoolean) sender).get()) {
                            PatternStepViewModel patternStepViewModel = PatternStepViewModel.this;
                            int i2 = patternStepViewModel.chartPosition;
                            if ((i2 & 3) != 1) {
                                // Clears the low two bits and sets 1, keeping the rest: a position
                                // of 14 becomes 12 | 1 = 13. setChartPosition then calls
                                // updateModeFlags, which unchecks any other checked button.
                                patternStepViewModel.setChartPosition((i2 & -4) | 1);
                                // Passes the change on to other observers unless
                                // shouldNotify(false) returns true.
                                if (!PatternStepViewModel.this.shouldNotify(false)) {
                                    PatternStepViewModel.this.leftPositionObservable.notifyChange();
                                }
                            }
                        }
                    } finally {
                        PatternStepViewModel.this.suppressNotify = false;
                    }
                }
            }
        });
        ObservableBoolean observableBoolean3 = new ObservableBoolean();
        this.centerPositionObservable = observableBoolean3;
        observableBoolean3.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public final void onPropertyChanged(Observable sender, int i) {
                if (sender instanceof ObservableBoolean) {
                    PatternStepViewModel.this.suppressNotify = true;
                    try {
                        if (((ObservableBoolean) sender).get()) {
                            PatternStepViewModel patternStepViewModel = PatternStepViewModel.this;
                            int i2 = patternStepViewModel.chartPosition;
                            if (!((i2 & 3) == 2)) {
                                // Same rule with value 2: a position of 13 becomes 12 | 2 = 14.
                                patternStepViewModel.setChartPosition((i2 & -4) | 2);
                                if (!PatternStepViewModel.this.shouldNotify(false)) {
                                    PatternStepViewModel.this.centerPositionObservable.notifyChange();
                                }
                            }
                        }
                    } finally {
                        PatternStepViewModel.this.suppressNotify = false;
                    }
                }
            }
        });
        ObservableBoolean observableBoolean4 = new ObservableBoolean();
        this.rightPositionObservable = observableBoolean4;
        observableBoolean4.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public final void onPropertyChanged(Observable sender, int i) {
                if (sender instanceof ObservableBoolean) {
                    PatternStepViewModel.this.suppressNotify = true;
                    try {
                        if (((ObservableBoolean) sender).get()) {
                            PatternStepViewModel patternStepViewModel = PatternStepViewModel.this;
                            int i2 = patternStepViewModel.chartPosition;
                            if (!((i2 & 3) == 3)) {
                                // Same rule with value 3: a position of 13 becomes 12 | 3 = 15.
                                patternStepViewModel.setChartPosition((i2 & -4) | 3);
                                if (!PatternStepViewModel.this.shouldNotify(false)) {
                                    PatternStepViewModel.this.rightPositionObservable.notifyChange();
                                }
                            }
                        }
                    } finally {
                        PatternStepViewModel.this.suppressNotify = false;
                    }
                }
            }
        });
        // Aligns the new radio observables with the chartPosition already loaded.
        updateModeFlags();
    }

    @Override
    public final void updateModeFlags() {
        super.updateModeFlags();
        // Uncheck the first checked button that no longer matches the chart position
        ObservableBoolean observableBoolean = this.leftPositionObservable;
        // The null checks let this run from setChartPosition during loading, before the
        // observables exist. The first pass looks only at the first checked observable, in left,
        // center, right order; if it already matches the position, the method returns with nothing
        // to do.
        if (observableBoolean != null && observableBoolean.get()) {
            if ((this.chartPosition & 3) == 1) {
                return;
            }
            observableBoolean.set(false);
        } else {
            ObservableBoolean observableBoolean2 = this.centerPositionObservable;
            if (observableBoolean2 != null && observableBoolean2.get()) {
                if ((this.chartPosition & 3) == 2) {
                    return;
                }
                observableBoolean2.set(false);
            } else {
                ObservableBoolean observableBoolean3 = this.rightPositionObservable;
                if (observableBoolean3 != null && observableBoolean3.get()) {
                    if ((this.chartPosition & 3) == 3) {
                        return;
                    }
                    observableBoolean3.set(false);
                }
            }
        }
        // The second pass checks the observable that matches the low two bits, and with 0 none is
        // checked. Example: with left checked and position 2, left is unchecked and then center is
        // checked, and center's callback sees the bits already at 2 and leaves the position alone.
        ObservableBoolean observableBoolean4 = this.leftPositionObservable;
        if (observableBoolean4 != null && (this.chartPosition & 3) == 1) {
            observableBoolean4.set(true);
            return;
        }
        ObservableBoolean observableBoolean5 = this.centerPositionObservable;
        if (observableBoolean5 != null && (this.chartPosition & 3) == 2) {
            observableBoolean5.set(true);
            return;
        }
        ObservableBoolean observableBoolean6 = this.rightPositionObservable;
        if (observableBoolean6 != null && (this.chartPosition & 3) == 3) {
            observableBoolean6.set(true);
        }
    }

    @Override
    public final void collectBooleanState(ValueList list) {
        // Slot 0 is unused; restoreBooleanState reads from index 1
        list.add(Boolean.FALSE);
        // Order must match restoreBooleanState, which reads readOnly, committedVisible and visible
        // from indexes 1 to 3. Neither method involves the base class.
        list.add(this.readOnly);
        list.add(this.committedVisible);
        list.add(this.visible);
    }

    public final void setChartThumbnail(String str) {
        // Notifies only on a real change, using the same property id as setChartUuid.
        if (ComparisonsKt.compareValues(str, this.chartThumbnail) != 0) {
            this.chartThumbnail = str;
            notifyPropertyChanged(17);
        }
    }

    @Override
    public final void collectIntState(IntList list) {
        super.collectIntState(list);
        // Six values in the order restoreIntState reads them: position, width and border, each
        // followed by its committed copy.
        list.add(this.chartPosition);
        list.add(this.committedChartPosition);
        list.add(this.chartWidth);
        list.add(this.committedChartWidth);
        list.add(this.chartBorder);
        list.add(this.committedChartBorder);
    }

    @Override
    public final void collectLongState(LongList list) {
        super.collectLongState(list);
        // Three values, read back by restoreLongState in this order.
        list.add(this.textId);
        list.add(this.chartId);
        list.add(this.committedChartId);
    }

    public final void setChartUuid(String str) {
        if (ComparisonsKt.compareValues(str, this.chartUuid) != 0) {
            this.chartUuid = str;
            notifyPropertyChanged(17);
        }
    }

    @Override
    public final void collectStringState(ValueMap list) {
        super.collectStringState(list);
        // Eight strings, each working value before its committed copy, matching
        // restoreStringState.
        list.add(this.chartUuid);
        list.add(this.committedChartUuid);
        list.add(this.chartThumbnail);
        list.add(this.committedChartThumbnail);
        list.add(this.chartWidthUnit);
        list.add(this.committedChartWidthUnit);
        list.add(this.chartBorderUnit);
        list.add(this.committedChartBorderUnit);
    }

    @Override
    public final void loadFromDatabase(BaseActivity baseActivity, Notifier notifier, SQLiteDatabase sQLiteDatabase) {
        // Nothing is loaded for a step without an id, so a new step keeps its defaults.
        Long id = this.currentId;
        if (id != null) {
            if (this.stepTable == null) {
                this.stepTable = new PatternStepTable(j());
            }
            try (Cursor rawQuery = sQLiteDatabase.rawQuery(this.stepTable.selectByIdQuery(id), (String[]) null)) {
                // Only the first row is used, and an empty result leaves the model unchanged.
                // try-with-resources closes the cursor on every path.
                if (rawQuery.moveToFirst()) {
                    loadCutFromCursor(rawQuery);
                }
            }
        }
    }

    @Override
    public final void saveToDatabase(BaseActivity baseActivity, Notifier notifier, SQLiteDatabase sQLiteDatabase) {
        try {
            SqlTable.QueryType update = SqlTable.QueryType.UPDATE;
            SqlTable.QueryType insert = SqlTable.QueryType.INSERT;
            // Base data is saved first; the picture placement read next comes from the base
            // class's cut helper.
            super.saveToDatabase(baseActivity, notifier, sQLiteDatabase);
            PicturePlacement placement = getCutHelper();
            if (this.stepTable == null) {
                this.stepTable = new PatternStepTable(j());
            }
            PatternStepTable stepTable = this.stepTable;
            Long stepId = this.currentId;
            // Unboxing requires parentCurrentId to be set; a null parent throws before any step
            // statement runs.
            long parentId = this.parentCurrentId;
            SqlTable.Query query = new SqlTable.Query();
            stepTable.fillColumns(query);
            ValueMap columns = query.columns;
            String sortSql;
            // A new step gets its sort position from a query built for its parent pattern. An
            // existing step re-reads its own pts_sort_id, so an update keeps its place.
            if (stepId == null) {
                sortSql = AppHelpers.buildInsertPositionQuery(stepTable, parentId, String.valueOf(parentId));
            } else {
                SqlTable.Query sortQuery = new SqlTable.Query("pts_sort_id");
                SqlTable.WhereClause where = new SqlTable.WhereClause();
                where.addCondition(stepId, "PK_pts");
                sortSql = stepTable.buildSelect(sortQuery, where, null, null);
            }
            Long sortId = stepTable.executeForLong(sQLiteDatabase, sortSql, SqlTable.QueryType.SELECT);
            // When the query yields no value, the step gets sort id 1.
            if (sortId == null) {
                sortId = Long.valueOf(1L);
            }
            // Picture settings come from base fields. mode is the picture position, and height and
            // heightUnit go to the border columns, matching heightColumn and heightUnitColumn.
            // Repetitions are always written as 1.
            SqlTable.ColumnValue[] values = {
                    SqlTable.columnValue(columns, "FK_pts_pat", parentId),
                    SqlTable.columnValue(columns, "pts_is_visible", this.visible),
                    SqlTable.columnValue(columns, "pts_pattern_repetitions", 1),
                    SqlTable.columnValue(columns, "pts_sort_id", sortId),
                    SqlTable.columnValue(columns, "FK_pts_pic", placement.pictureId),
                    SqlTable.columnValue(columns, "pts_pic_position", this.mode),
                    SqlTable.columnValue(columns, "pts_pic_width", this.width),
                    SqlTable.columnValue(columns, "pts_pic_width_unit", this.widthUnit),
                    SqlTable.columnValue(columns, "pts_pic_border", this.height),
                    SqlTable.columnValue(columns, "pts_pic_border_unit", this.heightUnit),
                    SqlTable.columnValue(columns, "pts_pic_cut_x0", placement.cutX0),
                    SqlTable.columnValue(columns, "pts_pic_cut_y0", placement.cutY0),
                    SqlTable.columnValue(columns, "pts_pic_cut_x1", placement.cutX1),
                    SqlTable.columnValue(columns, "pts_pic_cut_y1", placement.cutY1),
                    SqlTable.columnValue(columns, "pts_pic_rotation_angle", placement.rotationAngle),
                    SqlTable.columnValue(columns, "pts_pic_flip", placement.flip),
                    SqlTable.columnValue(columns, "FK_pts_cht", this.chartId),
                    SqlTable.columnValue(columns, "pts_cht_position", this.chartPosition),
                    SqlTable.columnValue(columns, "pts_cht_width", this.chartWidth),
                    SqlTable.columnValue(columns, "pts_cht_width_unit", this.chartWidthUnit),
                    SqlTable.columnValue(columns, "pts_cht_border", this.chartBorder),
                    SqlTable.columnValue(columns, "pts_cht_border_unit", this.chartBorderUnit)
            };
            String sql = null;
            try {
                // An insert returns the new row id, which later becomes currentId; an update keeps
                // the existing id.
                if (stepId == null) {
                    sql = stepTable.buildInsert(query);
                    stepId = stepTable.execute(sQLiteDatabase, sql, insert, values);
                } else {
                    long stepIdValue = stepId;
                    SqlTable.WhereClause where = new SqlTable.WhereClause();
                    where.addEquals("PK_pts", stepIdValue);
                    sql = stepTable.buildUpdate(where, query);
                    stepTable.execute(sQLiteDatabase, sql, update, values);
                }
            } catch (Throwable e) {
                // Log the failed statement and its values before rethrowing
                if (!TextUtils.isEmpty(sql)) {
                    // sql is still null if building the statement failed, so in that case only the
                    // values are logged.
                    Logger.log(stepTable.tableName, sql);
                }
                for (int i = 0; i < values.length; i++) {
                    Logger.log(stepTable.tableName, values[i].toString());
                }
                throw e;
            }
            // The text row is written only after the step row, because it takes the step id as its
            // foreign key.
            this.currentId = stepId;
            String name = this.name;
            if (this.textTable == null) {
                this.textTable = new PatternTextTable(j());
            }
            PatternTextTable textTable = this.textTable;
            Long savedStepId = this.currentId;
            // The text row is tagged with the language from the app_language string resource.
            String language = baseActivity.getString(R.string.app_language);
            Long textId = this.textId;
            String description = this.description;
            SqlTable.Query textQuery = new SqlTable.Query();
            textTable.fillColumns(textQuery);
            ValueMap textColumns = textQuery.columns;
            SqlTable.ColumnValue[] textValues = {
                    SqlTable.columnValue(textColumns, "FK_pst_pts", savedStepId),
                    SqlTable.columnValue(textColumns, "pst_language", language),
                    SqlTable.columnValue(textColumns, "pst_name", name),
                    SqlTable.columnValue(textColumns, "pst_description", description)
            };
            // Inserts on the first save and updates by PK_pst afterwards. The key is kept in
            // textId, so the next save updates the row instead of inserting a new one.
            if (textId == null) {
                textId = textTable.execute(sQLiteDatabase, textTable.buildInsert(textQuery), insert, textValues);
            } else {
                long textIdValue = textId;
                SqlTable.WhereClause where = new SqlTable.WhereClause();
                where.addEquals("PK_pst", textIdValue);
                textTable.execute(sQLiteDatabase, textTable.buildUpdate(where, textQuery), update, textValues);
            }
            this.textId = textId;
            // Reached only if both writes succeed; the toast names the step.
            notifier.showToast(0, baseActivity.getString(R.string.info_data_saved, name));
        } catch (Throwable thrown) {
            // Any failure, checked or unchecked, is rethrown unchanged through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final boolean hasChanges() {
        // Compares visibility, chart id, uuid, thumbnail, position, width, border and both units
        // with their committed values.
        return super.hasChanges() || this.committedVisible != this.visible || ComparisonsKt.compareValues(this.committedChartId, this.chartId) != 0 || ComparisonsKt.compareValues(this.committedChartUuid, this.chartUuid) != 0 || ComparisonsKt.compareValues(this.committedChartThumbnail, this.chartThumbnail) != 0 || this.committedChartPosition != this.chartPosition
                || ComparisonsKt.compareValues(Integer.valueOf(this.committedChartWidth), Integer.valueOf(this.chartWidth)) != 0 || ComparisonsKt.compareValues(this.committedChartWidthUnit, this.chartWidthUnit) != 0 || this.committedChartBorder != this.chartBorder || ComparisonsKt.compareValues(this.committedChartBorderUnit, this.chartBorderUnit) != 0;
    }

    public PatternStepViewModel(Application application) {
        super(application);
    }

    public PatternStepViewModel(Parcel parcel) {
        super(parcel);
    }

    @Override
    public final int restoreIntState(int[] iArr) {
        // Reads six ints after the base class's share. Setters apply the working values so
        // observers and radio flags update, while the committed copies are assigned directly.
        int readStates = super.restoreIntState(iArr);
        int i = readStates + 1;
        setChartPosition(iArr[readStates]);
        int i2 = i + 1;
        this.committedChartPosition = iArr[i];
        int i3 = i2 + 1;
        setChartWidth(iArr[i2]);
        int i4 = i3 + 1;
        this.committedChartWidth = iArr[i3];
        int i5 = i4 + 1;
        setChartBorder(iArr[i4]);
        this.committedChartBorder = iArr[i5];
        return i5 + 1;
    }

    @Override
    public final void restoreBooleanState(boolean[] zArr) {
        // Indexes 1 to 3 match collectBooleanState; setVisible also updates visibleObservable.
        this.readOnly = zArr[1];
        this.committedVisible = zArr[2];
        setVisible(zArr[3]);
    }

    @Override
    public final PicturePlacement createCutHelper() {
        return new PictureSource(2);
    }

    @Override
    public final String heightColumn() {
        // Column-name hooks for the base class: the picture height is kept in the step's border
        // column, and its unit in the border unit column.
        return "pts_pic_border";
    }

    @Override
    public final String heightUnitColumn() {
        return "pts_pic_border_unit";
    }

    @Override
    public final String positionColumn() {
        return "pts_pic_position";
    }

    @Override
    public final String widthColumn() {
        return "pts_pic_width";
    }

    @Override
    public final String widthUnitColumn() {
        return "pts_pic_width_unit";
    }

    @Override
    public final String descriptionColumn() {
        // The name, description and id columns belong to the text table, not the step table.
        return "pst_description";
    }

    @Override
    public final String nameColumn() {
        return "pst_name";
    }

    @Override
    public final String idColumn() {
        return "PK_pst";
    }

    @Override
    public final void setLinkId(Long l) {
        // Stores the text row key, so a later save updates that row instead of inserting one.
        this.textId = l;
    }

    public final void onRadioClicked(View view, ObservableBoolean observableBoolean) {
        boolean isChecked;
        // Expects a RadioButton inside a RadioGroup; any other view fails the casts.
        RadioGroup radioGroup = (RadioGroup) view.getParent();
        int id = view.getId();
        // A click on the already checked button turns the choice off. The group is cleared, and
        // position 0 leaves all three observables unchecked through updateModeFlags.
        if (id == this.checkedButtonId) {
            radioGroup.clearCheck();
            this.checkedButtonId = 0;
            isChecked = false;
            setChartPosition(0);
        } else {
            this.checkedButtonId = id;
            isChecked = ((RadioButton) view).isChecked();
        }
        // Setting true runs the matching position callback; false changes nothing there, and only
        // the second-click case above alters the position.
        observableBoolean.set(isChecked);
    }

    public final void setChartBorder(int i) {
        if (this.chartBorder != i) {
            this.chartBorder = i;
            notifyPropertyChanged(18);
        }
    }

    public final void setChartPosition(int i) {
        if (this.chartPosition != i) {
            this.chartPosition = i;
            // Position changes refresh the radio observables instead of firing a bound property.
            updateModeFlags();
        }
    }

    public final void setChartWidth(int i) {
        if (this.chartWidth != i) {
            this.chartWidth = i;
            notifyPropertyChanged(20);
        }
    }

    public final void setVisible(boolean z) {
        this.visible = z;
        // The observable is both set and notified explicitly, so observers receive the event even
        // when set finds no change.
        if (!shouldNotify(false)) {
            this.visibleObservable.set(z);
            this.visibleObservable.notifyChange();
        }
    }

    @Override
    public final void initDefaults() {
        super.initDefaults();
        this.patternName = null;
        this.committedChartId = null;
        this.chartId = null;
        this.committedChartUuid = null;
        this.chartUuid = null;
        this.committedChartThumbnail = null;
        this.chartThumbnail = null;
        this.committedChartPosition = 0;
        // The working position starts at 1 (left) while its committed copy is 0, so hasChanges
        // reports a change for a fresh step until commitState runs. Width starts at 100 % and
        // border at 24 pt.
        this.chartPosition = 1;
        this.committedVisible = true;
        this.visible = true;
        this.committedChartWidth = 100;
        this.chartWidth = 100;
        this.committedChartWidthUnit = "%";
        this.chartWidthUnit = "%";
        this.committedChartBorder = 24;
        this.chartBorder = 24;
        this.committedChartBorderUnit = "pt";
        this.chartBorderUnit = "pt";
    }

    // Rethrows any throwable unchanged, including checked ones
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic types are erased at run time, so this cast never fails and the original
        // throwable propagates as is. The RuntimeException return type lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
