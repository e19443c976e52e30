/*
 * Saves the charts passed to execute into the app database, renders their images into the cache
 * directory and shows a toast per chart. It holds App.sessionLock and a wake lock for the batch,
 * and writes each chart in its own transaction. Legends from the chart chartId are copied onto the
 * saved chart unless that chart uses the default group or chartId is -1. Image rendering happens
 * after the transaction ends, so a rendering failure leaves the saved rows in place. Without a
 * database nothing is written and no toast is shown.
 */
package app.task2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.PowerManager;
import android.widget.Toast;

import de.mitalio.conligata.App;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;

import app.ads2.CodecUtils;
import app.ads2.KnittingChartRenderer;
import app.ads2.StringUtils;
import app.catalog.tables.ChartPositionTextTable;
import app.catalog.tables.DataTable;
import app.chart.Chart;
import app.chart2.ChartRenderer;
import app.parcel.AppHelpers;
import app.sqlite.BindArg;
import app.sqlite.DatabaseTable;
import app.sqlite.JoinClause;
import app.sqlite.SortClause;
import app.sqlite.ValueCondition;
import app.sqlite.WhereClause;
import app.cursor.CursorReader;
import app.widgets.ChartUtils;
import app.widgets.LogUtils;
import app.widgets.TaskHolder;
import appbar.TypedDispatcher;

public final class SaveDataTask extends ProgressTask {
    /**
     * sourceName and dataSource are passed unchanged to Chart.saveChart for every chart in the
     * batch.
     */
    public final String sourceName;
    /**
     * The chart whose legends copyLegends reads; -1 turns legend copying off.
     */
    public final long chartId;
    public final ChartRenderer dataSource;
    /**
     * Set from each chart's useDefaultGroup as it is saved; true means legend copying was skipped
     * for that chart.
     */
    public boolean skipLegends;

    public SaveDataTask(BaseActivity activity, TaskHolder holder, final String sourceName, final ChartRenderer dataSource, final long chartId) {
        super(activity, holder);
        this.chartId = chartId;
        this.sourceName = sourceName;
        this.dataSource = dataSource;
        if (this.dialog != null) {
            this.dialog.setTitle(R.string.app_name);
        }
        if (this.dialog != null) {
            this.dialog.setContent(this.dialog.getBuilder().getContext().getString(R.string.async_data_saving));
        }
    }

    @Override
    public final Object doInBackground(final Object... params) {
        // Charts are taken as Chart[], and this cast sits outside the try block, so a wrong
        // argument type is not caught here.
        final Chart[] charts = (Chart[]) params;
        try {
            synchronized (App.sessionLock) {
                BaseActivity activity = getActivity();
                PowerManager.WakeLock wl = CursorReader.acquireWakeLock(1000L * 60, activity, this.getClass().getName());
                try {
                    SQLiteDatabase db = App.getDatabase(activity);
                    if (db != null) {
                        String language = activity.getString(R.string.mdt_language);
                        String targetDir = activity.getCacheDir().getAbsolutePath();
                        for (Chart chart : charts) {
                            // If saveChart or copyLegends throws, endTransaction rolls back only
                            // this chart. The exception then leaves the loop for the outer catch,
                            // so the remaining charts are not saved.
                            db.beginTransaction();
                            try {
                                chart.saveChart(db, targetDir, this, this.sourceName, this.dataSource);
                                // Assigns skipLegends as a side effect. copyLegends runs only when
                                // useDefaultGroup is false and chartId is not -1, and it targets
                                // the chart's chartId as it stands after saveChart.
                                if (!(this.skipLegends = chart.useDefaultGroup) && (this.chartId != -1)) {
                                    copyLegends(activity, db, chart.chartId);
                                }
                                // Without this call, endTransaction rolls back the chart and any
                                // copied legends.
                                db.setTransactionSuccessful();
                            } finally {
                                db.endTransaction();
                            }
                            final String name = CodecUtils.unwrapParagraph(chart.getNameForLanguage(language));
                            try {
                                // Cleared so a failure toast shows only the message set while
                                // rendering this chart.
                                LogUtils.lastMessage = "";
                                final String id = chart.getOrCreateUuid();
                                // Rendering runs outside the transaction; a failure here only
                                // changes which toast is shown and does not stop the loop.
                                if (KnittingChartRenderer.saveChartImages(
                                        activity, targetDir, id,
                                        chart.columnCount, chart.rowCount, chart, chart.cells)) {
                                    showToast(Toast.LENGTH_SHORT, activity.getString(R.string.info_data_saved, name));
                                } else {
                                    showFormattedToast(R.string.error_create_thumbnail, Toast.LENGTH_LONG, name, LogUtils.lastMessage);
                                }
                            } catch (final Throwable tr) {
                                LogUtils.logException(tag, tr);
                                showFormattedToast(R.string.error_create_thumbnail, Toast.LENGTH_LONG, name, tr.getMessage());
                            }
                        }
                    }
                } finally {
                    if (wl != null) {
                        // A RuntimeException from release is logged here instead of reaching the
                        // outer catch, where it would show a toast or replace an exception already
                        // leaving the try block.
                        try {
                            wl.release();
                        } catch (final RuntimeException ignore) {
                            LogUtils.logException(tag, ignore);
                        }
                    }
                }
            }
        } catch (final Throwable tr) {
            showToast(Toast.LENGTH_LONG, tr.getMessage());
            LogUtils.logException(tag, tr);
        }
        return null;
    }

