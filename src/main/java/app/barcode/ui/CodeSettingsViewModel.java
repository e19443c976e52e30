/*
 * Loads, edits and saves one chart text row in SQLite through LiveData fields that the screen
 * observes. onLoadData reads the context string from contextIdLive and the text and chart ids from
 * the inherited changes and secondaryChanges. It queries the text row and then the chart texts,
 * posting each column into its LiveData. onSaveData reads the same values back and passes them to
 * saveData, which inserts or updates depending on whether a text id exists, then stores the
 * returned id in changes. getPreviewPath derives a PNG name from the name, value and code lists
 * plus the background and caches it in previewNameLive, which loading resets to null.
 */
package app.barcode.ui;

import app.fragments.PositionViewModel;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import appbar.TypedDispatcher;

import app.sqlite.BindArg;
import app.sqlite.WhereClause;

import com.squareup.picasso.Picasso;

import app.widgets.ChartUtils;
import app.widgets.LogUtils;

import app.catalog.tables.ChartPositionTextTable;
import app.catalog.tables.ChartTable;
import app.catalog.tables.DataTable;

import app.cursor.CursorReader;

import app.ads2.StringUtils;

import app.task2.BatchTask;

import kotlin.Unit;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.mdtoolslib.controls.picasso.PicassoImageView;

import java.io.File;

public final class CodeSettingsViewModel extends PositionViewModel {
    public final MutableLiveData contextIdLive = new MutableLiveData();
    public final MutableLiveData previewNameLive = new MutableLiveData();
    public final MutableLiveData nameListLive = new MutableLiveData();
    public final MutableLiveData valueListLive = new MutableLiveData();
    public final MutableLiveData codeListLive = new MutableLiveData();
    public final MutableLiveData backgroundLive = new MutableLiveData();

    public CodeSettingsViewModel(Application application) {
        super(application);
    }

    /**
     * Chooses the table by contextType. "cpx" and "cyx" each insert when recordId is null;
     * otherwise they update the row whose key equals recordId and return that same id. Any other
     * context returns null without touching the database. In the "cpx" branch nameList must hold a
     * single number, since Long.parseLong throws on null or non-numeric text.
     */
    public static final Long saveData(Context context, SQLiteDatabase database, String contextType, Long recordId, Long parentId, String language, String name, String description, boolean isVisible, int sortIndex, String nameList, String valueList, String codeList, int background) {
        Long newId;
        Long chartId = recordId;
        if (StringUtils.compare(contextType, "cpx") == 0) {
            ChartPositionTextTable table = new ChartPositionTextTable(context, 0);
            BindArg[] bindArgs = table.buildInsertValues(parentId, Long.parseLong(nameList), isVisible, sortIndex, language, name, description, background);
            if (chartId == null) {
                newId = table.executeWithArgs(database, table.buildInsert(table.buildColumns(false, true)), 2, bindArgs);
            } else {
                long chartTextId = chartId.longValue();
                TypedDispatcher columns = table.buildColumns(false, true);
                WhereClause where = new WhereClause(0);
                where.addLongEquals(table.getTableName2(), chartTextId);
                newId = chartId;
                table.executeWithArgs(database, table.buildUpdate(where, columns), 3, bindArgs);
            }
        } else {
            if (StringUtils.compare(contextType, "cyx") != 0) {
                return null;
            }
            ChartPositionTextTable table = new ChartPositionTextTable(context, 1);
            TypedDispatcher columns = new TypedDispatcher();
            table.addColumns(columns);
            // The "cyx" bind values leave out nameList, valueList, codeList and background; those
            // lists reach the database only as the data rows written on insert below.
            BindArg[] bindArgs = table.buildLegendValues(columns, parentId, isVisible, sortIndex, language, name, description).toLineArray();
            if (chartId == null) {
                newId = table.executeWithArgs(database, table.buildInsert(table.buildColumns(false, true)), 2, bindArgs);
                String[] nameArray = ChartUtils.splitOrDefault(nameList);
                String[] valueArray = ChartUtils.splitOrDefault(valueList);
                String[] codeArray = ChartUtils.splitOrDefault(codeList);
                // Rows are written only for positions present in all three lists: lists splitting
                // into 3, 2 and 3 parts give length 2, so the third name and code are dropped.
                // Each part must parse as a number, or the loop throws partway through.
                int length = Math.min(Math.min(nameArray.length, valueArray.length), codeArray.length);
                DataTable dataTable = new DataTable(context, 11);
                for (int i = 0; i < length; i++) {
                    // The value part is passed before the name part, and every row is tied to the
                    // legend id just inserted.
                    dataTable.insertPropertyTypePart(database, newId, Long.parseLong(valueArray[i]), Long.parseLong(nameArray[i]), Integer.parseInt(codeArray[i]));
                }
            } else {
                // On update only the legend row itself changes; the data rows written at insert
                // time are left as they are.
                long legendId = chartId.longValue();
                TypedDispatcher updateColumns = table.buildColumns(false, true);
                WhereClause where = new WhereClause(0);
                where.addLongEquals(table.getTableName2(), legendId);
                table.executeWithArgs(database, table.buildUpdate(where, updateColumns), 3, bindArgs);
                newId = chartId;
            }
        }
        return newId;
    }

