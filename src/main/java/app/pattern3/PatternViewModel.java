/*
 * Holds the editable state of one pattern step as LiveData fields, loads it from the step table
 * and saves it back. The step id lives in changes and the owning pattern id in secondaryChanges.
 * onLoadData turns the first matching row into field values through applyCursor. onSaveData runs
 * the base save, then inserts or updates the step row, then saves the name and HTML text as a
 * language record in DataTable, and finally posts the new ids. Chart position and the three side
 * flags are kept consistent by the PatternObserver instances registered in observeEvents.
 */
package app.pattern3;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LifecycleOwner;

import app.binding2.IntegerField;
import app.binding2.OwnedLiveData;
import app.catalog.tables.DataTable;
import app.catalog.tables.PatternStepTable;
import app.chart.Checkpoint;
import app.chart.editor.CheckBoxList;
import app.parcel.AppHelpers;
import app.pattern.viewmodel.CursorBindingViewModel;
import app.pictures.PictureRow;
import app.pictures.PictureSource;
import app.sqlite.BindArg;
import app.sqlite.DatabaseTable;
import app.sqlite.WhereClause;
import app.task2.BatchTask;
import app.widgets.FormatUtils;
import app.widgets.LogUtils;
import appbar.TypedDispatcher;

import app.cursor.CursorReader;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;

public final class PatternViewModel extends CursorBindingViewModel {

    /**
     * Created on the first load or save and reused afterwards.
     */
    public PatternStepTable stepTable;
    /**
     * Created on the first save, with 7 passed to its constructor, and reused afterwards.
     */
    public DataTable dataTable;

    // BEGIN DATA
    public final OwnedLiveData readOnly ; // boolean
    /**
     * Filled through setId with the id returned by saveTextRecord. The next save passes it into
     * the Checkpoint.
     */
    public final OwnedLiveData selectedId ; // Long

    /**
     * Holds the view id of the left, center or right position button matching the loaded chart
     * position, or 0 for none.
     */
    public final OwnedLiveData positionButtonId ; // Integer

    public final MutableLiveData stepName; // String
    public final OwnedLiveData chartId; // Long
    public final OwnedLiveData chartUuid; // String
    public final OwnedLiveData chartThumbnail; // byte[]

    /**
     * 1, 2 or 3 for left, center or right. PatternObserver mirrors it into the three flags below
     * and back.
     */
    public final OwnedLiveData chartPosition; // Integer
    public final MutableLiveData leftSelected ; // Boolean
    public final MutableLiveData centerSelected ; // Boolean
    public final MutableLiveData rightSelected ; // Boolean
    public final OwnedLiveData isVisible;  // Boolean

    public final IntegerField widthValue;
    public final OwnedLiveData widthUnit;

    public final IntegerField borderWidth;
    public final OwnedLiveData borderUnit;

    // END DATA

    @SuppressWarnings("deprecation")
    public PatternViewModel(Application application) {
        super(application);
        readOnly = new OwnedLiveData(eventChannel, false);
        selectedId = new OwnedLiveData(eventChannel); // Long
        positionButtonId = new OwnedLiveData(eventChannel);
        stepName = new MutableLiveData(); // String
        chartId = new OwnedLiveData(eventChannel); // Long
        chartUuid = new OwnedLiveData(eventChannel); // String
        chartThumbnail = new OwnedLiveData(eventChannel); // byte[]
        // Defaults until a row is loaded: position 1, visible, chart width 100 %, chart border 24
        // pt.
        chartPosition = new OwnedLiveData(eventChannel, 1); // Integer
        leftSelected = new MutableLiveData(false); // Boolean
        centerSelected = new MutableLiveData(false); // Boolean
        rightSelected = new MutableLiveData(false); // Boolean
        isVisible = new OwnedLiveData(eventChannel, true) ; // Boolean
        widthValue = new IntegerField(eventChannel, Integer.valueOf(100));
        widthUnit = new OwnedLiveData(eventChannel, "%");
        borderWidth = new IntegerField(eventChannel, Integer.valueOf(24));
        borderUnit = new OwnedLiveData(eventChannel, "pt");

        getState().reset();
    }

    @Override
    public final void setId(Long id) {
        // postValue delivers later on the main thread, so selectedId.getValue() straight after
        // this call may still return the old id.
        selectedId.guard.postValue(id);
    }

