/*
 * Holds the editable settings of one chart context (visibility, sort position, name, description,
 * chart position mode, width and border with their units) and moves them between the view and the
 * database. onLoadData reads the context row for the current id and UI language, then the parent
 * chart's row, and posts each column into its field. onSaveData gathers the fields into bind
 * values, inserts or updates the row, and posts the resulting id back into changes. observeEvents
 * links displayMode with the three mode flags through ContextObserver, so either side can drive
 * the other.
 */
package app.context.viewmodel;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import app.ads2.StringUtils;

import app.binding2.IntegerField;
import app.binding2.OwnedLiveData;
import app.binding2.TextField;

import app.catalog.tables.ChartContextTable;
import app.catalog.tables.ChartTable;

import app.cursor.CursorReader;

import app.fragments.PositionViewModel;

import app.parcel.AppHelpers;

import app.sqlite.BindArg;
import app.sqlite.WhereClause;

import app.task2.BatchTask;

import appbar.TypedDispatcher;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;

public final class ContextViewModel extends PositionViewModel {

    /**
     * Created from the application on the first onLoadData or onSaveData call and reused
     * afterwards.
     */
    public ChartContextTable dbHelper;

    // chart position mode; its lower two bits select one of the mode flags
    public final OwnedLiveData displayMode = new OwnedLiveData(eventChannel, 1);
    /**
     * Initial width; when the field yields no integer, onSaveData falls back to 100, not to this
     * value.
     */
    public final IntegerField widthValue = new IntegerField(eventChannel, 33);
    public final OwnedLiveData widthUnit = new OwnedLiveData(eventChannel, "%");
    /**
     * Initial border width, the same value onSaveData falls back to when the field yields no
     * integer.
     */
    public final IntegerField borderWidth = new IntegerField(eventChannel, 24);
    public final OwnedLiveData borderUnit = new OwnedLiveData(eventChannel, "pt");
    /**
     * The three flags are written by the displayMode observer, and each is observed to write its
     * own number back into displayMode; they hold no value until displayMode is delivered.
     */
    public final MutableLiveData mode1Flag = new MutableLiveData();
    public final MutableLiveData mode2Flag = new MutableLiveData();
    public final MutableLiveData mode3Flag = new MutableLiveData();
    /**
     * Creation time of the chart's checkpoint in the chart language, null when there is none; set
     * by the chart editor.
     */
    public final MutableLiveData checkpointTime = new MutableLiveData();

    public ContextViewModel(Application application) {
        super(application);
    }

    /**
     * LiveData hands its current value to an observer once the owner becomes active, so
     * registering the displayMode observer also sets the flags from the stored mode. Updates flow
     * only while the owner is active.
     */
    @Override
    public final void observeEvents(LifecycleOwner owner) {
        super.observeEvents(owner);
        ContextObserver displayModeObserver = new ContextObserver(this,0);
        displayMode.observe(owner, displayModeObserver);

        ContextObserver mode1Observer = new ContextObserver(this,1);
        mode1Flag.observe(owner, mode1Observer);

        ContextObserver mode2Observer = new ContextObserver(this,2);
        mode2Flag.observe(owner, mode2Observer);

        ContextObserver mode3Observer = new ContextObserver(this,3);
        mode3Flag.observe(owner, mode3Observer);
    }

