/*
 * Background loader that builds the list items for one parent group of charts. For each filter it
 * queries matching charts, reports progress per chart and fills an adapter item from the row.
 * Where no cached preview image exists, or the parent is a symbol group, it loads the full chart
 * to render a thumbnail or attach symbol cells and selection state. All queries run under
 * App.sessionLock in one transaction. onPostExecute hands the collected items to the
 * ResultCallback.
 */
package app.task2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;

import app.charts.fragments.ChartEntry;
import charts.symbolgroups.SymbolGroupViewHolder;
import app.util.StandardUtils;
import de.mitalio.conligata.App;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.charts.base.BaseChartsListAdapterItem;
import de.mitalio.conligata.gui.charts.list.ChartsListAdapterItem;
import de.mitalio.conligata.gui.charts.symbols.groups.SymbolGroupsListAdapterItem;
import app.widgets.ChartUtils;
import app.widgets.LogUtils;
import app.catalog.tables.ChartPlacementTable;
import app.catalog.tables.ChartTable;
import app.catalog.tables.DataTable;
import app.ads2.CodecUtils;
import app.ads2.KnittingChartRenderer;
import app.ads2.StringUtils;
import app.ui2.ResourceProvider;
import app.chart.Cell;
import app.chart.Chart;
import app.chart.list.ChartListItemBase;
import app.camera.TaskDispatcher;

import java.io.File;
import java.util.AbstractCollection;

public final class LoadChartsTask extends ChartGridLoader {

    public final String parentUuid;
    public final ResultCallback resultHandler;