    @Override
    public final void observeEvents(LifecycleOwner owner) {
        super.observeEvents(owner);
        // Each selector must match the switch in PatternObserver: 0 for position, 1 for left, 2
        // for center, 3 for right.
        chartPosition.observe(owner, new PatternObserver(this, 0));
        leftSelected.observe(owner, new PatternObserver(this, 1));
        centerSelected.observe(owner, new PatternObserver(this, 2));
        rightSelected.observe(owner, new PatternObserver(this, 3));
    }

    @Override
    public final PictureSource createState() {
        return new PictureSource(2);
    }

    @Override
    public final void onLoadData(BaseActivity activity, BatchTask batchTask, SQLiteDatabase db) {
        // changes holds the step id. With no id, as for a new step, nothing is loaded and the
        // constructor defaults stay.
        Long stepId = (Long) this.changes.getValue();
        if (stepId != null) {
            if (stepTable == null) {
                stepTable = new PatternStepTable(getContext());
            }
            final String sql = stepTable.selectById(stepId);
            try (final Cursor cursor = db.rawQuery(sql, null)) {
                // Only the first row is applied. An empty result leaves every field unchanged, and
                // the cursor is closed either way.
                if (cursor.moveToFirst()) {
                    applyCursor(cursor);
                }
            }
        }
    }