    public static void showPreviewImage(PicassoImageView imageView, String path) {
        File imageFile = new File(path);
        // Only an existing regular file is loaded; a missing path or a directory is logged with
        // its absolute path, and the view is left as it was.
        if (imageFile.isFile()) {
            Picasso.get().load(imageFile).into(imageView);
        } else {
            LogUtils.logError("loadPreviewImage", LogUtils.thumbnailNotFoundMessage(imageFile.getAbsolutePath()));
        }
    }

    @Override
    public final void onLoadData(BaseActivity activity, BatchTask task, SQLiteDatabase database) {
        String dataLanguage = activity.getString(R.string.mdt_language);
        String itemContext = (String) this.contextIdLive.getValue();
        Long chartTextId = (Long) this.changes.getValue();
        Long chartId = (Long) this.secondaryChanges.getValue();
        // The text query needs both a context and a text id; a missing chart id is sent as 0.
        if (itemContext != null && chartTextId != null) {
            new ChartPositionTextTable(activity, 0);
            String query = ChartPositionTextTable.buildSelectLegends(chartId != null ? chartId : 0L, dataLanguage, itemContext, chartTextId);
            Cursor cursor = database.rawQuery(query, null);
            try {
                if (cursor.moveToFirst()) {
                    // The chart id from the row replaces the one from secondaryChanges, so the
                    // second query below reads the chart that the loaded text belongs to.
                    chartId = CursorReader.readLong(cursor, cursor.getColumnIndex("PK_cht"));
                    this.nameListLive.postValue(CursorReader.readString(cursor, cursor.getColumnIndex("ptp_list")));
                    this.valueListLive.postValue(CursorReader.readString(cursor, cursor.getColumnIndex("prt_list")));
                    this.codeListLive.postValue(CursorReader.readString(cursor, cursor.getColumnIndex("column_list")));
                    this.enabled.guard.postValue(CursorReader.readInt(cursor, cursor.getColumnIndex("txt_is_visible"), 0) != 0);
                    this.position.guard.postValue(CursorReader.readInt(cursor, cursor.getColumnIndex("txt_sort"), 0));
                    this.nameField.guard.postValue(CursorReader.readString(cursor, cursor.getColumnIndex("txt_name")));
                    this.setHtmlText(CursorReader.readString(cursor, cursor.getColumnIndex("txt_description")));
                    this.backgroundLive.postValue(CursorReader.readInt(cursor, cursor.getColumnIndex("cps_background"), 0));
                    // Clearing the cached preview name makes getPreviewPath rebuild it from the
                    // lists just posted.
                    this.previewNameLive.postValue(null);
                }
            } catch (Throwable error) {
                // If reading fails, the cursor is closed here, any close error is attached to the
                // original as suppressed, and the original is rethrown; on success the close after
                // the block runs instead.
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                }
                throw error;
            }
            cursor.close();
        }
        // Runs whenever a chart id is known, whether passed in or taken from the loaded row, even
        // when the text query was skipped.
        if (chartId != null) {
            new ChartTable(activity);
            String query2 = ChartTable.buildTextQuery(chartId, dataLanguage);
            Cursor cursor2 = database.rawQuery(query2, null);
            try {
                if (cursor2.moveToFirst()) {
                    this.nameLive.postValue(CursorReader.readString(cursor2, cursor2.getColumnIndex("ctx_name")));
                    this.nameSource.postValue(CursorReader.readString(cursor2, cursor2.getColumnIndex("ctx_description")));
                }
            } catch (Throwable error) {
                if (cursor2 != null) {
                    try {
                        cursor2.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                }
                throw error;
            }
            cursor2.close();
        }
    }