    @Override
    public final void onLoadData(BaseActivity activity, BatchTask task, SQLiteDatabase db) {
        Long parentId;
        if(dbHelper==null)
            dbHelper = new ChartContextTable(getApplication());

        // A null id means the context has not been saved yet, so nothing is read from the context
        // table.
        Long id = (Long) changes.getValue();
        // Both queries and onSaveData filter by this UI language string, so each language keeps
        // its own row.
        String language = activity.getString(R.string.mdt_language);
        OwnedLiveData positionField=position;
        OwnedLiveData selectedParentId = secondaryChanges;
        TextField nameField = this.nameField;
        OwnedLiveData mode = displayMode;
        IntegerField width=widthValue;
        OwnedLiveData widthUnits=widthUnit;
        IntegerField setBorderWidth = this.borderWidth;
        OwnedLiveData setBorderUnits = borderUnit;
        if (id != null) {
            // update local fields
            ChartContextTable tableAccess = this.dbHelper;
            TypedDispatcher dispatcher = new TypedDispatcher(new String[]{
                    "FK_ctx_cht",
                    "ctx_is_visible",
                    "ctx_sort_id",
                    "ctx_name",
                    "ctx_description",
                    "ctx_cht_position",
                    "ctx_cht_width",
                    "ctx_cht_width_unit",
                    "ctx_cht_border",
                    "ctx_cht_border_unit"
            });
            // Matches the row by primary key and language; when no row matches, the fields keep
            // their current values.
            WhereClause whereClause = new WhereClause(0);
            whereClause.addNullableLongEquals(id, "PK_ctx");
            whereClause.addStringEquals("ctx_language", language);
            String query = tableAccess.select(dispatcher, whereClause, null, null);
            Cursor cursor = db.rawQuery(query, null);
            try {
                int index;
                // Only the first matching row is read.
                if (cursor.moveToFirst()) {
                    index = cursor.getColumnIndex("FK_ctx_cht");
                    // The parent chart id from the row replaces whatever secondaryChanges held and
                    // is used below to read the chart.
                    parentId = CursorReader.readLong(cursor, index);
                    selectedParentId.guard.postValue(parentId);
                    // set local fields
                    enabled.guard.postValue(CursorReader.readInt(cursor, cursor.getColumnIndex("ctx_is_visible"), 0) != 0);
                    positionField.guard.postValue(CursorReader.readInt(cursor, cursor.getColumnIndex("ctx_sort_id"), 0));
                    nameField.guard.postValue(CursorReader.readString(cursor, cursor.getColumnIndex("ctx_name")));
                    setHtmlText(CursorReader.readString(cursor, cursor.getColumnIndex("ctx_description")));
                    mode.guard.postValue(CursorReader.readInt(cursor, cursor.getColumnIndex("ctx_cht_position"), 0));
                    // Width and border are read as integers and posted as strings into their
                    // IntegerFields.
                    width.guard.postValue(String.valueOf(CursorReader.readInt(cursor, cursor.getColumnIndex("ctx_cht_width"), 0)));
                    widthUnits.guard.postValue(CursorReader.readString(cursor, cursor.getColumnIndex("ctx_cht_width_unit")));
                    setBorderWidth.guard.postValue(String.valueOf(CursorReader.readInt(cursor, cursor.getColumnIndex("ctx_cht_border"), 0)));
                    setBorderUnits.guard.postValue(CursorReader.readString(cursor, cursor.getColumnIndex("ctx_cht_border_unit")));
                } else
                    parentId = (Long) selectedParentId.getValue();
            } catch (Throwable th) {
                // Closes the cursor before rethrowing; a failure while closing is attached as
                // suppressed, so the original error is the one that propagates.
                if (cursor != null)
                    try {
                        cursor.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                throw th;
            }
            // The normal path closes the cursor here, because the catch block closes it only on
            // failure.
            cursor.close();
        } else {
            // New record: the parent is whatever chart is currently selected, and with none no
            // chart data is read.
            parentId = (Long) selectedParentId.getValue();
            if (parentId != null) {
                // A new context takes its starting sort position from AppHelpers.queryCountOrOne
                // for this parent and language.
                positionField.guard.postValue(AppHelpers.queryCountOrOne(this.dbHelper, db, parentId, language));
            }
        }

        if (parentId != null) {
            // update external fields
            new ChartTable(activity);
            // Reads the chart row by parent id and language; the columns below are read under the
            // context column names.
            String chartQuery = ChartTable.buildTextQuery(parentId, language);

            Cursor cursor = db.rawQuery(chartQuery, null);
            try {
                // These values are posted after the context row's, so when both rows exist, the
                // chart's position, width, border and units are the ones posted last.
                if (cursor.moveToFirst()) {
                    // read name
                    nameLive.postValue(CursorReader.readString(cursor, cursor.getColumnIndex("ctx_name")));
                    // read description
                    nameSource.postValue(CursorReader.readString(cursor, cursor.getColumnIndex("ctx_description")));
                    // read chart position
                    mode.guard.postValue(CursorReader.readInt(cursor, cursor.getColumnIndex("ctx_cht_position"), 0));
                    // read context width
                    width.guard.postValue(String.valueOf(CursorReader.readInt(cursor, cursor.getColumnIndex("ctx_cht_width"), 0)));
                    // read context width unit
                    widthUnits.guard.postValue(CursorReader.readString(cursor, cursor.getColumnIndex("ctx_cht_width_unit")));
                    // read context border width
                    setBorderWidth.guard.postValue(String.valueOf(CursorReader.readInt(cursor, cursor.getColumnIndex("ctx_cht_border"), 0)));
                    // read context border width units
                    setBorderUnits.guard.postValue(CursorReader.readString(cursor, cursor.getColumnIndex("ctx_cht_border_unit")));
                }

            } catch (Throwable th) {
                // Same close-and-rethrow handling as the context query above.
                if (cursor != null)
                    try {
                        cursor.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                throw th;
            }
            cursor.close();
        }
    }

    @Override
    public final void onSaveData(BaseActivity activity, BatchTask task, SQLiteDatabase db) {
        if(dbHelper==null)
            dbHelper = new ChartContextTable(getApplication());
        ChartContextTable tableAccess = dbHelper;

        Long parentId = (Long) secondaryChanges.getValue();
        // -1 is used when position holds no value.
        int position = (this.position.getValue() != null) ? (int) ((Integer) this.position.getValue()) : -1;
        String language = activity.getString(R.string.mdt_language);
        boolean isEnabled = StringUtils.compare((Comparable) enabled.getValue(), Boolean.TRUE) == 0;

        TextField nameField = this.nameField;
        String name = nameField.text;
        TextField descField = htmlField;
        String description = descField.text;
        // Falls back to mode 1, the same as displayMode's initial value.
        Integer modeValue = (modeValue = (Integer) displayMode.getValue()) != null ? modeValue : 1;

        IntegerField widthField = widthValue;
        Integer widthVal = widthField.getInt();
        // When getInt returns null, 100 is stored.
        int width = widthVal != null ? (int) widthVal : 100;

        // Units are stored as held, null included.
        String widthUnitVal = (String) widthUnit.getValue();

        IntegerField borderField = borderWidth;
        Integer borderVal = borderField.getInt();
        int borderWidth = borderVal != null ? (int) borderVal : 24;

        String borderUnitVal = (String) borderUnit.getValue();

        // The dispatcher is filled with the table's columns before the values are built against
        // it.
        TypedDispatcher dispatcher = new TypedDispatcher();
        tableAccess.addColumns(dispatcher);
        BindArg[] values = ChartContextTable.buildContextValues(dispatcher, parentId, isEnabled, position, language, name, description, modeValue, width, widthUnitVal, borderWidth, borderUnitVal);

        Long storedRecordId = (Long) changes.getValue();
        // Looks up the record to write from parent, position, language and the stored id; a null
        // result selects an insert.
        Long currentId = AppHelpers.querySortOrDefault(tableAccess, db, parentId, position, language, storedRecordId);

        String sql;
        int actionType;
        // Determine operation (insert vs update)
        if (currentId == null) {
            // insert new record
            TypedDispatcher columnDispatcher = tableAccess.buildColumns(false, true);
            sql = tableAccess.buildInsert(columnDispatcher);
            actionType = 2;
        } else {
            // Prepare UPDATE query
            long storedId = currentId;
            TypedDispatcher columnDispatcher = tableAccess.buildColumns(false, true);
            // The update targets the row whose primary key is the id found above.
            WhereClause whereClause = new WhereClause(0);
            whereClause.addLongEquals("PK_ctx", storedId);
            sql = tableAccess.buildUpdate(whereClause, columnDispatcher);
            actionType = 3;
        }
        // Execute operation with parameters
        currentId = tableAccess.executeWithArgs(db, sql, actionType, values);
        changes.guard.postValue(currentId);
        task.showToast(0, activity.getString(R.string.info_data_saved, nameField.getText()));
    }

    @Override
    public final int getDefaultPosition() {
        return 1;
    }
}
