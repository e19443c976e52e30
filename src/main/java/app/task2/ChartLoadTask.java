/*
 * Loads charts by ID on a background thread and passes the list to a ListCallback when done.
 * doInBackground takes the app-wide session lock, opens a transaction and calls loadCharts. For
 * each ID, loadCharts reads the chart row and its joined text rows into a Chart, syncs its
 * placements with syncPositions and then clears its change tracking. onPostExecute runs the base
 * cleanup first and then calls the callback.
 */
package app.task2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.ads2.CommonUtilsKt;
import app.catalog.tables.ChartPlacementTable;
import app.catalog.tables.ChartTable;
import app.catalog.tables.DataTable;
import app.chart.Chart;
import app.cursor.CursorReader;
import app.ui2.ResourceProvider;
import app.widgets.LogUtils;
import de.mitalio.conligata.App;
import de.mitalio.conligata.gui.activities.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public final class ChartLoadTask extends ChartGridLoader {
    /**
     * Called with the result list in onPostExecute, so it must be non-null.
     */
    public final ListCallback callback;

    public ChartLoadTask(final ResourceProvider owner, final ListCallback callback, final int listId) {
        super(owner, listId);

        this.callback = callback;
    }

    @Override
    public final Object doInBackground(final Object[] params) {
        // params must be a Long[]; any other array type fails this cast.
        final Long[] chartIds = (Long[]) params;
        ArrayList<Chart> ret;

        // The lock serializes this work with other holders of sessionLock. endTransaction in
        // finally runs even when loading throws, and setTransactionSuccessful is reached only when
        // loadCharts returns normally.
        synchronized (App.sessionLock) {
            final SQLiteDatabase db = App.getDatabase(this.getActivity());
            db.beginTransaction();
            try {
                final BaseActivity ctx = this.getActivity();
                this.handler = this.handler;
                ret = this.loadCharts(ctx, db, new ChartTable(ctx), chartIds);

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        return ret;
    }

    /**
     * Load all charts by ID.
     */
    public final ArrayList<Chart> loadCharts(final Context ctx, final SQLiteDatabase db, final ChartTable cht, final Long... chartID) {
        // Returns one Chart per non-null ID in input order, and an empty list when chartID is null
        // or empty. Null IDs are logged and skipped, so {5, null, 7} yields two charts.
        final ArrayList<Chart> ret = new ArrayList<>();
        if ((chartID != null) && (chartID.length > 0)) {
            // The two placement tables (indexes 0 and 1) and the data table are built once and
            // reused by syncPositions for every chart.
            final ChartPlacementTable loc0 = new ChartPlacementTable(ctx, 0);
            final ChartPlacementTable loc1 = new ChartPlacementTable(ctx, 1);
            final DataTable dta0 = new DataTable(ctx, 0);

            for (final Long id : chartID) {
                if (id != null) {
                    // The chart is added before its query runs, so an ID with no matching row
                    // still appears as a default Chart that goes through syncPositions and
                    // resetChanges2.
                    final Chart missingChart = new Chart(ctx);
                    ret.add(missingChart);

                    //region Query chart
                    try (final Cursor crs = db.rawQuery(cht.selectById(id), null)) {
                        if (crs.moveToFirst()) {
                            // Get column index once
                            final int colChartID = crs.getColumnIndex("PK_ctx");
                            final int colChartLanguage = crs.getColumnIndex("ctx_language");
                            final int colChartName = crs.getColumnIndex("ctx_name");
                            final int colChartDescription = crs.getColumnIndex("ctx_description");
                            final int colExportText = crs.getColumnIndex("ctx_is_visible");
                            final int colDataGap = crs.getColumnIndex("ctx_cht_position");
                            final int colWidth = crs.getColumnIndex("ctx_cht_width");
                            final int colWidthUnit = crs.getColumnIndex("ctx_cht_width_unit");
                            final int colBorder = crs.getColumnIndex("ctx_cht_border");
                            final int colBorderUnit = crs.getColumnIndex("ctx_cht_border_unit");

                            // Chart properties
                            missingChart.chartId = CursorReader.getLong(crs, crs.getColumnIndex("PK_cht"), 0L);
                            // Chart-level fields come from the first joined row only; nullable IDs
                            // use getLongOrNull, a null chartTypeId becomes 0 and a null changedAt
                            // becomes -1.
                            missingChart.artId = CursorReader.getLongOrNull(crs, crs.getColumnIndex("FK_cht_art"));
                            missingChart.sourceChartId = CursorReader.getLongOrNull(crs, crs.getColumnIndex("FK_cht_source_cht"));
                            missingChart.chartTypeId = CommonUtilsKt.longOrDefault(CursorReader.getLongOrNull(crs, crs.getColumnIndex("FK_cht_cty")), 0);
                            missingChart.changedAt = CommonUtilsKt.longOrDefault(CursorReader.getLongOrNull(crs, crs.getColumnIndex("cht_changed_at")), -1L);
                            missingChart.uuid = CursorReader.getString(crs, crs.getColumnIndex("cht_uuid"));
                            // Must follow the uuid assignment so it sees the new value.
                            missingChart.loadUuid();
                            missingChart.viewFlags = CursorReader.getLongOrNull(crs, crs.getColumnIndex("cht_view_flags"));
                            missingChart.columnCount = CursorReader.getInt(crs, crs.getColumnIndex("cht_column_count"), 0);
                            missingChart.rowCount = CursorReader.getInt(crs, crs.getColumnIndex("cht_row_count"), 0);
                            missingChart.rowStep = CursorReader.getInt(crs, crs.getColumnIndex("cht_row_step"), 0);
                            missingChart.offsetX = CursorReader.getFloat(crs, crs.getColumnIndex("cht_view_offset_x"));
                            missingChart.offsetY = CursorReader.getFloat(crs, crs.getColumnIndex("cht_view_offset_y"));
                            missingChart.scale = CursorReader.getFloat(crs, crs.getColumnIndex("cht_view_scale"));
                            missingChart.colorTile = CursorReader.getInt(crs, crs.getColumnIndex("cht_color_tile"), 0);
                            missingChart.colorTileAdd = CursorReader.getInt(crs, crs.getColumnIndex("cht_color_add"), 0);
                            missingChart.background = CursorReader.getInt(crs, crs.getColumnIndex("cht_background"), 0);
                            // This and the other boolean fields treat any non-zero integer as true
                            // and a null value, read as the default 0, as false.
                            missingChart.useDefaultGroup = CursorReader.getInt(crs, crs.getColumnIndex("cag_is_default"), 0) != 0;
                            missingChart.numberColor = CursorReader.getInt(crs, crs.getColumnIndex("cht_number_color"), 0);
                            missingChart.numberBackground = CursorReader.getInt(crs, crs.getColumnIndex("cht_number_background"), 0);
                            missingChart.numberTextColor = CursorReader.getInt(crs, crs.getColumnIndex("cht_number_text_color"), 0);
                            missingChart.columnsNumberType = CursorReader.getInt(crs, crs.getColumnIndex("cht_columns_number_type"), 0);
                            missingChart.columnsNumberSteps = CursorReader.getInt(crs, crs.getColumnIndex("cht_columns_number_steps"), 0);
                            missingChart.columnsNumberLast = CursorReader.getInt(crs, crs.getColumnIndex("cht_columns_number_last"), 0) != 0;
                            missingChart.columnsNumberPreLast = CursorReader.getInt(crs, crs.getColumnIndex("cht_columns_number_pre_last"), 0) != 0;
                            missingChart.columnsTextTop = CursorReader.getString(crs, crs.getColumnIndex("cht_columns_number_text_top"));
                            missingChart.columnsTextBottom = CursorReader.getString(crs, crs.getColumnIndex("cht_columns_number_text_bottom"));
                            missingChart.rowsNumberType = CursorReader.getInt(crs, crs.getColumnIndex("cht_rows_number_type"), 0);
                            missingChart.rowsNumberSteps = CursorReader.getInt(crs, crs.getColumnIndex("cht_rows_number_steps"), 0);
                            missingChart.rowsNumberLast = CursorReader.getInt(crs, crs.getColumnIndex("cht_rows_number_last"), 0) != 0;
                            missingChart.rowsNumberPreLast = CursorReader.getInt(crs, crs.getColumnIndex("cht_rows_number_pre_last"), 0) != 0;
                            missingChart.rowsTextLeft = CursorReader.getString(crs, crs.getColumnIndex("cht_rows_number_text_left"));
                            missingChart.rowsTextRight = CursorReader.getString(crs, crs.getColumnIndex("cht_rows_number_text_right"));

                            //region Text JOIN
                            while (true) {
                                // Each joined row carries one language's text, and setTextValue
                                // and setTextUnit are keyed by that row's ID and language, so
                                // every language is kept. The scalar fields below are overwritten
                                // on each row and end up with the values from the last row.
                                final long chartID2 = crs.getLong(colChartID);
                                final String chartLanguage = crs.getString(colChartLanguage);

                                missingChart.setTextValue(chartID2, chartLanguage, crs.getString(colChartName));
                                missingChart.setTextUnit(chartID2, chartLanguage, crs.getString(colChartDescription));
                                missingChart.textExport = crs.getInt(colExportText) != 0;

                                missingChart.position = crs.getInt(colDataGap);
                                missingChart.width = crs.getInt(colWidth);
                                missingChart.widthUnit = crs.getString(colWidthUnit);
                                missingChart.border = crs.getInt(colBorder);
                                missingChart.borderUnit = crs.getString(colBorderUnit);
                                // The loop starts on the row reached by moveToFirst and ends after
                                // the last row.
                                if (!crs.moveToNext())
                                    break;
                            }
                            //endregion
                        }
                    }
                    //endregion

                    // region Relocations
                    this.syncPositions(db, loc0, loc1, dta0, missingChart);
                    // endregion

                    missingChart.resetChanges2(true);
                } else {
                    // A null ID adds nothing to the result list.
                    LogUtils.logError(this.tag, "chartID is null!");
                }
            }
        }

        return ret;
    }

    @Override
    public final void onPostExecute(final Object result) {
        // result is the ArrayList from doInBackground; the base cleanup (dialog dismissal and
        // counter decrement) runs before the callback receives the data.
        final List data = (List) result;
        super.onPostExecute(data);

        this.callback.onLoaded(data);
    }
}