    @Override
    public final void onSaveData(BaseActivity activity, BatchTask batchTask, SQLiteDatabase db) {
        // The base save runs first. Its fields scalePercent and defaultSize are read right after
        // and stored as pts_pic_width and pts_pic_border, the same columns that getScaleColumn and
        // getSizeColumn name.
        super.onSaveData(activity, batchTask, db);
        Long patternId = (Long) this.secondaryChanges.getValue();
        Boolean isVisible = (Boolean) this.isVisible.getValue();
        Integer width = scalePercent.getInt();
        Integer height = defaultSize.getInt();
        Integer widthValue = this.widthValue.getInt();
        Integer borderWidth = this.borderWidth.getInt();
        // A single null aborts with a toast and writes nothing. For example, a new step opened
        // without a pattern id argument leaves secondaryChanges null.
        if (
                (patternId == null) ||
                (isVisible == null) ||
                (width == null) ||
                (height == null) ||
                (widthValue == null) ||
                (borderWidth == null)
        ) {
            batchTask.showToast(R.string.error_can_not_save_data);
        } else {
            final PictureRow picture = getState();

            if (stepTable == null) {
                stepTable = new PatternStepTable(getContext());
            }
            PatternStepTable table = stepTable;
            Long stepId = (Long) this.changes.getValue();
            long posPatternId = patternId.longValue() ;
            boolean isVisible_flag = isVisible.booleanValue();
            Long pictureId = picture.pictureId;
            Integer mode = (Integer) this.mode.getValue();
            // An unset mode is stored as picture position 1.
            int position = mode == null ? 1 : mode.intValue();
            int percentX = width.intValue();
            String percentSuffix = (String) this.percentSuffix.getValue();
            int heightPx = height.intValue();
            String unitSuffix = (String) this.unitSuffix.getValue();
            Long chartId = (Long) this.chartId.getValue();

            Integer chartPos = (Integer) chartPosition.getValue();
            // An unset chart position is stored as 0, which applyCursor maps back to no selected
            // button.
            int chartPosition = chartPos == null ? 0 : chartPos.intValue();
            int chartWidth = widthValue.intValue();
            String widthUnit = (String) this.widthUnit.getValue();
            int chartBorder = borderWidth.intValue();
            String borderUnit = (String) this.borderUnit.getValue();
            TypedDispatcher params = new TypedDispatcher() ;
            // addColumns fills params, and its payload, cast to CheckBoxList, is the first
            // argument of every bindArg below.
            table.addColumns(params);
            CheckBoxList args = (CheckBoxList) params.payload ;
            int cutX0 = picture.cropX0, cutY0 = picture.cropY0, cutX1 = picture.cropX1, cutY1 = picture.cropY1, rotation = picture.rotationAngle, flip = picture.flip ;
            String SQL = null ;
            // For an existing step, the query reads back its current pts_sort_id so the update
            // keeps the step in place. For a new step, the position query built from the pattern
            // id supplies the value.
            if (stepId == null) {
                SQL = AppHelpers.buildInsertPositionQuery(
                    table,
                    posPatternId,
                    String.valueOf(posPatternId)
                );
            } else {
                String[] projection = new String[] { "pts_sort_id"};
                TypedDispatcher cols = new TypedDispatcher(projection);
                WhereClause where = new WhereClause(0);
                where.addNullableLongEquals(stepId, "PK_pts");
                SQL = table.select(cols, where, null, null) ;
            }
            Long position_pattern = table.execute(db, SQL, 1) ;
            if (position_pattern == null) {
                // fall back to the first sort position
                position_pattern = Long.valueOf(1) ;
            }
            // All values reach executeWithArgs as bind arguments keyed by column name rather than
            // inside the SQL text. pts_pattern_repetitions is always written as 1.
            BindArg[] queryArgs = new BindArg[] {
                DatabaseTable.bindArg(args, "FK_pts_pat", posPatternId),
                DatabaseTable.bindArg(args, "pts_is_visible", isVisible_flag),
                DatabaseTable.bindArg(args, "pts_pattern_repetitions", 1),
                DatabaseTable.bindArg(args, "pts_sort_id", position_pattern),
                DatabaseTable.bindArg(args, "FK_pts_pic", pictureId),
                DatabaseTable.bindArg(args, "pts_pic_position", position),
                DatabaseTable.bindArg(args, "pts_pic_width", percentX),
                DatabaseTable.bindArg(args, "pts_pic_width_unit", percentSuffix),
                DatabaseTable.bindArg(args, "pts_pic_border", heightPx),
                DatabaseTable.bindArg(args, "pts_pic_border_unit", unitSuffix),
                DatabaseTable.bindArg(args, "pts_pic_cut_x0", cutX0),
                DatabaseTable.bindArg(args, "pts_pic_cut_y0", cutY0),
                DatabaseTable.bindArg(args, "pts_pic_cut_x1", cutX1),
                DatabaseTable.bindArg(args, "pts_pic_cut_y1", cutY1),
                DatabaseTable.bindArg(args, "pts_pic_rotation_angle", rotation),
                DatabaseTable.bindArg(args, "pts_pic_flip", flip),
                DatabaseTable.bindArg(args, "FK_pts_cht", chartId),
                DatabaseTable.bindArg(args, "pts_cht_position", chartPosition),
                DatabaseTable.bindArg(args, "pts_cht_width", chartWidth),
                DatabaseTable.bindArg(args, "pts_cht_width_unit", widthUnit),
                DatabaseTable.bindArg(args, "pts_cht_border", chartBorder),
                DatabaseTable.bindArg(args, "pts_cht_border_unit", borderUnit)
            } ;
            final String TAG = table.logTag ;
            String saveSql = null ;
            try {
                if (stepId == null) {
                    saveSql = table.buildInsert(params);
                    // The insert yields the new step id. It replaces the null stepId, so the text
                    // record and changes below use it.
                    stepId = table.executeWithArgs(db, saveSql, 2, queryArgs) ;
                } else {
                    final long PK_pts = stepId.longValue() ;
                    WhereClause where = new WhereClause(0);
                    where.addLongEquals("PK_pts", PK_pts) ;
                    saveSql = table.buildUpdate(where, params) ;
                    table.executeWithArgs(db, saveSql,3, queryArgs) ;
                }
            } catch (Throwable t) {
                // On failure, the SQL and each bound argument are logged and the throwable is
                // rethrown. Nothing after this block runs, so no id is posted and no toast is
                // shown.
                if (!TextUtils.isEmpty(saveSql)) {
                    LogUtils.logError(TAG, saveSql);
                }
                for (int i=0; i < queryArgs.length; i++) {
                    LogUtils.logError(TAG, queryArgs[i].toString());
                }
                throw t ;
            }

            // A later load reads the row just written, because changes now holds its id.
            this.changes.postValue(stepId);
            
            if (dataTable == null) {
                dataTable = new DataTable(getContext(), 7);
            }
            DataTable dataTable = this.dataTable ;
            String languageCode = activity.getString(R.string.mdt_language);
            Long selectedId = (Long) this.selectedId.getValue();
            // The name and HTML text are saved for the language from R.string.mdt_language, keyed
            // by stepId, together with the previous text id from selectedId.
            Long ID = dataTable.saveTextRecord(
                db,
                stepId,
                languageCode,
                new Checkpoint(
                    nameField.getValue(),
                    htmlField.getValue(),
                    selectedId,
                    stepId
                )
            );
            // The returned text-record id goes into selectedId through setId, so the next save
            // passes it in the Checkpoint.
            stepId = ID ;
            setId(stepId);
            String info = activity.getString(R.string.info_data_saved, nameField.getText());
            batchTask.showToast(0, info);
        }
    }