    @Override
    public final Object doInBackground(Object[] os) {
        PathArgs[] filters = (PathArgs[]) os;
        int schemaVersion = App.dbVersion;
        // Any parent other than the fixed UUID literal is treated as a symbol group, which
        // switches the item type and forces a full chart load for every row.
        boolean isSymbolGroup = StringUtils.compare(parentUuid, "BEA821D3-14A5-4F0B-85E6-43767222906E") != 0;
        AbstractCollection collection = isSymbolGroup ? new ChartEntry() : new ChartEntry();
        // With no filters the empty collection is returned directly, so the callback still
        // receives an object rather than null.
        if (filters != null && filters.length > 0) {
            Context context = getActivity();
            ChartTable chartTable = new ChartTable(context);
            String cacheDir = context.getCacheDir().getAbsolutePath();
            // The stored selected chart id is read once before the loop; it is only compared
            // against items when the parent is a symbol group.
            Long selectedId = StringUtils.longOrNull(androidx.preference.PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext())
                    .getLong(ChartUtils.PREF_SELECTED_CHART_ID, -1L));
            // Holding App.sessionLock serialises this read with other tasks that use the same
            // lock, such as SaveLocationTask, and the single transaction covers every filter
            // query.
            synchronized (App.sessionLock) {
                SQLiteDatabase database = App.getDatabase(context);
                database.beginTransaction();
                try {
                    // These labels and tables are created lazily on first need and then reused for
                    // all rows of all filters, so each string and table object is built at most
                    // once per run.
                    String loadingLabel = null;
                    String previewLabel = null;
                    ChartPlacementTable placementTable = null;
                    ChartPlacementTable chartPlacementTable = null;
                    DataTable dataTable = null;
                    for (PathArgs filter : filters) {
                        // One query per filter, built from the parent uuid and that filter's
                        // paths; items from every filter are appended to the same collection in
                        // query order.
                        Cursor cursor = database.rawQuery(chartTable.buildSearchQuery(parentUuid, filter.paths), null);
                        try {
                            if (cursor.moveToFirst()) {
                                // Column indices are resolved once per cursor and reused for every
                                // row in the do-while loop.
                                int idIndex = cursor.getColumnIndex("PK_cht");
                                int uuidIndex = cursor.getColumnIndex("cht_uuid");
                                int nameIndex = cursor.getColumnIndex("ctx_name");
                                int brandIndex = cursor.getColumnIndex("art_brand");
                                int columnCountIndex = cursor.getColumnIndex("cht_column_count");
                                int rowCountIndex = cursor.getColumnIndex("cht_row_count");
                                int rowStepIndex = cursor.getColumnIndex("cht_row_step");
                                int changedAtIndex = cursor.getColumnIndex("cht_changed_at");
                                do {
                                    String name = cursor.getString(nameIndex);
                                    String uuid = cursor.getString(uuidIndex);
                                    // The thumbnail path is derived from the chart uuid inside the
                                    // app cache directory, so its presence decides whether a
                                    // preview must be rendered.
                                    File previewFile = new File(cacheDir, StandardUtils.concatIfNotEmpty(uuid, ".png"));
                                    // createPreview picks which progress label is shown: the
                                    // preview-creation text when no cached file exists, otherwise
                                    // the generic loading text.
                                    boolean createPreview = !previewFile.isFile();
                                    if (createPreview) {
                                        if (previewLabel == null) {
                                            previewLabel = context.getString(R.string.lbl_img_preview_create);
                                        }
                                    } else if (loadingLabel == null) {
                                        loadingLabel = context.getString(R.string.async_data_loading);
                                    }
                                    // Progress is reported before the item is built, so the user
                                    // sees the chart name even if rendering its preview takes a
                                    // while.
                                    onItemVisited(CodecUtils.stripHtml(name), createPreview ? previewLabel : loadingLabel, false);
                                    long chartId = cursor.getLong(idIndex);
                                    BaseChartsListAdapterItem item;
                                    if (isSymbolGroup) {
                                        item = new SymbolGroupsListAdapterItem(context, chartId);
                                    } else {
                                        item = new ChartsListAdapterItem(context, chartId);
                                    }
                                    int columnCount = cursor.getInt(columnCountIndex);
                                    int rowCount = cursor.getInt(rowCountIndex);
                                    item.setUuid(uuid);
                                    item.title = name;
                                    item.subtitle = CodecUtils.stripHtml(cursor.getString(brandIndex));
                                    // Each cached display string is cleared only when its source
                                    // value changed, so formatted text is rebuilt lazily and only
                                    // for what differs.
                                    if (item.stitches != columnCount) {
                                        item.stitchesText = null;
                                        item.stitches = columnCount;
                                    }
                                    if (item.rowWidth != rowCount) {
                                        item.rowsText = null;
                                        item.rowWidth = rowCount;
                                    }
                                    int rowStep = cursor.getInt(rowStepIndex);
                                    // A changed row step invalidates both the rows text and the
                                    // row type text, because both depend on it.
                                    if (item.rowType != rowStep) {
                                        item.rowsText = null;
                                        item.rowTypeText = null;
                                        item.rowType = rowStep;
                                    }
                                    Long changedAt = cursor.getLong(changedAtIndex);
                                    // The timestamp is compared through StringUtils.compare rather
                                    // than ==, because both sides are boxed Longs.
                                    if (StringUtils.compare(item.timestamp, changedAt) != 0) {
                                        item.timestamp = changedAt;
                                        item.dateText = null;
                                    }
                                    // A full Chart is loaded only when a thumbnail must be
                                    // rendered or when symbol cells are needed for a symbol-group
                                    // item; otherwise the row data alone fills the item.
                                    if (createPreview || isSymbolGroup) {
                                        if (placementTable == null) {
                                            placementTable = new ChartPlacementTable(context, 0);
                                        }
                                        if (chartPlacementTable == null) {
                                            chartPlacementTable = new ChartPlacementTable(context, 1);
                                        }
                                        if (dataTable == null) {
                                            dataTable = new DataTable(context, 0);
                                        }
                                        Chart chart = new Chart(context);
                                        chart.chartId = chartId;
                                        chart.uuid = uuid;
                                        // loadUuid runs after uuid is assigned, so it sees the
                                        // value read from the cursor.
                                        chart.loadUuid();
                                        chart.columnCount = columnCount;
                                        chart.rowCount = rowCount;
                                        chart.rowStep = rowStep;
                                        // syncPositions runs before rendering, and chart.cells is
                                        // read only after it, both for the image and for symbol
                                        // items.
                                        syncPositions(database, placementTable, chartPlacementTable, dataTable, chart);
                                        // Render a preview image when none is cached yet
                                        if (createPreview) {
                                            try {
                                                // lastMessage is reset so that the toast after a
                                                // false result shows only the message logged during
                                                // this render.
                                                LogUtils.lastMessage = "";
                                                Cell[][] cells = chart.cells;
                                                if (!KnittingChartRenderer.saveChartImages(context, cacheDir, uuid, columnCount, rowCount, chart, cells)) {
                                                    showFormattedToast(R.string.error_create_thumbnail, 0, new Object[]{name, LogUtils.lastMessage});
                                                }
                                            } catch (Throwable e) {
                                                LogUtils.logException(tag, e);
                                                showFormattedToast(R.string.error_create_thumbnail, 0, name, e.getMessage());
                                            }
                                        }
                                        if (isSymbolGroup) {
                                            SymbolGroupsListAdapterItem symbolItem = (SymbolGroupsListAdapterItem) item;
                                            symbolItem.symbols = chart.cells;
                                            // An item counts as selected when its itemId equals
                                            // the stored preference id; with the default of -1 no
                                            // real id is expected to match.
                                            boolean selected = StringUtils.compare(selectedId, Long.valueOf(symbolItem.itemId)) == 0;
                                            // The selection flag and highlight change only on a
                                            // real state change; the highlight is pushed to the
                                            // view holder only when the item currently has one
                                            // attached.
                                            if (symbolItem.selected != selected) {
                                                symbolItem.selected = selected;
                                                TaskDispatcher selection = symbolItem.selection;
                                                if (selection != null) {
                                                    SymbolGroupViewHolder holder = (SymbolGroupViewHolder) selection.target;
                                                    int defaultIndex = SymbolGroupViewHolder.DEFAULT_INDEX;
                                                    holder.setHighlighted(selected);
                                                }
                                            }
                                        }
                                    }
                                    // The file is checked again because a thumbnail may have just
                                    // been written; its pixel bounds are stored on the item, e.g.
                                    // a 120x80 image gives totalStitches 120 and doneStitches 80.
                                    if (previewFile.isFile()) {
                                        BitmapFactory.Options options = ChartUtils.readImageBounds(previewFile.getAbsolutePath());
                                        item.totalStitches = options.outWidth;
                                        item.doneStitches = options.outHeight;
                                    }
                                    collection.add(item);
                                } while (cursor.moveToNext());
                            }
                        } catch (Throwable e) {
                            // On any error the cursor is closed, a close failure is attached as
                            // suppressed, and the original error is rethrown, which skips
                            // setTransactionSuccessful so endTransaction rolls back.
                            if (cursor != null) {
                                try {
                                    cursor.close();
                                } catch (Throwable closeError) {
                                    e.addSuppressed(closeError);
                                }
                            }
                            throw e;
                        }
                        // Normal path: the cursor is closed before the next filter's query opens a
                        // new one.
                        cursor.close();
                    }
                    // Success is marked only after every filter has been processed; any exception
                    // before this point leaves the transaction unmarked.
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return collection;
            }
        }
        return collection;
    }

    @Override
    public final void onPostExecute(Object o) {
        // The background result is cast to ChartListItemBase; super runs first, then the callback
        // receives the same object.
        ChartListItemBase items = (ChartListItemBase) o;
        super.onPostExecute(items);
        resultHandler.onResult(items);
    }

    /**
     * The progress title always uses the generic loading string; the group uuid fixed here decides
     * the query and item type for the whole run.
     */
    public LoadChartsTask(ResourceProvider res, ResultCallback resultCallback, String groupUuid) {
        super(res, R.string.async_data_loading);
        resultHandler = resultCallback;
        parentUuid = groupUuid;
    }
}
