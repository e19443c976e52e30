/*
 * Writes the cells of a chart grid, and the parts of each cell, through the statements cached by
 * CachedStatementTable. kind selects the table: 0 for cht_positions with one row per cell, any
 * other value for cht_properties with one row per part. saveCells compares each cell or part with
 * its stored id and state, then inserts, updates, deletes or skips it, keeping the stored id on
 * the object in step. prepareStatements has to run first, because saveCells executes the cached
 * statements.
 */
package app.catalog.tables;

import android.content.Context;

import app.chart.Cell;
import app.chart.CellPart;
import app.sqlite.BindArg;
import app.sqlite.DatabaseTable;
import app.widgets.BorderAction;
import app.widgets.CellBorderStyle;
import appbar.TypedDispatcher;

public final class ChartPlacementTable extends CachedStatementTable {
    /**
     * Set at construction; every table name, column list and key depends on it.
     */
    public final int kind;

    @Override
    public final String getTable(int purpose) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                return "cht_positions";
            default:
                return "cht_properties";
        }
    }

    @Override
    public final void addColumns(TypedDispatcher values) {
        switch (kind) {
            case 0:
                values.addNonBlank("FK_cps_cht", "FK_cps_ptp", "cps_row", "cps_column", "cps_color", "cps_background");
                return;
            default:
                values.addNonBlank("FK_cpi_cps", "FK_cpi_prt", "cpi_color");
                return;
        }
    }

    @Override
    public final String getTableName2() {
        int kind = this.kind;
        switch (kind) {
            case 0:
                return "PK_cps";
            default:
                return "PK_cpi";
        }
    }

    @Override
    public final String getPrefix() {
        int kind = this.kind;
        switch (kind) {
            case 0:
                return "cps";
            default:
                return "cpi";
        }
    }

    // Kind 0 stores the cell itself, any other kind stores the cell's parts.
    public final void saveCells(int column, int row, Cell cell) {
        switch (kind) {
            case 0: {
                // pendingState is the cell's row id, and it is null while the cell is not stored.
                Long cellId = cell.pendingState;
                CellBorderStyle positionType = cell.getType();
                byte typeCode = CellBorderStyle.toCode(positionType);
                // There are four outcomes. An unstored blank cell does nothing, an unstored
                // non-blank cell is inserted, a stored non-blank cell is updated if it changed,
                // and a stored blank cell is deleted.
                if (cellId == null) {
                    if (!cell.isBlank()) {
                        // The new row id becomes pendingState. Column and row are recorded so that
                        // later calls can compare against them through differsFrom.
                        cell.pendingState = executeBound(insertStatement, 2,
                                DatabaseTable.bindArg(insertValues, "FK_cps_cht", cell.chartId),
                                DatabaseTable.bindArg(insertValues, "FK_cps_ptp", typeCode),
                                DatabaseTable.bindArg(insertValues, "cps_row", row),
                                DatabaseTable.bindArg(insertValues, "cps_column", column),
                                DatabaseTable.bindArg(insertValues, "cps_color", cell.value),
                                DatabaseTable.bindArg(insertValues, "cps_background", cell.weight));
                        cell.column = column;
                        cell.row = row;
                    }
                } else {
                    String pkColumn = getTableName2();
                    if (!cell.isBlank()) {
                        // An unchanged cell is not written. The primary key is bound last,
                        // matching the WHERE placeholder that follows the SET columns.
                        if (cell.differsFrom(column, row)) {
                            executeBound(updateStatement, 3,
                                    DatabaseTable.bindArg(updateValues, "FK_cps_cht", cell.chartId),
                                    DatabaseTable.bindArg(updateValues, "FK_cps_ptp", typeCode),
                                    DatabaseTable.bindArg(updateValues, "cps_row", row),
                                    DatabaseTable.bindArg(updateValues, "cps_column", column),
                                    DatabaseTable.bindArg(updateValues, "cps_color", cell.value),
                                    DatabaseTable.bindArg(updateValues, "cps_background", cell.weight),
                                    DatabaseTable.bindArg(updateValues, pkColumn, cellId));
                            cell.column = column;
                            cell.row = row;
                        }
                    } else {
                        executeBound(deleteStatement, 4, DatabaseTable.bindArg(deleteValues, pkColumn, cellId));
                        // Clearing the id lets a later non-blank save insert a fresh row.
                        cell.pendingState = null;
                    }
                }
                return;
            }
            default:
                // Each part's offset holds its row id, null while unstored. The same four outcomes
                // apply, with active in place of non-blank and isChanged deciding whether to
                // update.
                for (CellPart part : cell.parts) {
                    BorderAction propertyType = part.kind;
                    Long partId = part.offset;
                    Long newId;
                    if (partId == null) {
                        if (!part.active) {
                            continue;
                        }
                        // The part row points at its cell through cell.pendingState, which the
                        // kind 0 branch sets, so the cell is saved before its parts.
                        BindArg[] args = {DatabaseTable.bindArg(insertValues, "FK_cpi_cps", cell.pendingState),
                                DatabaseTable.bindArg(insertValues, "FK_cpi_prt", propertyType.asByte()),
                                DatabaseTable.bindArg(insertValues, "cpi_color", part.value)};
                        newId = executeBound(insertStatement, 2, args);
                    } else {
                        String pkColumn = getTableName2();
                        if (part.active) {
                            if (part.isChanged()) {
                                BindArg[] args = {DatabaseTable.bindArg(updateValues, "FK_cpi_cps", cell.pendingState),
                                        DatabaseTable.bindArg(updateValues, "FK_cpi_prt", propertyType.asByte()),
                                        DatabaseTable.bindArg(insertValues, "cpi_color", part.value),
                                        DatabaseTable.bindArg(updateValues, pkColumn, partId)};
                                executeBound(updateStatement, 3, args);
                            }
                            // An active stored part keeps its id, so the loop skips the assignment
                            // below.
                            continue;
                        }
                        BindArg[] args = {DatabaseTable.bindArg(deleteValues, pkColumn, partId)};
                        executeBound(deleteStatement, 4, args);
                        newId = null;
                    }
                    // Stores the inserted id, or null after a delete.
                    part.offset = newId;
                }
                return;
        }
    }

    public ChartPlacementTable(Context context, int kind) {
        super(context);
        // The statements start null; prepareStatements must fill them before saveCells runs.
        this.kind = kind;
        insertStatement = null;
        updateStatement = null;
        deleteStatement = null;
    }
}
