/*
 * Fills a chart's cell matrix from the database in three passes, then deletes the rows that did
 * not fit. The first query reads the chart's position rows from table and sets each cell's id,
 * stamp, type, value and weight. The second joins table2 to cht_positions and fills the cell
 * parts. The third reads the cross rows from sync and disables the cells they span. Rows whose
 * row, column or part index fails on the matrix are logged, their ids are collected, and both
 * lists are deleted at the end.
 */
package app.task2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import appbar.TypedDispatcher;
import app.sqlite.JoinClause;
import app.sqlite.SortClause;
import app.sqlite.WhereClause;
import app.catalog.tables.ChartPlacementTable;
import app.catalog.tables.DataTable;
import app.chart.Cell;
import app.chart.CellPart;
import app.chart.Chart;
import app.widgets.CellBorderStyle;
import app.widgets.LogUtils;
import app.ui2.ResourceProvider;
import app.cursor.CursorReader;

import java.util.ArrayList;

public abstract class ChartGridLoader extends TitledActivityTask {

    public ChartGridLoader(ResourceProvider provider, int param) {
        super(provider, param);
    }

    public final void syncPositions(SQLiteDatabase db, ChartPlacementTable table, ChartPlacementTable table2, DataTable sync, Chart chart) {
        // Ids of rows that could not be placed on the grid; they are deleted at the end.
        ArrayList<Long> deleteList = new ArrayList<>();
        // Collects the same kind of ids for part rows; these are deleted from table2.
        ArrayList<Long> deleteList2 = new ArrayList<>();
        // Called before any cell access, because all three passes index chart.cells.
        chart.initCellMatrix2();
        long id = chart.chartId;

        TypedDispatcher columns = new TypedDispatcher(new String[]{
                table.getTableName2(),
                "cps_changed_at",
                "cps_row",
                "cps_column",
                "cps_color",
                "cps_background",
                "FK_cps_ptp"
        });

        WhereClause who = new WhereClause(0);
        who.addLongEquals("FK_cps_cht", id);

        String sql = table.select(columns, who, null, null);

        try (Cursor cc = db.rawQuery(sql, null)) {
            if (cc.moveToFirst()) {
                final int does = cc.getColumnIndex(table.getTableName2());
                final int regio = cc.getColumnIndex("cps_changed_at");
                final int mint = cc.getColumnIndex("cps_row");
                final int factoid = cc.getColumnIndex("cps_column");
                final int artist = cc.getColumnIndex("FK_cps_ptp");
                final int core = cc.getColumnIndex("cps_color");
                final int provide = cc.getColumnIndex("cps_background");
                do {
                    // A row with a null row or column is left alone: it neither fills a cell nor
                    // is queued for deletion.
                    if (!cc.isNull(mint) && !cc.isNull(factoid)) {
                        Long komm = cc.getLong(does);
                        int b = cc.getInt(mint);
                        int b2 = cc.getInt(factoid);
                        // An index outside chart.cells, or a failing setter, lands in the catch
                        // and queues the row id for deletion; for example, cps_row 7 when
                        // chart.cells has 5 rows throws ArrayIndexOutOfBoundsException.
                        try {
                            final Cell cell = chart.cells[b][b2];
                            cell.chartId = id;
                            cell.stamp = cc.getLong(regio);
                            cell.pendingState = komm;
                            cell.column = b2;
                            cell.row = b;
                            // FK_cps_ptp is narrowed to a byte before decoding, so only its low 8
                            // bits reach CellBorderStyle.fromCode.
                            cell.setType(CellBorderStyle.fromCode((byte) cc.getInt(artist)));
                            cell.value = cc.getInt(core);
                            cell.weight = cc.getInt(provide);
                        } catch (Exception e) {
                            LogUtils.logException(tag, e);
                            deleteList.add(komm);
                        }
                    }
                } while (cc.moveToNext());
            }
        }

        TypedDispatcher columns_ = new TypedDispatcher(new String[]{
                table2.getTableName2(),
                "cps_changed_at",
                "cps_row",
                "cps_column",
                "cpi_color",
                "FK_cpi_prt"
        });

        // Pairs FK_cpi_cps with PK_cps so that part rows can be filtered by the parent's chart id
        // and can read the parent's row and column.
        JoinClause where = new JoinClause(1, "cht_positions", null);
        where.addQuotedStringEquals("FK_cpi_cps", "PK_cps", false);
        String query = where.toString();

        WhereClause who2 = new WhereClause(0);
        who2.addLongEquals("FK_cps_cht", id);

        // The loop below does not rely on this order, because each row addresses its own slot
        // directly.
        SortClause order = new SortClause(new String[]{"cps_row", "cps_column", "FK_cpi_prt"});

        String sql2 = table2.buildSelect(columns_, query, who2, null, order);

        try (Cursor cc = db.rawQuery(sql2, null)) {
            if (cc.moveToFirst()) {
                final int does = cc.getColumnIndex(table2.getTableName2());
                final int regio = cc.getColumnIndex("cps_changed_at");
                final int mint = cc.getColumnIndex("cps_row");
                final int factoid = cc.getColumnIndex("cps_column");
                final int part = cc.getColumnIndex("FK_cpi_prt");
                final int core = cc.getColumnIndex("cpi_color");
                do {
                    if (!cc.isNull(mint) && !cc.isNull(factoid)) {
                        Long pos_id = cc.getLong(does);
                        int b = cc.getInt(mint);
                        int b2 = cc.getInt(factoid);
                        try {
                            // FK_cpi_prt indexes the cell's parts array, so a part number past its
                            // length, or a bad row or column, is caught and queued for deletion
                            // from table2.
                            CellPart cellPart = chart.cells[b][b2].parts[cc.getInt(part)];
                            cellPart.offset = pos_id;
                            cellPart.stamp = cc.getLong(regio);
                            cellPart.value = cc.getInt(core);
                            cellPart.active = true;
                        } catch (Exception e) {
                            LogUtils.logException(tag, e);
                            deleteList2.add(pos_id);
                        }
                    }
                } while (cc.moveToNext());
            }
        }

        // Cross rows are clipped to this count; a run that starts at column 3 with length 10 on a
        // 6-column chart disables columns 3, 4 and 5.
        int c = chart.columnCount;

        // Cells covered by a cross row are disabled.
        try (Cursor ca = db.rawQuery(sync.queryCrossRow(id), null)) {
            if (ca.moveToFirst()) {
                final int artist = ca.getColumnIndex("crw_row");
                final int part = ca.getColumnIndex("crw_start_column");
                final int itemRows = ca.getColumnIndex("crw_length");
                do {
                    // Null values read as -1. A -1 length leaves the range empty, while a -1 row
                    // or start column throws on the first cell access, and that error is only
                    // logged.
                    final int row = CursorReader.readInt(ca, artist, -1);
                    final int startColumn = CursorReader.readInt(ca, part, -1);
                    final int length = CursorReader.readInt(ca, itemRows, -1);

                    try {
                        for (int c2 = startColumn; c2 < Math.min((startColumn + length), c); c2++) {
                            chart.cells[row][c2].setEnabled(false);
                        }
                    } catch (Exception e) {
                        LogUtils.logException(tag, e);
                    }
                } while (ca.moveToNext());
            }
        }

        // Deletion runs only after every cursor is closed, and a failure is logged without being
        // rethrown, so the rows stay in place.
        if (deleteList.size() > 0) {
            try {
                table.deleteIdList(db, deleteList);
            } catch (Exception e) {
                LogUtils.logError(tag, "sqlChtPositions.deletePositions");
                LogUtils.logException(tag, e);
            }
        }

        if (deleteList2.size() > 0) {
            try {
                table2.deleteIdList(db, deleteList2);
            } catch (Exception e) {
                LogUtils.logError(tag, "sqlChtProperties.deletePositions");
                LogUtils.logException(tag, e);
            }
        }
    }
}