    @Override
    public final void applyCursor(final Cursor cursor) {
        // Any non-zero pat_is_read_only marks the step read-only.
        readOnly.postValue(0 != CursorReader.getInt(cursor, cursor.getColumnIndex("pat_is_read_only"), 0));
        super.applyCursor(cursor);
        this.secondaryChanges.guard.postValue(CursorReader.getLong(cursor, cursor.getColumnIndex("FK_pts_pat")));
        this.isVisible.guard.postValue(CursorReader.getInt(cursor, cursor.getColumnIndex("pts_is_visible"), 0) != 0);

        stepName.postValue(CursorReader.getString(cursor, cursor.getColumnIndex("pst_name")));
        int columnIndex = cursor.getColumnIndex("FK_pts_cht");
        // isNull is checked first, so a step without a chart yields null instead of 0.
        chartId.guard.postValue(cursor.isNull(columnIndex) ? null : Long.valueOf(cursor.getLong(columnIndex)));
        AppHelpers.copyColumnTo(cursor, "cht_uuid", cursor, chartUuid.guard);
        AppHelpers.copyColumnTo(cursor, "flc_chart_thumbnail", cursor, chartThumbnail.guard);
        
        int chartPos = CursorReader.getInt(cursor, cursor.getColumnIndex("pts_cht_position"), 0);
        chartPosition.guard.postValue(chartPos);
        // Width and border are formatted as text before they go into the IntegerField guards.
        widthValue.guard.postValue(FormatUtils.formatInt(CursorReader.getInt(cursor, cursor.getColumnIndex("pts_cht_width"), 0)));
        AppHelpers.copyColumnTo(cursor, "pts_cht_width_unit", cursor, widthUnit.guard);
        borderWidth.guard.postValue(FormatUtils.formatInt(CursorReader.getInt(cursor, cursor.getColumnIndex("pts_cht_border"), 0)));
        borderUnit.guard.postValue(CursorReader.getString(cursor, cursor.getColumnIndex("pts_cht_border_unit")));

        Integer pos = Integer.valueOf(chartPos) ;
        if (pos == null) {
            pos = Integer.valueOf(0);
        }
        // Maps the position to a button id. For example, 2 gives R.id.btnPicPosCenter, while 0 or
        // any value outside 1 to 3 gives 0.
        switch (pos.intValue()) {
        case 1:
            pos = Integer.valueOf(R.id.btnPicPosLeft);
            break;
        case 2:
            pos = Integer.valueOf(R.id.btnPicPosCenter);
            break;
        case 3:
            pos = Integer.valueOf(R.id.btnPicPosRight);
            break;
        default:
            pos = Integer.valueOf(0);
            break;
        }
        positionButtonId.guard.postValue(pos.intValue()) ;
    }

    /**
     * The get…Column overrides map the generic picture fields onto step columns: size to
     * pts_pic_border, unit to pts_pic_border_unit, suffix to pts_pic_width_unit, scale to
     * pts_pic_width, count to pts_pic_position.
     */
    @Override
    public final String getSizeColumn() {
        return "pts_pic_border";
    }

    @Override
    public final String getUnitColumn() {
        return "pts_pic_border_unit";
    }

    @Override
    public final String getSuffixColumn() {
        return "pts_pic_width_unit";
    }

    @Override
    public final String getScaleColumn() {
        return "pts_pic_width";
    }

    @Override
    public final String getCountColumn() {
        return "pts_pic_position";
    }

    @Override
    public final String getDescriptionColumn() {
        return "pst_description";
    }

    /**
     * Id, title and description point to the pst_ columns, not the pts_ step columns.
     */
    @Override
    public final String getIdColumn() {
        return "PK_pst";
    }

    @Override
    public final String getTitleColumn() {
        return "pst_name";
    }

}