    @Override // app.fragments.PositionViewModel
    public final void onSaveData(BaseActivity activity, BatchTask task, SQLiteDatabase database) {
        Integer num = (Integer) this.position.getValue();
        Integer background = (Integer) this.backgroundLive.getValue();
        String contextId = (String) this.contextIdLive.getValue();
        Long chartTextId = (Long) this.changes.getValue();
        Long chartId = (Long) this.secondaryChanges.getValue();
        // A null position or background becomes 0 before saving; the text id is passed as recordId
        // and the chart id as parentId.
        Long result = saveData(activity, database, contextId, chartTextId, chartId, activity.getString(R.string.mdt_language), this.nameField.text, this.htmlField.text, StringUtils.compare((Comparable) this.enabled.getValue(), Boolean.TRUE) == 0, num != null ? num : 0, (String) this.nameListLive.getValue(), (String) this.valueListLive.getValue(), (String) this.codeListLive.getValue(), background != null ? background : 0);
        if (result != null) {
            // Storing the returned id means the next save finds a text id and updates this row
            // instead of inserting another.
            this.changes.guard.postValue(result);
            task.showToast(0, activity.getString(R.string.info_data_saved, this.nameField.getText()));
            return;
        }
        Unit component = Unit.INSTANCE;
        // A null result only comes from a context other than "cpx" or "cyx", so the error toast
        // reports that context value.
        task.showToast(1, "unknown: " + this.contextIdLive.getValue());
    }

    public final String getPreviewPath() {
        File appFile = (File) this.lazyThird.getValue();
        String previewName = (String) this.previewNameLive.getValue();
        // The name is rebuilt only when no cached name exists; null lists count as empty strings
        // and a null background as 0 when building the key.
        if (TextUtils.isEmpty(previewName)) {
            Integer background = (Integer) this.backgroundLive.getValue();
            String nameList = (String) this.nameListLive.getValue();
            String valueList = (String) this.valueListLive.getValue();
            String codeList = (String) this.codeListLive.getValue();
            if (nameList == null) {
                nameList = "";
            }
            if (valueList == null) {
                valueList = "";
            }
            if (codeList == null) {
                codeList = "";
            }
            previewName = ChartUtils.buildKey(ChartUtils.splitOrDefault(nameList), ChartUtils.splitOrDefault(valueList), ChartUtils.splitOrDefault(codeList), background != null ? background : 0);
            // setValue, unlike postValue, must run on the main thread, so calls that rebuild the
            // name have to come from there.
            this.previewNameLive.setValue(previewName);
        }
        // The returned path is the cached or rebuilt name plus ".png" inside the directory from
        // lazyThird.
        return new File(appFile, previewName + ".png").getAbsolutePath();
    }
}