    // Copies the legend entries of chart chartId to the chart targetChartId.
    public final void copyLegends(BaseActivity activity, SQLiteDatabase db, long targetChartId) {
        // Used only for rows whose token is cpx; rows with token cyx go through a second table
        // created with 1 and through DataTable.
        final ChartPositionTextTable chartPartTable = new ChartPositionTextTable(activity, 0);
        {
            // The cursor later looks these columns up by their unqualified names.
            final TypedDispatcher select = new TypedDispatcher(new String[]{
                    DatabaseTable.qualify("a1", "token"),
                    DatabaseTable.qualify("a1", "txt_language"),
                    DatabaseTable.qualify("a1", "ptp_list"),
                    DatabaseTable.qualify("a1", "prt_list"),
                    DatabaseTable.qualify("a1", "column_list"),
                    DatabaseTable.qualify("a1", "cps_background"),
                    DatabaseTable.qualify("a1", "txt_name"),
                    DatabaseTable.qualify("a1", "txt_description")
            });

            final StringBuilder sb = new StringBuilder();
            sb.append("   SELECT DISTINCT ");
            sb.append(select);
            sb.append("     FROM ");
            sb.append(DatabaseTable.alias("view_legends", "a1"));

            // Joins a second view_legends row a2 that belongs to targetChartId and matches a1 on
            // token, language, ptp_list, prt_list, column_list and cps_background.
            final JoinClause jc = AppHelpers.appendAndCreateHelper(sb, DatabaseTable.NEWLINE, 1, "view_legends", "a2");
            jc.addNullableLongEquals(targetChartId, DatabaseTable.qualify("a2", "PK_cht"));
            jc.add(new ValueCondition(DatabaseTable.qualify("a2", "txt_id"), 4));
            jc.addQuotedStringEquals(DatabaseTable.qualify("a2", "token"), DatabaseTable.qualify("a1", "token"), false);
            jc.addQuotedStringEquals(DatabaseTable.qualify("a2", "txt_language"), DatabaseTable.qualify("a1", "txt_language"), false);
            jc.addQuotedStringEquals(DatabaseTable.qualify("a2", "ptp_list"), DatabaseTable.qualify("a1", "ptp_list"), false);
            jc.addQuotedStringEquals(DatabaseTable.qualify("a2", "prt_list"), DatabaseTable.qualify("a1", "prt_list"), false);
            jc.addQuotedStringEquals(DatabaseTable.qualify("a2", "column_list"), DatabaseTable.qualify("a1", "column_list"), false);
            jc.addQuotedStringEquals(DatabaseTable.qualify("a2", "cps_background"), DatabaseTable.qualify("a1", "cps_background"), false);
            sb.append(jc.toString());

            // Restricts a1 to legend rows of the source chart chartId.
            final WhereClause wc = new WhereClause(0);
            wc.addNullableLongEquals(this.chartId, DatabaseTable.qualify("a1", "PK_cht"));
            wc.add(new ValueCondition(DatabaseTable.qualify("a1", "txt_id"), 5));
            sb.append(wc.buildWhere(true));

            // Sorting by language first keeps each language's rows together, which the
            // successorIdx reset in the loop relies on; within a language, rows follow txt_sort.
            sb.append(new SortClause(new String[]{
                    DatabaseTable.qualify("a1", "txt_language") + DatabaseTable.collateLocalized(),
                    DatabaseTable.qualify("a1", "txt_sort"),
                    DatabaseTable.qualify("a1", "prt_list"),
                    DatabaseTable.qualify("a1", "column_list"),
                    DatabaseTable.qualify("a1", "cps_background")
            }));

            // The cursor is closed by try-with-resources, and an empty result inserts nothing.
            try (final Cursor cursor = db.rawQuery(sb.toString(), null)) {
                if (cursor.moveToFirst()) {
                    final int tokenIndex = cursor.getColumnIndex("token");
                    final int languageIndex = cursor.getColumnIndex("txt_language");
                    final int partIndex = cursor.getColumnIndex("ptp_list");
                    final int typeIndex = cursor.getColumnIndex("prt_list");
                    final int sortIndex = cursor.getColumnIndex("column_list");
                    final int bgIndex = cursor.getColumnIndex("cps_background");
                    final int nameIndex = cursor.getColumnIndex("txt_name");
                    final int descIndex = cursor.getColumnIndex("txt_description");

                    final ChartPositionTextTable chartLegendTable = new ChartPositionTextTable(activity, 1);
                    String prevLanguage = null;
                    int successorIdx = 0;
                    do {
                        final String token = cursor.getString(tokenIndex);
                        final String language = cursor.getString(languageIndex);
                        final String prts = cursor.getString(partIndex);
                        final String types = cursor.getString(typeIndex);
                        final String sorts = cursor.getString(sortIndex);
                        final int cpsBg = cursor.getInt(bgIndex);
                        final String name = cursor.getString(nameIndex);
                        final String description = cursor.getString(descIndex);
                        // successorIdx restarts for each language, so inserted rows are numbered
                        // 1, 2, 3 and on within each language. Example: rows en/cpx, en/cyx and
                        // de/cyx get 1, 2 and 1.
                        if (StringUtils.compare(prevLanguage, language) != 0) {
                            prevLanguage = language;
                            successorIdx = 0;
                        }

                        // Rows with any token other than cpx or cyx are skipped and do not advance
                        // successorIdx.
                        if (StringUtils.compare(token, "cpx") == 0) {
                            // For cpx rows the ptp_list column must hold a single number;
                            // otherwise a NumberFormatException escapes copyLegends and rolls back
                            // the chart's transaction in doInBackground.
                            final long partId = Long.parseLong(prts);
                            successorIdx += 1;
                            final BindArg[] args = chartPartTable.buildInsertValues(targetChartId, partId, true, successorIdx, language, name, description, cpsBg);
                            chartPartTable.executeWithArgs(db, chartPartTable.buildInsert(chartPartTable.buildColumns(false, true)), 2, args);
                        } else if (StringUtils.compare(token, "cyx") == 0) {
                            successorIdx += 1;
                            final TypedDispatcher values = new TypedDispatcher();
                            chartLegendTable.addColumns(values);
                            final BindArg[] args = chartLegendTable.buildLegendValues(values, targetChartId, true, successorIdx, language, name, description).toLineArray();
                            // The id returned by this insert links the property-type-part rows
                            // inserted below to the new legend row.
                            final Long cpsId = chartLegendTable.executeWithArgs(db, chartLegendTable.buildInsert(chartLegendTable.buildColumns(false, true)), 2, args);

                            // Values from ptp_list end up as prtFk below, and values from prt_list
                            // as ptpFk.
                            final String[] partIds = ChartUtils.splitOrDefault(prts);
                            final String[] typeIds = ChartUtils.splitOrDefault(types);
                            final String[] sortIds = ChartUtils.splitOrDefault(sorts);
                            // Entries are paired by position, and extra entries in longer lists
                            // are dropped. Example: lists of 2, 1 and 2 entries give len 1, so
                            // only the first triple is inserted.
                            final int len = Math.min(Math.min(partIds.length, typeIds.length), sortIds.length);
                            final DataTable table = new DataTable(activity, 11);
                            for (int i = 0; i < len; i++) {
                                final long ptpFk = Long.parseLong(typeIds[i]);
                                final long prtFk = Long.parseLong(partIds[i]);
                                final int column = Integer.parseInt(sortIds[i]);
                                table.insertPropertyTypePart(db, cpsId, ptpFk, prtFk, column);
                            }
                        }
                    } while (cursor.moveToNext());
                }
            }
        }
    }
}
