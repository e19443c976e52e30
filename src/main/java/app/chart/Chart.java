/*
 * Holds a chart as a cells[row][column] matrix of Cell objects plus display settings and
 * per-language Checkpoints, and writes it to SQLite. Most editable fields have a saved twin:
 * resetChanges2 copies values across and hasChanges compares them. changeCellCount,
 * recreateCellMatrixWithBorders2 and recreateCellMatrix2 resize the matrix; cells dropped by the
 * first two are emptied by removeNonEmptyCells and queued in changedCells. saveChart deletes the
 * stored placements of those queued cells, writes every current cell, the cross-row records and
 * the change time, then resets the saved state. analyseBorders2 has to run first so the saved
 * borders describe the current matrix when recreateCellMatrixWithBorders2 compares against them.
 */
package app.chart;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.Toast;

import de.mitalio.conligata.App;
import de.mitalio.conligata.R;
import de.mitalio.conligatalib.container.charts.ChartCellAddContainer;
import de.mitalio.conligatalib.container.charts.ChartCellContainer;
import de.mitalio.conligatalib.container.charts.ChartContainer;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import java.util.HashMap;

import app.ads2.CodecUtils;
import app.ads2.CommonUtilsKt;
import app.ads2.StringUtils;

import androidx.preference.PreferenceManager;

import appbar.TypedDispatcher;
import app.backup.SelectItemList;
import app.catalog.tables.ArtistTable;
import app.catalog.tables.ChartContextTable;
import app.catalog.tables.ChartGroupTable;
import app.catalog.tables.ChartPlacementTable;
import app.catalog.tables.ChartPositionTextTable;
import app.catalog.tables.ChartTable;
import app.catalog.tables.CrossRow;
import app.catalog.tables.DataTable;
import app.chart.copy.ChartCopyControl;
import app.chart.editor.CheckBoxList;
import app.chart2.ChartRenderer;
import app.knitting.KnittingGrid;
import app.parcel.AppHelpers;
import app.sqlite.BindArg;
import app.sqlite.CompoundClause;
import app.sqlite.ConditionBuilder;
import app.sqlite.DatabaseTable;
import app.sqlite.ValueCondition;
import app.sqlite.WhereClause;
import app.widgets.BorderAction;
import app.widgets.CellBorderStyle;
import app.widgets.ChartUtils;
import app.widgets.LogUtils;
import soldadex.ChartBordersTarget;
import fileutils.ProgressListener;

/**
 * Serializable, but context is transient; after deserialization getContext refills it from the
 * current activity on first use.
 */
public final class Chart implements KnittingGrid, ChartBordersTarget, Grid, Serializable {

    /**
     * Tag passed to every LogUtils call in this class.
     */
    public final transient String logTag = Chart.class.getSimpleName();
    /**
     * Five consecutive Integer codes, 0 through 4, each built from the previous one plus one.
     */
    public static final Integer ITEM_TYPE_0 = 0;
    public static final Integer ITEM_TYPE_1 = ITEM_TYPE_0 + 1;
    public static final Integer ITEM_TYPE_2 = ITEM_TYPE_1 + 1;
    public static final Integer ITEM_TYPE_3 = ITEM_TYPE_2 + 1;
    public static final Integer ITEM_TYPE_4 = ITEM_TYPE_3 + 1;
    /**
     * fromContainer compares a container's group UUID with this value, treating a missing group as
     * equal to it, to decide useDefaultGroup.
     */
    private static final String DEFAULT_GROUP = "BEA821D3-14A5-4F0B-85E6-43767222906E";
    /**
     * Written to FK_cht_cty on save; fromContainer falls back to 0 when the container has none.
     */
    public long chartTypeId = 0;
    /**
     * Stays -1 until loaded or saved; saveChart sets it to the save time in whole seconds.
     */
    public long changedAt = -1;
    /**
     * Null until the first save; hasChanges reports a change while it is null, and saveChart
     * replaces it with the id returned by insertOrUpdate.
     */
    public Long chartId;
    /**
     * When null at save time, saveChart fills it from ArtistTable.findIdOrDefault.
     */
    public Long artId;
    public Long sourceChartId;
    /**
     * True selects the default group id on save; false looks the group up by the groupUUID passed
     * to saveChart.
     */
    public boolean useDefaultGroup = true;
    /**
     * Raw map from language code to Checkpoint, so every read casts the value. saveChart deletes
     * entries marked dirty from the database and then from this map.
     */
    public final HashMap translations = new HashMap(); // key: language, value: Checkpoint
    public String columnsTextTop;
    public String columnsTextBottom;
    public String rowsTextLeft;
    public String rowsTextRight;
    /**
     * Set in fromContainer, which defaults it to false when the container leaves it empty.
     */
    public boolean textExport = true;
    /**
     * Last stored view position and zoom; saveChart rewrites the chart row when they differ from
     * the renderer's values, and substitutes 1, 1 and 0 when they are null.
     */
    public Float offsetX;
    public Float offsetY;
    public Float scale;
    /**
     * Indexed as cells[row][column]. The resize methods build arrays sized rowCount by columnCount
     * and fill the empty slots with fresh cells; the field is null until initCellMatrix2 or
     * fromContainer builds it.
     */
    public Cell[][] cells;
    /**
     * Holds uuid as of the last resetChanges2; hasChanges reports a change when the two differ or
     * uuid is empty.
     */
    public String savedUuid = "";
    public String uuid = "";
    /**
     * Cells taken out of the matrix by removeNonEmptyCells, already set to empty; saveChart
     * deletes their stored placements and then clears the list.
     */
    public final ArrayList<Cell> changedCells = new ArrayList<>();
    /**
     * Timestamp name generated once by getFileName and reused, so repeated calls give the same
     * file name.
     */
    public String fallbackName = null;

    /**
     * Each savedX field is the value of X at the last resetChanges2 or at construction and is
     * compared by hasChanges; the saved border fields are written by analyseBorders2 instead.
     */
    public int savedColumnCount;
    public int columnCount;
    public int savedRowCount;
    public int rowCount;
    public int savedRowStep;
    public int rowStep;
    public int savedBackground;
    public int background;
    public int savedColorTile;
    public int colorTile;
    public int savedColorAdd;
    public int colorTileAdd;
    public long savedViewFlags;
    public long viewFlags;
    /**
     * Number styling defaults; fromContainer restores the same defaults when the container leaves
     * these values empty.
     */
    public int numberColor = Color.BLACK;
    public int numberBackground = 0xffd0d0d0;
    public int numberTextColor = Color.BLACK;
    public int columnsNumberType = 0;
    public int columnsNumberSteps = 5;
    public boolean columnsNumberLast = true;
    public boolean columnsNumberPreLast = false;
    public int rowsNumberType;
    public int rowsNumberSteps = 5;
    public boolean rowsNumberLast = true;
    public boolean rowsNumberPreLast = false;
    /**
     * Bounds of the non-blank content found by analyseBorders2, excluding side columns; a min
     * greater than its max means no content was found.
     */
    public int minCol;
    public int maxCol;
    public int minRow;
    public int maxRow;
    /**
     * Border widths measured by analyseBorders2; recreateCellMatrixWithBorders2 treats the saved
     * set as the layout of the current matrix and the other set as the wanted layout.
     */
    public int savedLeftBorder;
    public int savedRightBorder;
    public int savedTopBorder;
    public int savedBottomBorder;
    public boolean savedSideBorder;
    public int leftBorder;
    public int rightBorder;
    public int topBorder;
    public int bottomBorder;
    public boolean hasSideBorder;
    /**
     * Undo stack; the resize and visibility methods push commands onto it when asked.
     */
    public final CommandStack history = new CommandStack();
    public transient Context context;
    /**
     * Layout values written with every language context row on save.
     */
    public int position;
    public int savedPosition;
    public int width;
    public int savedWidth;
    public String widthUnit;
    public String savedWidthUnit;
    public int border;
    public int savedBorder;
    public String borderUnit;
    public String savedBorderUnit;
    /**
     * Progress bookkeeping for saveChart: publishProgress counts each step in progressCount and
     * reports it against progressTotal at most about every 100 ms.
     */
    public long lastProgressTime;
    public int progressCount;
    public int progressTotal;

    /**
     * Reads the initial column count, row count and row step from the default shared preferences,
     * falling back to resource integers, and sets each saved twin equal to its value. The cell
     * matrix is not created here; callers run initCellMatrix2 or fromContainer before anything
     * touches cells.
     */
    public Chart(Context context) {
        this.context = context;
        bottomBorder = 0;
        topBorder = 0;
        rightBorder = 0;
        leftBorder = 0;
        maxRow = 0;
        minRow = 0;
        maxCol = 0;
        minCol = 0;
        rowsNumberPreLast = false;
        rowsNumberLast = true;
        rowsNumberSteps = 5;
        columnsNumberPreLast = false;
        columnsNumberLast = true;
        savedSideBorder = hasSideBorder = false;
        savedBottomBorder = bottomBorder;
        savedTopBorder = topBorder;
        savedRightBorder = rightBorder;
        savedLeftBorder = leftBorder;
        columnsNumberSteps = 5;
        columnsNumberType = 0;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        Resources resources = context.getResources();
        columnCount = savedColumnCount = ChartUtils.getIntPreference(sharedPreferences, resources.getString(R.string.pref_chart_knitting_init_column_count_id), resources.getInteger(R.integer.def_knitting_stitches));
        rowCount = savedRowCount = ChartUtils.getIntPreference(sharedPreferences, resources.getString(R.string.pref_chart_knitting_init_row_count_id), resources.getInteger(R.integer.def_knitting_rows));
        rowStep = savedRowStep = ChartUtils.getIntPreference(sharedPreferences, resources.getString(R.string.pref_chart_knitting_init_row_step_id), resources.getInteger(R.integer.def_knitting_row_step));
        colorTileAdd = savedColorAdd = ChartUtils.DEFAULT_TILE_COLOR;
        colorTile = savedColorTile = ChartUtils.DEFAULT_TILE_COLOR;
        background = savedBackground = ChartUtils.DEFAULT_BACKGROUND;
        // viewFlags starts at 3, the same default fromContainer uses; hasFlag tests bits of it.
        viewFlags = savedViewFlags = 3L;
        position = savedPosition = 1;
        width = savedWidth = 100;
        widthUnit = savedWidthUnit = "%";
        border = savedBorder = 24;
        borderUnit = "pt";
    }

    /**
     * Replaces each null slot with a new Cell whose column and row match its slot; the inner bound
     * is read per row, so rows of unequal length are handled, and an empty array is left as it is.
     */
    public static void fillEmptyCells(final Cell[][] cells) {
        for (int i = 0, rowsLength = cells.length; i < rowsLength; i++) {
            for (int j = 0, colsLength = cells[i].length; j < colsLength; j++) {
                if (cells[i][j] == null) {
                    cells[i][j] = new Cell(j, i);
                }
            }
        }
    }

    /**
     * Inserts (addToEnd true) or deletes (addToEnd false) count whole columns (horizontal true) or
     * rows at col or row, building a new matrix and moving the kept cells into it. For insertion,
     * isFixed puts the new lines before the index and otherwise after it; for deletion, isFixed
     * removes lines ending at the index and otherwise lines starting at it. A result below one row
     * or column shows a toast and changes nothing.
     */
    public final void changeCellCount(int col, int row, final int count, final boolean horizontal,
                                      final boolean isFixed, final boolean addToEnd, final boolean addToHistory) {
        // Deletion is clipped to the lines that exist. With isFixed, row 2 and count 5 give
        // mutableCount 2, so maxCount is 3 and rows 0 to 2 go; without isFixed, 10 rows, row 7 and
        // count 5 give mutableCount 2, so rows 7 to 9 go. Insertion is never clipped.
        int mutableCount = 0;
        if (!addToEnd) {
            if (isFixed) {
                final int partLength = (horizontal ? col : row);
                if (count > partLength + 1) {
                    mutableCount = count - partLength - 1;
                }
            } else {
                final int iPart = (horizontal ? col : row);
                final int max = horizontal ? columnCount : rowCount;
                if (count + iPart > max) {
                    mutableCount = count - max + iPart;
                }
            }
        }
        int maxCount = count - mutableCount;
        // Breadcrumbs appended at each step; they are logged only when something throws, before
        // the exception is rethrown.
        StringBuilder message = new StringBuilder();
        try {
            message.append("get count").append(DatabaseTable.NEWLINE);
            final int columnCount_old = this.columnCount;
            final int rowCount_old = this.rowCount;
            message.append("calc new count").append(DatabaseTable.NEWLINE);
            // Only the count along the chosen direction changes and the other stays as it was, so
            // at most one of the row and column blocks below runs.
            final int columnCount_new = columnCount_old + (horizontal ? (addToEnd ? maxCount : -maxCount) : 0);
            final int rowCount_new = rowCount_old + (!horizontal ? (addToEnd ? maxCount : -maxCount) : 0);
            if ((columnCount_new < 1) || (rowCount_new < 1)) {
                Toast.makeText(getContext(), R.string.error_knitting_chart_to_small, Toast.LENGTH_LONG).show();
                return;
            }
            final boolean columnCountChanged = columnCount_old != columnCount_new;
            final boolean rowCountChanged = rowCount_old != rowCount_new;
            // A count of 0 leaves both counts equal, so no command is pushed and the matrix is
            // untouched.
            if (columnCountChanged || rowCountChanged) {
                StitchCommand command = null;
                if (addToHistory) {
                    message.append("history add").append(DatabaseTable.NEWLINE);
                    // The command records maxCount, the number of lines actually applied, not the
                    // requested count.
                    command = (StitchCommand) history.pushCommand(new StitchCommand(col, row, maxCount, horizontal, isFixed, addToEnd));
                }
                final Cell[][] cells2 = new Cell[rowCount_new][columnCount_new];
                if (rowCountChanged) {
                    message.append("rows changed").append(DatabaseTable.NEWLINE);
                    if (addToEnd) {
                        message.append("add").append(DatabaseTable.NEWLINE);
                        // Insert rows: the top block keeps rows 0 to row-1 with isFixed, or 0 to
                        // row without it, in place; it is skipped when isFixed and row is 0
                        // because nothing lies above.
                        if ((row > 0) || !isFixed) {
                            message.append("top block").append(DatabaseTable.NEWLINE);
                            moveCells(cells, 0, 0, cells2, 0, 0,
                                    columnCount_old, row + (isFixed ? 0 : 1), message);
                        }
                        // The bottom block shifts the remaining rows down by the number inserted.
                        // Example: 10 rows, row 3, count 2, not fixed: rows 0-3 stay, rows 4-9
                        // move to 6-11, and rows 4-5 stay null for fillEmptyCells. It is skipped
                        // when not fixed and row is the last row.
                        if ((row < rowCount_old - 1) || isFixed) {
                            message.append("bottom block").append(DatabaseTable.NEWLINE);
                            moveCells(cells, 0, row + (isFixed ? 0 : 1), cells2, 0,
                                    row + (isFixed ? 0 : 1) + rowCount_new - rowCount_old,
                                    columnCount_old, rowCount_old - row - (isFixed ? 0 : 1), message);
                        }
                    } else {
                        message.append("del").append(DatabaseTable.NEWLINE);
                        // Delete rows firstRow to lastRow: rows above firstRow stay, rows below
                        // lastRow move up to start at firstRow, and the deleted rows remain in the
                        // old matrix for removeNonEmptyCells.
                        final int firstRow = isFixed ? row - maxCount + 1 : row;
                        final int lastRow = isFixed ? row : row + maxCount - 1;
                        if (firstRow > 0) {
                            message.append("top block").append(DatabaseTable.NEWLINE);
                            moveCells(cells, 0, 0, cells2, 0, 0,
                                    columnCount_old, firstRow, message);
                        }
                        if (lastRow < rowCount_old - 1) {
                            message.append("bottom block").append(DatabaseTable.NEWLINE);
                            moveCells(cells, 0, lastRow + 1, cells2, 0, firstRow,
                                    columnCount_old, rowCount_old - lastRow - 1, message);
                        }
                    }
                }
                // Same scheme as the row case, applied to columns with col in place of row.
                if (columnCountChanged) {
                    message.append("cols changed").append(DatabaseTable.NEWLINE);
                    if (addToEnd) {
                        message.append("add").append(DatabaseTable.NEWLINE);
                        if ((col > 0) || !isFixed) {
                            message.append("left block").append(DatabaseTable.NEWLINE);
                            moveCells(cells, 0, 0, cells2, 0, 0,
                                    col + (isFixed ? 0 : 1), rowCount_old, message);
                        }
                        if ((col < columnCount_old - 1) || isFixed) {
                            message.append("right block").append(DatabaseTable.NEWLINE);
                            moveCells(cells, col + (isFixed ? 0 : 1), 0,
                                    cells2, col + (isFixed ? 0 : 1) + columnCount_new - columnCount_old, 0,
                                    columnCount_old - col - (isFixed ? 0 : 1), rowCount_old, message);
                        }
                    } else {
                        message.append("del").append(DatabaseTable.NEWLINE);
                        final int firstCol = isFixed ? col - maxCount + 1 : col;
                        final int lastCol = isFixed ? col : col + maxCount - 1;
                        if (firstCol > 0) {
                            message.append("left block").append(DatabaseTable.NEWLINE);
                            moveCells(cells, 0, 0, cells2, 0, 0,
                                    firstCol, rowCount_old, message);
                        }
                        if (lastCol < columnCount_old - 1) {
                            message.append("right block").append(DatabaseTable.NEWLINE);
                            moveCells(cells, lastCol + 1, 0, cells2, firstCol, 0,
                                    columnCount_old - lastCol - 1, rowCount_old, message);
                        }
                    }
                }
                message.append("initEmptyCells").append(DatabaseTable.NEWLINE);
                // Every slot not filled by a moved cell, that is the inserted lines, gets a fresh
                // Cell.
                fillEmptyCells(cells2);
                message.append("removeNonEmptyCells").append(DatabaseTable.NEWLINE);
                // moveCells nulled every moved cell in the old matrix, so only the deleted lines
                // are left there; they are emptied and queued in changedCells. When a command was
                // pushed, their prior state goes onto its pending stack, which is created on first
                // use.
                removeNonEmptyCells(cells, command == null ? null : (command.pending == null ? command.pending = new CommandStack() : command.pending));
                // Moved cells keep their old column and row fields; saveChart and
                // resetChanges2(true) later rewrite them from their slot.
                cells = cells2;
                message.append("setColumnCount").append(DatabaseTable.NEWLINE);
                columnCount = columnCount_new;
                message.append("setRowCount");
                rowCount = rowCount_new;
            }
        } catch (Throwable e) {
            // Logs the collected breadcrumbs and rethrows, so the caller still sees the failure.
            if (!TextUtils.isEmpty(message)) {
                LogUtils.logError(logTag, message.toString());
            }
            throw e;
        }
    }

    /**
     * checks whether the borders have been changed and recreates the cell matrix
     */
    public final void recreateCellMatrixWithBorders2(final boolean addToHistory) {
        // Runs only when a border differs from its saved value, so right after analyseBorders2
        // nothing happens until a border field is edited. The new size is the side columns plus
        // the four borders plus the content extent, at least 1 each way. Example: side border on,
        // left 2, content 10 columns, right 3 gives 2 + 2 + 10 + 3 = 17 columns.
        if ((savedLeftBorder != leftBorder)
                || (savedRightBorder != rightBorder)
                || (savedTopBorder != topBorder)
                || (savedBottomBorder != bottomBorder)
                || (savedSideBorder != hasSideBorder)
        ) {
            // store current borders
            final int prevLeft = savedLeftBorder;
            final int prevRight = savedRightBorder;
            final int prevTop = savedTopBorder;
            final int prevBottom = savedBottomBorder;
            final boolean prevSide = savedSideBorder;
            if (addToHistory) {
                // The pushed ViewCommand records the saved borders, that is the layout before this
                // change.
                history.pushCommand(new ViewCommand(prevLeft, prevRight, prevTop, prevBottom, prevSide));
            }
            // get width of data
            final int xLength = (minCol <= maxCol ? (maxCol - minCol + 1) : 0);
            // An empty content range, min above max as analyseBorders2 leaves it for a blank
            // chart, gives a length of 0, and the matrix then consists of borders only.
            final int yLength = (minRow <= maxRow ? (maxRow - minRow + 1) : 0);
            final int sideCount = (hasSideBorder ? 2 : 0);
            final int columnCount_new = Math.max(sideCount + leftBorder + xLength + rightBorder, 1);
            final int rowCount_new = Math.max(topBorder + yLength + bottomBorder, 1);
            try {
                final Cell[][] newCellMatrix = new Cell[rowCount_new][columnCount_new];
                final int oldColumnCount = this.columnCount;
                final int oldRowCount = this.rowCount;
                // Side columns: where the old matrix had them and the row exists there, the old
                // edge cells are moved over from the same row index; other rows get new cnlPlusBig
                // cells with default colours.
                if (hasSideBorder && (columnCount_new > 1)) {
                    final int newMaxX = columnCount_new - 1;
                    final int oldMaxX = oldColumnCount - 1;
                    for (int y = 0; y < rowCount_new; y++) {
                        if (savedSideBorder && (y < oldRowCount)) {
                            newCellMatrix[y][0] = cells[y][0];
                            cells[y][0] = null;
                            newCellMatrix[y][newMaxX] = cells[y][oldMaxX];
                            cells[y][oldMaxX] = null;
                        } else {
                            newCellMatrix[y][0] = new Cell(0, y, CellBorderStyle.cnlPlusBig, ChartUtils.DEFAULT_TILE_COLOR, ChartUtils.DEFAULT_BACKGROUND);
                            newCellMatrix[y][newMaxX] = new Cell(newMaxX, y, CellBorderStyle.cnlPlusBig, ChartUtils.DEFAULT_TILE_COLOR, ChartUtils.DEFAULT_BACKGROUND);
                        }
                    }
                }
                // The content block is copied from its old offset (savedLeftBorder plus one side
                // column, savedTopBorder) to its new one (leftBorder plus one side column,
                // topBorder), nulling each source slot so the leftovers can be cleared afterwards.
                if ((xLength > 0) && (yLength > 0)) {
                    final int x0 = leftBorder + (hasSideBorder ? 1 : 0);
                    final int ox0 = savedLeftBorder + (savedSideBorder ? 1 : 0);
                    final int y0 = topBorder;
                    final int oy0 = savedTopBorder;
                    for (int y = 0; y < yLength; y++) {
                        final int oy = y + oy0;
                        final int ny = y + y0;
                        for (int x = 0; x < xLength; x++) {
                            final int ox = x + ox0;
                            final int nx = x + x0;
                            newCellMatrix[ny][nx] = cells[oy][ox];
                            cells[oy][ox] = null;
                        }
                    }
                }
                // create data cells if they do not yet exists
                fillEmptyCells(newCellMatrix);
                // What is left in the old matrix, the old border cells, is emptied and queued in
                // changedCells without undo records. The saved border fields are not updated by
                // this method.
                removeNonEmptyCells(cells, null);
                cells = newCellMatrix;
                // set new column count
                columnCount = columnCount_new;
                // set new row count
                rowCount = rowCount_new;
            } catch (ArrayIndexOutOfBoundsException e) {
                // On an out-of-range index the error is logged and cells, columnCount and rowCount
                // are not reassigned.
                LogUtils.logError(logTag, "recreateCellMatrixWithBorders(final boolean addToHistory)");
                LogUtils.logException(logTag, e);
            }
        }
    }

    /**
     * function to remove all non empty cells
     */
    public final void removeNonEmptyCells(final Cell[][] cells, final CommandStack history) {
        // The column count is taken from row 0, so the matrix is treated as rectangular, and an
        // empty matrix does nothing. Each remaining cell is set to comEmpty with all parts
        // inactive, added to changedCells and removed from its slot; with a history given, a
        // RevertCommand holding its type, value, weight and each part's line type and value is
        // pushed first.
        final int rows = cells.length;
        final int columns = rows > 0 ? cells[0].length : 0;
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                Cell cell = cells[i][j];
                if (cell != null) {
                    final CellPart[] parts = cell.parts;
                    if (history != null) {
                        BorderAction[] lineTypes = new BorderAction[parts.length];
                        int[] lineColors = new int[parts.length];
                        for (int k = 0; k < lineTypes.length; k++) {
                            CellPart part = parts[k];
                            lineTypes[k] = part.getLineType();
                            lineColors[k] = part.value;
                        }
                        history.pushCommand(new RevertCommand(j, i, cell.getType(), cell.value, cell.weight, lineTypes, lineColors));
                    }
                    cell.setType(CellBorderStyle.comEmpty);
                    for (int k = 0, partsLength = parts.length; k < partsLength; k++) {
                        parts[k].active = false;
                    }
                    changedCells.add(cell);
                    cells[i][j] = null;
                }
            }
        }
    }

    /**
     * reset change flags to false
     */
    public final void resetChanges2(final boolean resetDataCellMatrix) {
        // Makes the current state the stored one: uuid and the grid and colour fields are copied
        // into their saved twins. For each Checkpoint the copy runs the other way, overwriting
        // name, label and updatedAt from savedName, savedLabel and savedAt, which hasChanges then
        // finds equal.
        savedUuid = uuid;
        // reset changes in chart contexts
        for (Map.Entry entry : (Set<Map.Entry>) translations.entrySet()) {
            Checkpoint data = (Checkpoint) entry.getValue();
            data.updatedAt = data.savedAt;
            data.name = data.savedName;
            data.label = data.savedLabel;
        }
        savedColumnCount = columnCount;
        savedRowCount = rowCount;
        savedRowStep = rowStep;
        savedColorTile = colorTile;
        savedColorAdd = colorTileAdd;
        savedBackground = background;
        savedViewFlags = viewFlags;
        // With resetDataCellMatrix, every cell records its state and gets column and row from its
        // slot; an index error logs and stops the whole scan through the labeled break.
        if (resetDataCellMatrix) {
            rows:
            for (int i = 0; i < rowCount; i++) {
                for (int j = 0; j < columnCount; j++) {
                    try {
                        Cell field = cells[i][j];
                        field.saveState();
                        field.column = j;
                        field.row = i;
                    } catch (ArrayIndexOutOfBoundsException e) {
                        LogUtils.logError(logTag, "resetChanges(final boolean resetDataCellMatrix)");
                        LogUtils.logException(logTag, e);
                        break rows;
                    }
                }
            }
        }
        savedPosition = position;
        savedWidth = width;
        savedWidthUnit = widthUnit;
        savedBorder = border;
        savedBorderUnit = borderUnit;
    }

    public final void saveChart(final SQLiteDatabase db, final String filePath,
                                final ProgressListener progressListener, final String groupUUID,
                                final ChartRenderer chartRenderer) {
        // init progress indicator
        lastProgressTime = System.currentTimeMillis() + 100L;
        // progressTotal comes from countSaveOperations and the listener first sees 0 of it;
        // lastProgressTime starts 100 ms ahead, so publishProgress does not report again before
        // then.
        progressCount = 0;
        progressTotal = countSaveOperations();
        progressListener.onProgress(progressCount, progressTotal);
        // The chart row is written only when hasChanges(false) reports a change or a renderer is
        // given whose offsets or zoom differ from the stored ones; the placements, text relations
        // and cross rows below are processed on every call.
        if (hasChanges(false) || ((chartRenderer != null)
                && ((StringUtils.compare(offsetX, chartRenderer.offsetX) != 0)
                || (StringUtils.compare(offsetY, chartRenderer.offsetY) != 0)
                || (StringUtils.compare(scale, chartRenderer.zoom) != 0)
        ))) {
            // save chart
            // access tables
            final Context context = getContext();
            final ChartTable chartTable = new ChartTable(context);
            if (artId == null) {
                ArtistTable artistTable = new ArtistTable(context, 0);
                artId = artistTable.findIdOrDefault(db);
            }
            // build insert query
            final TypedDispatcher dispatcher = new TypedDispatcher();
            chartTable.addColumns(dispatcher);
            final ChartGroupTable groupTable = new ChartGroupTable(context);
            // addColumns fills the dispatcher, and its payload is passed to every bindArg call
            // below together with a column name.
            final CheckBoxList update = (CheckBoxList) dispatcher.payload;
            float cht_view_offset_x;
            float cht_view_offset_y;
            float cht_view_scale;
            // Values come from the renderer when one is given, otherwise from the stored fields
            // with 1, 1 and 0 for missing ones; the chosen values are written and then kept in
            // offsetX, offsetY and scale.
            if (chartRenderer != null) {
                cht_view_offset_x = chartRenderer.offsetX;
                cht_view_offset_y = chartRenderer.offsetY;
                cht_view_scale = chartRenderer.zoom;
            } else {
                cht_view_offset_x = offsetX != null ? offsetX : 1.f;
                cht_view_offset_y = offsetY != null ? offsetY : 1.f;
                cht_view_scale = scale != null ? scale : 0.f;
            }
            // The group id comes from findIdOrDefault when useDefaultGroup is set, otherwise from
            // findIdByUuid with groupUUID and 0; the thumbnail column stores the location id
            // DataTable finds or creates for filePath, and getOrCreateUuid may create the uuid
            // here.
            BindArg[] args = {
                    DatabaseTable.bindArg(update, "cht_uuid", getOrCreateUuid()),
                    DatabaseTable.bindArg(update, "cht_changed_at", changedAt),
                    DatabaseTable.bindArg(update, "FK_cht_cty", chartTypeId),
                    DatabaseTable.bindArg(update, "FK_cht_art", artId),
                    DatabaseTable.bindArg(update, "FK_cht_source_cht", sourceChartId),
                    DatabaseTable.bindArg(update, "FK_cht_cag", useDefaultGroup ? groupTable.findIdOrDefault(db) : groupTable.findIdByUuid(db, groupUUID, 0)),
                    DatabaseTable.bindArg(update, "FK_cht_thumbnail_flc", (new DataTable(context, 2)).findOrCreateLocation(db, filePath)),
                    DatabaseTable.bindArg(update, "cht_column_count", columnCount),
                    DatabaseTable.bindArg(update, "cht_row_type", 0),
                    DatabaseTable.bindArg(update, "cht_row_count", rowCount),
                    DatabaseTable.bindArg(update, "cht_row_step", rowStep),
                    DatabaseTable.bindArg(update, "cht_view_offset_x", cht_view_offset_x),
                    DatabaseTable.bindArg(update, "cht_view_offset_y", cht_view_offset_y),
                    DatabaseTable.bindArg(update, "cht_view_scale", cht_view_scale),
                    DatabaseTable.bindArg(update, "cht_view_flags", viewFlags),
                    DatabaseTable.bindArg(update, "cht_color_tile", colorTile),
                    DatabaseTable.bindArg(update, "cht_color_add", colorTileAdd),
                    DatabaseTable.bindArg(update, "cht_background", background),
                    DatabaseTable.bindArg(update, "cht_number_color", numberColor),
                    DatabaseTable.bindArg(update, "cht_number_background", numberBackground),
                    DatabaseTable.bindArg(update, "cht_number_text_color", numberTextColor),
                    DatabaseTable.bindArg(update, "cht_columns_number_type", columnsNumberType),
                    DatabaseTable.bindArg(update, "cht_columns_number_steps", columnsNumberSteps),
                    DatabaseTable.bindArg(update, "cht_columns_number_last", columnsNumberLast),
                    DatabaseTable.bindArg(update, "cht_columns_number_pre_last", columnsNumberPreLast),
                    DatabaseTable.bindArg(update, "cht_columns_number_text_top", columnsTextTop),
                    DatabaseTable.bindArg(update, "cht_columns_number_text_bottom", columnsTextBottom),
                    DatabaseTable.bindArg(update, "cht_rows_number_type", rowsNumberType),
                    DatabaseTable.bindArg(update, "cht_rows_number_steps", rowsNumberSteps),
                    DatabaseTable.bindArg(update, "cht_rows_number_last", rowsNumberLast),
                    DatabaseTable.bindArg(update, "cht_rows_number_pre_last", rowsNumberPreLast),
                    DatabaseTable.bindArg(update, "cht_rows_number_text_left", rowsTextLeft),
                    DatabaseTable.bindArg(update, "cht_rows_number_text_right", rowsTextRight),
            };
            // execute query
            // get new id
            chartId = chartTable.insertOrUpdate(db, chartId, null, dispatcher, args);
            // remember the saved view position
            offsetX = cht_view_offset_x;
            // Keeping the written view values lets the next save compare the renderer against what
            // is now stored.
            offsetY = cht_view_offset_y;
            scale = cht_view_scale;
            // access tables
            ChartContextTable chartContextTable = new ChartContextTable(context);
            ArrayList<String> remove = new ArrayList<>();
            // Each language's Checkpoint gets savedAt set to chartId, and its context row is
            // looked up by chart, language and createdAt. A dirty entry has that row deleted; any
            // other is inserted or updated with its saved name and label plus the shared position,
            // width and border values, and createdAt receives the returned row id.
            for (Map.Entry entry : (Set<Map.Entry>) translations.entrySet()) {
                final String language = (String) entry.getKey();
                final Checkpoint data = (Checkpoint) entry.getValue();
                final int position = this.position;
                final int width = this.width;
                final String widthUnit = this.widthUnit;
                final int border = this.border;
                final String borderUnit = this.borderUnit;
                if (data != null) {
                    // update name for changes in variables
                    data.savedAt = chartId;
                    final Long knittingChartContextId = AppHelpers.querySortOrDefault(
                            chartContextTable, db, chartId, 0, language, data.createdAt);
                    if (data.dirty) {
                        chartContextTable.execute(
                                db, chartContextTable.buildDeleteById(knittingChartContextId), 4
                        );
                    } else {
                        // update knitting chart name
                        final TypedDispatcher localDispatcher = new TypedDispatcher();
                        chartContextTable.addColumns(localDispatcher);
                        data.createdAt = chartContextTable.insertOrUpdate(
                                db, knittingChartContextId, null, localDispatcher,
                                ChartContextTable.buildContextValues(
                                        localDispatcher, chartId, true,
                                        0, language,
                                        data.savedName, data.savedLabel,
                                        position, width, widthUnit, border, borderUnit
                                )
                        );
                    }
                }
                // Dirty languages are collected and removed after the loop, because removing from
                // the map while iterating its entry set would throw a
                // ConcurrentModificationException.
                if (data.dirty) {
                    remove.add(language);
                }
            }
            for (String key : remove) {
                translations.remove(key);
            }
            // update progress indicator
            publishProgress(progressListener);
        }
        // save all knitting chart cell placements
        final Context context = getContext();
        // Two placement tables prepare their statements, the second inside the first's try, and
        // are closed in reverse order by the finally blocks.
        ChartPlacementTable cps = new ChartPlacementTable(context, 0);
        ChartPlacementTable cpts = new ChartPlacementTable(context, 1);
        int columnCount = this.columnCount;
        int rowCount = this.rowCount;
        final Long chartId = this.chartId;
        cps.prepareStatements(db);
        try {
            cpts.prepareStatements(db);
            try {
                // config update binds
                final AbstractCollection positionsToDelete = new SelectItemList();
                // save changed position data
                for (Cell cell : changedCells) {
                    // Each queued cell is reset and saves its state; its pendingState id, when
                    // present, is collected for deletion.
                    Long id = cell.pendingState;
                    cell.reset();
                    if (id != null) {
                        positionsToDelete.add(id);
                    }
                    // lock position for saving changes
                    cell.saveState();
                    // Ids are deleted in batches of 10 and the remainder after the loop; for
                    // example 23 ids are deleted as 10, 10 and then 3.
                    if (positionsToDelete.size() >= 10) {
                        final Long[] ids = new Long[positionsToDelete.size()];
                        int pos = 0;
                        for (Object positionId : positionsToDelete) {
                            ids[pos++] = (Long) positionId;
                        }
                        cps.deleteIds(db, ids);
                        positionsToDelete.clear();
                    }
                    // update progress indicator
                    publishProgress(progressListener);
                }
                final Long[] ids = new Long[positionsToDelete.size()];
                int pos = 0;
                for (Object positionId : positionsToDelete) {
                    ids[pos++] = (Long) positionId;
                }
                cps.deleteIds(db, ids);
                changedCells.clear();

                // save new position data
                // save knitting chart field positions
                for (int row = 0; row < rowCount; row++) {
                    // Every slot is written to both placement tables with chartId set, then the
                    // cell saves its state and takes column and row from its slot; an index error
                    // only ends the columns of the current row.
                    for (int col = 0; col < columnCount; col++) {
                        try {
                            // reference current field
                            Cell cell = cells[row][col];
                            cell.chartId = chartId;
                            cps.saveCells(col, row, cell);
                            cpts.saveCells(col, row, cell);
                            // reset status flag
                            cell.saveState();
                            // reset cell position
                            cell.column = col;
                            cell.row = row;
                            // update progress indicator
                            publishProgress(progressListener);
                        } catch (ArrayIndexOutOfBoundsException e) {
                            LogUtils.logError(logTag, "savePositions(@NonNull final SQLiteDatabase db, @NonNull final PublishProgress publishProgress)");
                            LogUtils.logException(logTag, e);
                            break;
                        }
                    }
                }
            } finally {
                cpts.closeStatements();
            }
        } finally {
            cps.closeStatements();
        }

        // remove all knitting chart cell placements outside the defined knitting chart size
        WhereClause where_deleteOutsideCells = new WhereClause(0);
        // Deletes this chart's placement rows matching a compound condition built from cps_column
        // against columnCount and cps_row against rowCount, using the counts captured before the
        // loops.
        where_deleteOutsideCells.addNullableLongEquals(chartId, "FK_cps_cht");
        ConditionBuilder subWhere = new CompoundClause(1);
        subWhere.add(new ValueCondition(columnCount, 2, "cps_column"));
        subWhere.add(new ValueCondition(rowCount, 2, "cps_row"));
        where_deleteOutsideCells.add(subWhere);
        cps.execute(db, cps.buildDelete(where_deleteOutsideCells), 4);
        // update progress indicator
        publishProgress(progressListener);
        // Both text relation tables are cleared by running the delete SQL each one builds, with
        // one progress step each.
        Context context_ = getContext();
        // remove all knitting chart cell text value relations
        db.execSQL(new ChartPositionTextTable(context_, 0).buildDeleteSql());
        // update progress indicator
        publishProgress(progressListener);
        // remove all knitting chart text value relations
        db.execSQL(new ChartPositionTextTable(context_, 1).buildDeleteSql());
        // update progress indicator
        publishProgress(progressListener);
        // save all knitting chart cross row relations
        if (this.chartId != null) {
            // Cross rows are runs of disabled cells within one row. Stored records are read first;
            // then each run found in the matrix is matched by row and start column: a match of
            // equal length is kept, a match of another length is rewritten under its id, and an
            // unmatched run is inserted. Records left unmatched are deleted afterwards.
            final ArrayList<CrossRow> rows = new ArrayList<>();
            final DataTable dataTable = new DataTable(getContext(), 0);
            final Cursor cursor = db.rawQuery(dataTable.queryCrossRow(this.chartId.longValue()), null);
            try {
                if (cursor.moveToFirst()) {
                    int cid = cursor.getColumnIndex(dataTable.getTableName2());
                    int crow = cursor.getColumnIndex("crw_row");
                    int cstart = cursor.getColumnIndex("crw_start_column");
                    int clen = cursor.getColumnIndex("crw_length");
                    do {
                        rows.add(new CrossRow(cursor.getLong(cid), cursor.getInt(crow), cursor.getInt(cstart), cursor.getInt(clen)));
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
            // update progress indicator
            publishProgress(progressListener);
            final int currentColumnCount = this.columnCount;
            final int currentRowCount = this.rowCount;
            CrossRow current;
            for (int row = 0; row < currentRowCount; row++) {
                int startColumn = -1;
                // The scan runs one column past the end with a null cell, so a run reaching the
                // last column is closed too. Example: in row 4, cells 3 to 5 disabled and 6
                // enabled close a run at column 6 with start 3 and length 3.
                for (int col = 0; col <= currentColumnCount; col++) {
                    Cell cell = null;
                    if (col < currentColumnCount) {
                        cell = cells[row][col];
                    }
                    if ((cell == null) || cell.enabled) {
                        if (startColumn >= 0) {
                            current = null;
                            for (CrossRow relation : rows) {
                                if ((relation.row == row) && (relation.startColumn == startColumn)) {
                                    current = relation;
                                    break;
                                }
                            }
                            final int rowLength = col - startColumn;
                            if (current != null) {
                                if (rowLength != current.length) {
                                    dataTable.insertCrossRow(db, current.id, chartId, row, startColumn, rowLength);
                                }
                                rows.remove(current);
                            } else {
                                dataTable.insertCrossRow(db, null, chartId, row, startColumn, rowLength);
                            }
                            startColumn = -1;
                        }
                    } else {
                        if (startColumn < 0) {
                            startColumn = col;
                        }
                    }
                }
                // update progress indicator
                publishProgress(progressListener);
            }
            for (CrossRow relation : rows) {
                dataTable.deleteById(relation.id, db);
            }
            // update progress indicator
            publishProgress(progressListener);
        }
        if (this.chartId != null) {
            // update knitting chart change date
            final DatabaseTable table = new ChartTable(getContext());
            final long chartIdValue = this.chartId;
            final TypedDispatcher dispatcher = new TypedDispatcher(new String[]{"cht_changed_at"});
            final CheckBoxList update = (CheckBoxList) dispatcher.payload;
            // The change time is stored in whole seconds, rounded, so 2,500 ms becomes 3;
            // changedAt takes the same value.
            final long saveTime = Math.round(System.currentTimeMillis() / 1000d);
            BindArg[] binds = new BindArg[]{
                    DatabaseTable.bindArg(update, "cht_changed_at", saveTime),
            };
            table.insertOrUpdate(db, chartIdValue, null, dispatcher, binds);
            changedAt = CommonUtilsKt.longOrDefault(saveTime, -1L);
        }
        // Cells were saved individually above, so only the chart-level fields are reset here.
        resetChanges2(false);
        // update progress indicator
        publishProgress(progressListener);
    }

    /**
     * determine how many database operations we need to do to save the knitting chart
     */
    public final int countSaveOperations() {
        // When the chart row is written, chartId is set and no index error interrupts, the total
        // equals saveChart's publishProgress calls: one per cell, changed cell and row, plus seven
        // fixed steps. Example: 10 rows by 20 columns, 3 changed cells and pending changes give
        // 200 + 4 + 1 + 3 + 10 + 2 = 220.
        final int chartCount = ((rowCount * columnCount)
                + 4 + (hasChanges(false) ? 1 : 0) + changedCells.size());
        final int positionUpdates = rowCount;
        final int crossRowQueries = 2;
        return chartCount + positionUpdates + crossRowQueries;
    }

    /**
     * set the label of the chart for a language
     */
    public final void setTextUnit(final Long id, final String language, final String value) {
        // An existing entry gets its savedLabel replaced and its dirty mark cleared; otherwise a
        // new Checkpoint is built from the value, id and current chartId. Only the saved copy is
        // set here, and resetChanges2 later copies it into label.
        if (translations.containsKey(language)) {
            Checkpoint data = (Checkpoint) translations.get(language);
            data.savedLabel = value;
            data.dirty = false;
        } else {
            translations.put(language, new Checkpoint(null, value, id, chartId));
        }
    }

    /**
     * set the name of the chart for a language
     */
    public final void setTextValue(final Long id, final String language, final String value) {
        // Same as setTextUnit for the name: an existing entry's savedName is replaced and dirty
        // cleared, otherwise a new Checkpoint is built from the value, id and chartId.
        if (translations.containsKey(language)) {
            Checkpoint data = (Checkpoint) translations.get(language);
            data.savedName = value;
            data.dirty = false;
        } else {
            translations.put(language, new Checkpoint(value, null, id, chartId));
        }
    }

    /**
     * set the chart name
     */
    public final void setName(final String value) {
        // Stored under the language from getLanguage2, with no context id.
        setTextValue(null, getLanguage2(), value);
    }

    /**
     * change the visibility of all disabled knitting chart fields
     */
    public final void setAllCellsVisibility(final boolean visible) {
        // Only disabled cells are touched, and their hidden flag becomes the opposite of visible;
        // enabled cells keep theirs.
        final int columnCount = this.columnCount;
        for (int row = 0, rowCount = this.rowCount; row < rowCount; row++) {
            for (int col = 0; col < columnCount; col++) {
                Cell cell = cells[row][col];
                if (!cell.enabled) {
                    final boolean newValue = !visible;
                    if (newValue != cell.hidden) {
                        cell.hidden = newValue;
                    }
                }
            }
        }
    }

    /**
     * enable or disable all hidden knitting chart fields and record the changes as one history group
     */
    public final void recordVisibilityChanges(@SuppressWarnings("SameParameterValue") final boolean visible) {
        // Opens a history group unless one is already open, so a call made inside an outer group
        // adds its toggles there; closeGroup runs in the finally even when the scan throws. Each
        // hidden cell is set to enabled = !visible, and a ToggleCommand holding its previous state
        // is pushed only when setEnabled reports a change.
        CommandStack history = this.history;
        if (history.openGroups <= 0) {
            history.group = new GroupCommand();
            history.openGroups = 0;
        }
        history.openGroups++;
        try {
            final int columnCount = this.columnCount;
            for (int row = 0, rowCount = this.rowCount; row < rowCount; row++) {
                for (int col = 0; col < columnCount; col++) {
                    Cell cell = cells[row][col];
                    if (cell.hidden) {
                        if (cell.setEnabled(!visible)) {
                            history.pushCommand(new ToggleCommand(col, row, !cell.enabled));
                        }
                    }
                }
            }
        } finally {
            history.closeGroup();
        }
    }

    @Override
    public final int getWidth() {
        return rowCount;
    }

    @Override
    public final int getHeight() {
        return columnCount;
    }

    @Override
    public final Cell[][] getCells() {
        return cells;
    }

    /**
     * Delegates to AppHelpers.canMoveTo with this chart as the grid.
     */
    @Override
    public final boolean placeAt(int start, int row, int length) {
        return AppHelpers.canMoveTo(this, start, row, length);
    }

    /**
     * True only when hasFlag(1L) holds and (x, y) lies in the matrix. The last column always
     * qualifies; otherwise the cells from SPANS[3]-1 columns to the left up to x are checked, and
     * a cell whose span reaches past x puts x inside it and yields false. Example: a cell at
     * column 4 with span 3 covers 4 to 6, so x = 5 gives 4 + 3 - 1 = 6 > 5 and false.
     */
    @Override
    public final boolean isInBounds(int x, int y) {
        if (hasFlag(1L)) {
            final int columnCount = this.columnCount;
            if ((x >= 0) && (y >= 0) && (x < columnCount) && (y < rowCount)) {
                if (x == columnCount - 1) {
                    return true;
                }
                final int localX = x - CellBorderStyle.SPANS[3] + 1;
                try {
                    for (int subX = Math.max(0, localX); subX <= x; subX++) {
                        Cell subCell = cells[y][subX];
                        if (subCell.getType().getSpan() + subX - 1 > x) {
                            return false;
                        }
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    LogUtils.logError(logTag, "canDrawRightLine(final int col, final int row)");
                    LogUtils.logException(logTag, e);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean isModified() {
        return hasFlag(1L);
    }

    /**
     * find out what border should be used for this knitting chart
     */
    public final void analyseBorders2() {
        // Recomputes the borders from the cell contents and copies them into the saved border
        // fields, so the saved set describes the current matrix. hasSideBorder needs at least two
        // columns and cnlPlusBig in the first and last column of every row; the first failing row
        // ends that check.
        leftBorder = 0;
        rightBorder = 0;
        topBorder = 0;
        bottomBorder = 0;
        hasSideBorder = false;
        final int columnCount = this.columnCount;
        final int rowCount = this.rowCount;
        // Null cells or a zero count leave all borders at 0 and the min and max fields unchanged.
        if ((cells != null) && (columnCount > 0) && (rowCount > 0)) {
            try {
                if (columnCount > 1) {
                    final int lastColumn = columnCount - 1;
                    hasSideBorder = true;
                    for (int row = 0; row < rowCount; row++) {
                        if ((cells[row][0].getType() == CellBorderStyle.cnlPlusBig) && (cells[row][lastColumn].getType() == CellBorderStyle.cnlPlusBig)) {
                            hasSideBorder = true;
                        } else {
                            hasSideBorder = false;
                            break;
                        }
                    }
                }
                // start min and max values on the wrong side
                this.minCol = Integer.MAX_VALUE;
                this.maxCol = Integer.MIN_VALUE;
                this.minRow = Integer.MAX_VALUE;
                this.maxRow = Integer.MIN_VALUE;
                // get start and end position
                final int start = hasSideBorder ? 1 : 0;
                // Side columns are excluded from the content scan: with a side border it covers
                // columns 1 to columnCount-2.
                final int end = start != 0 ? columnCount - 1 : columnCount;
                // try to find min and max
                for (int row = 0; row < rowCount; row++) {
                    for (int col = start; col < end; col++) {
                        Cell cell = cells[row][col];
                        if (!cell.isBlank()) {
                            this.minCol = Math.min(this.minCol, col);
                            this.maxCol = Math.max(this.maxCol, col);
                            this.minRow = Math.min(this.minRow, row);
                            this.maxRow = Math.max(this.maxRow, row);
                        }
                    }
                }
                // set border sizes
                if (minCol <= maxCol) {
                    // Borders are the blank space around the content. Example: 12 columns with
                    // side border give start 1 and end 11; content in columns 3 to 7 gives left 3
                    // - 1 = 2 and right 11 - 7 - 1 = 3.
                    this.leftBorder = minCol - start;
                    this.rightBorder = end - maxCol - 1;
                } else {
                    // create a reasonable default
                    final int mid_x = Math.round((end - start) * .5f);
                    this.leftBorder = mid_x;
                    this.rightBorder = (end - start) - mid_x;
                }
                if (minRow <= maxRow) {
                    this.topBorder = minRow;
                    this.bottomBorder = rowCount - maxRow - 1;
                } else {
                    // create a reasonable default
                    final int mid_y = Math.round(rowCount * .5f);
                    this.topBorder = mid_y;
                    this.bottomBorder = rowCount - mid_y;
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                LogUtils.logError(logTag, "analyseBorders()");
                LogUtils.logException(logTag, e);
            }
        }
        // save old borders
        savedLeftBorder = leftBorder;
        savedRightBorder = rightBorder;
        savedTopBorder = topBorder;
        savedBottomBorder = bottomBorder;
        savedSideBorder = hasSideBorder;
    }

    /**
     * load uuid if it wasn't loaded before
     */
    public final void loadUuid() {
        // Only runs while uuid is empty, taking the value from DataTable.generateUniqueUuid. A
        // nested transaction is begun and marked successful only when the database is already
        // inside one, and ended in the finally.
        if (TextUtils.isEmpty(uuid)) {
            SQLiteDatabase db = App.getDatabase(getContext());
            boolean createSavePoint = db.inTransaction();
            if (createSavePoint) {
                db.beginTransaction();
            }
            try {
                final DataTable dataTable = new DataTable(getContext(), 14);
                uuid = dataTable.generateUniqueUuid(db);
                if (createSavePoint) {
                    db.setTransactionSuccessful();
                }
            } finally {
                if (createSavePoint) {
                    db.endTransaction();
                }
            }
        }
    }

    /**
     * Copies a container into this chart: scalar fields take the container value or a default, the
     * matrix is built or resized to the container's counts, and each container cell is written
     * into its slot. The saved twins of the grid and colour fields are not touched, so hasChanges
     * compares the loaded state against the previous saved one.
     */
    public final void fromContainer(ChartContainer source) {
        final int previousColumnCount = columnCount;
        final int previousRowCount = rowCount;
        this.uuid = source.getUuid();
        this.changedAt = CommonUtilsKt.longOrDefault(source.getChangedAt(), -1L);
        this.chartTypeId = CommonUtilsKt.longOrDefault(source.getChartTypeId(), 0L);
        final String groupUUID = source.getGroupUUID();
        // useDefaultGroup is true when the container has no group UUID or its UUID equals
        // DEFAULT_GROUP.
        this.useDefaultGroup = StringUtils.compare(groupUUID == null ? DEFAULT_GROUP : groupUUID, DEFAULT_GROUP) == 0;
        setName(source.getName());
        this.textExport = CommonUtilsKt.booleanOrDefault(source.getTextExport(), false);
        this.position = CommonUtilsKt.intOrDefault(source.getPosition(), this.position);
        this.width = CommonUtilsKt.intOrDefault(source.getWidth(), this.width);
        this.widthUnit = source.getWidthUnit();
        this.border = CommonUtilsKt.intOrDefault(source.getBorder(), this.border);
        this.borderUnit = source.getBorderUnit();
        String contextLabel = source.getDescription();
        //noinspection ConstantConditions
        String label = translations.containsKey(contextLabel) ? ((Checkpoint) translations.get(contextLabel)).savedLabel : null;
        // Missing counts keep the current ones, and negative counts are ignored.
        final int sourceColumnCount = CommonUtilsKt.intOrDefault(source.getColumnCount(), this.columnCount);
        final int sourceRowCount = CommonUtilsKt.intOrDefault(source.getRowCount(), this.rowCount);
        if (sourceColumnCount >= 0) {
            this.columnCount = sourceColumnCount;
        }
        if (sourceRowCount >= 0) {
            this.rowCount = sourceRowCount;
        }
        this.rowStep = CommonUtilsKt.intOrDefault(source.getRowStep(), this.rowStep);
        Float origin = source.getOffsetX();
        this.offsetX = origin != null ? origin : 1.f;
        origin = source.getOffsetY();
        this.offsetY = origin != null ? origin : 1.f;
        Float scale = source.getScale();
        this.scale = scale != null ? scale : 0.f;
        this.viewFlags = CommonUtilsKt.longOrDefault(source.getFlags(), 3L);
        this.colorTile = CommonUtilsKt.intOrDefault(source.getColorTile(), ChartUtils.DEFAULT_TILE_COLOR);
        this.colorTileAdd = CommonUtilsKt.intOrDefault(source.getColorTileAdd(), ChartUtils.DEFAULT_TILE_COLOR);
        this.background = CommonUtilsKt.intOrDefault(source.getColorBackground(), ChartUtils.DEFAULT_BACKGROUND);
        this.numberColor = CommonUtilsKt.intOrDefault(source.getNumberColor(), Color.BLACK);
        this.numberBackground = CommonUtilsKt.intOrDefault(source.getNumberBackground(), 0xffd0d0d0);
        this.numberTextColor = CommonUtilsKt.intOrDefault(source.getNumberTextColor(), Color.BLACK);
        this.columnsNumberType = CommonUtilsKt.intOrDefault(source.getColumnsNumberType(), 0);
        this.columnsNumberSteps = CommonUtilsKt.intOrDefault(source.getColumnsNumberSteps(), 5);
        this.columnsNumberLast = CommonUtilsKt.booleanOrDefault(source.getColumnsNumberLast(), true);
        this.columnsNumberPreLast = CommonUtilsKt.booleanOrDefault(source.getColumnsNumberPreLast(), false);
        this.columnsTextTop = source.getColumnsNumberTextTop();
        this.columnsTextBottom = source.getColumnsNumberTextBottom();
        this.rowsNumberType = CommonUtilsKt.intOrDefault(source.getRowsNumberType(), 0);
        this.rowsNumberSteps = CommonUtilsKt.intOrDefault(source.getRowsNumberSteps(), 5);
        this.rowsNumberLast = CommonUtilsKt.booleanOrDefault(source.getRowsNumberLast(), true);
        this.rowsNumberPreLast = CommonUtilsKt.booleanOrDefault(source.getRowsNumberPreLast(), false);
        this.rowsTextLeft = source.getRowsNumberTextLeft();
        this.rowsTextRight = source.getRowsNumberTextRight();
        // No matrix yet, or a previous 0 by 0 size, builds a fresh one; a changed size keeps the
        // cells whose coordinates still fit.
        if ((cells == null) || ((previousRowCount == 0) && (previousColumnCount == 0))) {
            initCellMatrix2();
        } else if ((previousRowCount != rowCount) || (previousColumnCount != columnCount)) {
            recreateCellMatrix2();
        }
        List<ChartCellContainer> cells = source.getCells();
        if (cells != null) {
            for (ChartCellContainer sourceCell : cells) {
                if (sourceCell == null) {
                    continue;
                }
                Integer row = sourceCell.getRow();
                Integer column = sourceCell.getColumn();
                // Cells with a missing or negative coordinate are skipped. A coordinate past the
                // current size grows the matrix to fit, so row 12 in a 10-row chart makes 13 rows,
                // and the matrix is rebuilt for each such cell.
                if ((row == null) || (column == null) || (row < 0) || (column < 0)) {
                    continue;
                }
                if ((row >= rowCount) || (column >= columnCount)) {
                    this.rowCount = Math.max(row + 1, this.rowCount);
                    this.columnCount = Math.max(column + 1, this.columnCount);
                    recreateCellMatrix2();
                }
                final Cell cell = this.cells[row][column];
                // The stamp defaults to the current time in seconds, the type to the comEmpty
                // code, enabled to false, and the colours to the tile and background defaults.
                cell.stamp = CommonUtilsKt.longOrDefault(sourceCell.getChangedAt(), System.currentTimeMillis() / 1000);
                Byte type = sourceCell.getItemType();
                if (type == null) {
                    type = CellBorderStyle.toCode(CellBorderStyle.comEmpty);
                }
                cell.setType(CellBorderStyle.fromCode(type));
                cell.setEnabled(CommonUtilsKt.booleanOrDefault(sourceCell.getVisible(), false));
                cell.value = CommonUtilsKt.intOrDefault(sourceCell.getColor(), ChartUtils.DEFAULT_TILE_COLOR);
                cell.weight = CommonUtilsKt.intOrDefault(sourceCell.getColorBackground(), ChartUtils.DEFAULT_BACKGROUND);
                // reset all eight cell parts
                for (byte i = 0; i <= 7; i++) {
                    // Clears parts 0 to 7, so each cell needs at least eight parts; only the adds
                    // listed below become active again.
                    cell.parts[i].active = false;
                }
                List<ChartCellAddContainer> adds = sourceCell.getAdds();
                if (adds != null) {
                    for (ChartCellAddContainer add : adds) {
                        Byte position = add.getPosition();
                        // Adds with a missing or out-of-range position are ignored; the others set
                        // stamp, kind (from byte 0 when missing) and colour, and activate the
                        // part.
                        if ((position != null) && (position.byteValue() >= 0) && (position.byteValue() < cell.parts.length)) {
                            CellPart part = cell.parts[position.byteValue()];
                            part.stamp = CommonUtilsKt.longOrDefault(add.getChangedAt(), System.currentTimeMillis() / 1000);
                            Byte itemType = add.getItemType();
                            part.kind = BorderAction.fromByte(itemType != null ? itemType.byteValue() : (byte) 0);
                            part.active = true;
                            part.value = CommonUtilsKt.intOrDefault(add.getColor(), ChartUtils.DEFAULT_TILE_COLOR);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the saved label in the current language, or an empty string when there is none.
     */
    public final String getTitle() {
        final String lang = getLanguage2();
        String text = (translations.containsKey(lang) ? ((Checkpoint) translations.get(lang)).savedLabel : null);
        if (text == null) {
            text = "";
        }
        return (Object) text instanceof Spannable ? CodecUtils.toHtmlText(new SpannableString(text), false) : text;
    }

    /**
     * the current chart name
     *
     * @return the name in the current language
     */
    @SuppressWarnings("unused")
    public final String getName() {
        return getNameForLanguage(getLanguage2());
    }

    /**
     * get the name for a knitting chart context
     */
    public final String getNameForLanguage(final String lang) {
        // Null when no Checkpoint exists for lang; the saved name is returned.
        return (translations.containsKey(lang) ? ((Checkpoint) translations.get(lang)).savedName : null);
    }

    /**
     * the context of this chart, falling back to the application's one
     */
    public final Context getContext() {
        // Fills a missing context from App.getCurrentActivity and keeps it for later calls.
        if (context == null) {
            return context = App.getCurrentActivity();
        }
        return context;
    }

    /**
     * a save filename fallback based on the current knitting chart name
     */
    public final String getFileName() {
        // Uses the name with HTML stripped; when that is empty, a millisecond timestamp is
        // generated once and cached in fallbackName.
        final String name = CodecUtils.stripHtml(getName());
        return (!TextUtils.isEmpty(name) ? name : (fallbackName == null ? fallbackName = String.valueOf(System.currentTimeMillis()) : fallbackName));
    }

    /**
     * True only when every bit of flag is set: with viewFlags 3, flag 1 gives true and flag 4
     * gives false.
     */
    public final boolean hasFlag(final long flag) {
        return ((viewFlags & flag) == flag);
    }

    /**
     * Language comes from the mdt_language resource string, or from the default locale when no
     * context is available.
     */
    @SuppressWarnings("StandardVariableNames")
    public final String getLanguage2() {
        Context lContext = getContext();
        return (lContext != null ? lContext.getString(R.string.mdt_language) : Locale.getDefault().getLanguage());
    }

    /**
     * create a cropped chart instance
     */
    public final Chart cropToContent() {
        // Bounds are taken over hidden cells. Example: hidden cells at row 2 column 3 and row 5
        // column 7 give a 4-row by 5-column result; with no hidden cell the method returns null.
        int minCol = Integer.MAX_VALUE;
        int minRow = Integer.MAX_VALUE;
        int maxCol = Integer.MIN_VALUE;
        int maxRow = Integer.MIN_VALUE;
        for (int row = 0; row < rowCount; row++) {
            for (int col = 0; col < columnCount; col++) {
                Cell cell = cells[row][col];
                if (cell.hidden) {
                    minCol = Math.min(minCol, col);
                    maxCol = Math.max(maxCol, col);
                    minRow = Math.min(minRow, row);
                    maxRow = Math.max(maxRow, row);
                }
            }
        }
        // The result gets rowStep 1, this chart's view flags and useDefaultGroup false.
        if ((maxCol >= minCol) && (maxRow >= minRow)) {
            final Chart result = new Chart(getContext());
            result.columnCount = maxCol - minCol + 1;
            result.rowCount = maxRow - minRow + 1;
            result.rowStep = 1;
            result.viewFlags = viewFlags;
            result.initCellMatrix2();
            result.useDefaultGroup = false;
            for (int row = minRow; row <= maxRow; row++) {
                for (int col = minCol; col <= maxCol; col++) {
                    Cell source = cells[row][col];
                    Cell target = result.cells[row - minRow][col - minCol];
                    // A target cell is enabled only when its source is both enabled and hidden;
                    // only then are type, colours and each part's active flag and value copied, up
                    // to the shorter parts array.
                    target.setEnabled(source.enabled && source.hidden);
                    if (target.enabled) {
                        target.setType(source.getType());
                        target.value = source.value;
                        target.weight = source.weight;
                        final CellPart[] targetParts = target.parts;
                        final CellPart[] sourceParts = source.parts;
                        for (int i = 0, parts = Math.min(targetParts.length, sourceParts.length); i < parts; i++) {
                            final CellPart s = sourceParts[i];
                            final CellPart t = targetParts[i];
                            t.active = s.active;
                            t.value = s.value;
                        }
                    }
                }
            }
            return result;
        }
        return null;
    }

    /**
     * On the main thread a random UUID is used; on other threads loadUuid obtains one through
     * DataTable. The result is kept, so later calls return the same value.
     */
    public final String getOrCreateUuid() {
        if (TextUtils.isEmpty(uuid)) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                this.uuid = UUID.randomUUID().toString();
            } else {
                loadUuid();
            }
        }
        return uuid;
    }

    /**
     * function that creates the internal cell matrix
     */
    public final void initCellMatrix2() {
        // Discards any existing matrix and fills a new rowCount by columnCount one with fresh
        // cells; the old cells are not queued in changedCells.
        final int columnCount = this.columnCount;
        final int rowCount = this.rowCount;
        cells = new Cell[rowCount][columnCount];
        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < columnCount; j++) {
                try {
                    cells[i][j] = new Cell(j, i);
                } catch (ArrayIndexOutOfBoundsException e) {
                    LogUtils.logError(logTag, "initCellMatrix()");
                    LogUtils.logException(logTag, e);
                    return;
                }
            }
        }
    }

    /**
     * boolean that reflects if the knitting chart has been changed in relation to the stored state
     */
    public final boolean hasChanges(final boolean checkCellMatrix) {
        // check for changes in cell matrix
        int rowCount = this.rowCount;
        // Cells are compared only with checkCellMatrix, stopping at the first one whose
        // differsFrom reports a difference for its slot; an index error logs and ends the scan.
        int columnCount = this.columnCount;
        boolean changed = false;
        if (checkCellMatrix && (cells != null)) {
            rows:
            for (int i = 0; i < rowCount; i++) {
                cols:
                for (int j = 0; j < columnCount; j++) {
                    try {
                        Cell field = cells[i][j];
                        changed = field.differsFrom(j, i);
                        if (changed) break cols;
                    } catch (ArrayIndexOutOfBoundsException e) {
                        LogUtils.logError(logTag, "isChanged(final boolean checkDataCellMatrix)");
                        LogUtils.logException(logTag, e);
                        break rows;
                    }
                }
                if (changed) break;
            }
        }
        // A chart with no chartId, no uuid or a changed uuid counts as changed. Otherwise any
        // Checkpoint lacking createdAt or savedAt, with updatedAt unlike savedAt, dirty, or with
        // name or label unlike its saved copy counts, and finally the grid, colour, flag and
        // layout fields are compared with their twins. Border, number and view offset fields are
        // not part of this test.
        if (changed
                || (chartId == null)
                || TextUtils.isEmpty(uuid)
                || (StringUtils.compare(uuid, savedUuid) != 0)
        ) {
            return true;
        } else {
            for (Map.Entry it : (Set<Map.Entry>) translations.entrySet()) {
                Checkpoint value = (Checkpoint) it.getValue();
                if ((value.createdAt == null)
                        || (value.savedAt == null) || (StringUtils.compare(value.updatedAt, value.savedAt) != 0)
                        || value.dirty
                        || !TextUtils.equals(value.name, value.savedName)
                        || !TextUtils.equals(value.label, value.savedLabel)) {
                    return true;
                }
            }
            return ((savedColumnCount != columnCount)
                    || (savedRowCount != rowCount)
                    || (savedRowStep != rowStep)
                    || (savedColorTile != colorTile)
                    || (savedColorAdd != colorTileAdd)
                    || (savedBackground != background)
                    || (savedViewFlags != viewFlags)
                    || (savedPosition != position)
                    || (savedWidth != width)
                    || (StringUtils.compare(widthUnit, savedWidthUnit) != 0)
                    || (savedBorder != border)
                    || (StringUtils.compare(borderUnit, savedBorderUnit) != 0)
            );
        }
    }

    /**
     * Mirrors every row left to right when chartMirrored is set and the matrix is non-empty. An
     * index error logs and leaves cells unchanged, since the new array is assigned only at the
     * end.
     */
    public final void mirrorCells(ChartCopyControl copyControl) {
        // mirror map if option is set and a valid array exists
        if (!copyControl.chartMirrored || (cells == null) || (cells.length <= 0) || (cells[0].length <= 0)) {
            return;
        }
        final Cell[][] mirrored = new Cell[cells.length][cells[0].length];
        try {
            for (int i = 0, l = mirrored.length; i < l; i++) {
                final int lastCol = mirrored[i].length - 1;
                for (int j = 0; j <= lastCol; j++) {
                    mirrored[i][j] = this.cells[i][lastCol - j];
                }
                for (int j = 0; j <= lastCol; j++) {
                    final Cell cell = mirrored[i][j];
                    if (cell == null) {
                        continue;
                    }
                    // After the reversal a wide cell sits at the right end of its span, so it is
                    // swapped with the slot span-1 to its left. Example: in a 6-column row, a
                    // span-2 cell at column 1 covering 1 to 2 lands at 4; its mirrored span is 3
                    // to 4, so it moves to 3.
                    final int span = cell.getType().getSpan();
                    if (span > 1) {
                        // a wide cell has to start at the left end of its mirrored span
                        int targetIndex = j - (span - 1);
                        mirrored[i][j] = mirrored[i][targetIndex];
                        mirrored[i][targetIndex] = cell;
                    }
                }
                // Each mirrored cell then adjusts its border lines through addBorderLines with the
                // copy settings.
                for (int j = 0; j <= lastCol; j++) {
                    final Cell cell = mirrored[i][j];
                    if (cell != null) {
                        cell.addBorderLines(copyControl);
                    }
                }
            }
            this.cells = mirrored;
        } catch (ArrayIndexOutOfBoundsException e) {
            LogUtils.logError(logTag, "mirrorCellMatrix(chartCopyControl)");
            LogUtils.logException(logTag, e);
        }
    }

    /**
     * function to move cells
     */
    @SuppressWarnings("SpellCheckingInspection")
    public final void moveCells(final Cell[][] frCells, final int frCol, final int frRow, final Cell[][] toCells,
                                final int toCol, final int toRow, final int colCount, final int rowCount,
                                StringBuilder message) {
        // Copies a colCount by rowCount rectangle from frCells at (frCol, frRow) to toCells at
        // (toCol, toRow), clipped to both arrays. Each copied source slot is nulled so callers can
        // tell moved cells from leftovers; a null source leaves its target slot as it was.
        final int frRows = frCells.length;
        final int toRows = toCells.length;
        final int checkCol = frCol + colCount;
        final int checkRow = frRow + rowCount;
        int dstRow = toRow;
        for (int srcRow = frRow; srcRow < checkRow; srcRow++) {
            if ((srcRow < frRows) && (dstRow < toRows)) {
                final int frColCount = frCells[srcRow].length;
                final int toColCount = toCells[dstRow].length;
                int dstCol = toCol;
                for (int srcCol = frCol; srcCol < checkCol; srcCol++) {
                    if ((srcCol < frColCount) && (dstCol < toColCount)) {
                        String step = "moveCells";
                        try {
                            step += "/src";
                            final Cell cell = frCells[srcRow][srcCol];
                            if (cell != null) {
                                step += "/dst";
                                toCells[dstRow][dstCol] = cell;
                                step += "/del";
                                frCells[srcRow][srcCol] = null;
                            }
                        } catch (Throwable e) {
                            // On failure, logs the caller's breadcrumbs, the step reached and
                            // every size and index, then continues with the next cell.
                            LogUtils.logError(logTag, message.toString());
                            LogUtils.logError(logTag, step);
                            LogUtils.logError(logTag, String.format(Locale.getDefault(),
                                    "frCells: r:%d/c:%d; toCells: r:%d/c:%d; frCol: %d; frRow: %d; toCol: %d; toRow: %d; colCount: %d; rowCount: %d; srcCol: %d; checkCol: %d; srcRow: %d; checkRow: %d",
                                    frRows, frColCount, toRows, toColCount, frCol, frRow, toCol, toRow, colCount, rowCount, srcCol, checkCol, srcRow, checkRow));
                            LogUtils.logException(logTag, e);
                        }
                    }
                    // dstCol advances even for clipped columns, keeping source and target offsets
                    // aligned.
                    dstCol++;
                }
            }
            dstRow++;
        }
    }

    /**
     * Counts every call but reports only once the clock passes lastProgressTime, then moves that
     * deadline by 100 ms rather than from the current time, so after a long pause several
     * consecutive calls report until it catches up.
     */
    public final void publishProgress(ProgressListener progressListener) {
        progressCount++;
        if (System.currentTimeMillis() >= lastProgressTime) {
            progressListener.onProgress(progressCount, progressTotal);
            lastProgressTime += 100L;
        }
    }

    /**
     * Resizes the matrix to rowCount by columnCount, keeping each old cell at its coordinates when
     * it fits and creating new cells elsewhere. The old size is read from row 0, and an empty old
     * matrix yields all new cells. Cells outside the new bounds are dropped without going to
     * changedCells.
     */
    public final void recreateCellMatrix2() {
        final Cell[][] oldCells = this.cells;
        final int maxX = this.columnCount;
        final int maxY = this.rowCount;
        int yLengthOld = 0;
        int xLengthOld = 0;
        if ((oldCells != null) && (oldCells.length > 0)) {
            final Cell[] row = oldCells[0];
            if (row.length > 0) {
                xLengthOld = row.length;
                yLengthOld = oldCells.length;
            }
        }
        cells = new Cell[maxY][maxX];
        for (int y = 0; y < maxY; y++) {
            for (int x = 0; x < maxX; x++) {
                try {
                    cells[y][x] = (x < xLengthOld && y < yLengthOld ? oldCells[y][x] : new Cell(x, y));
                } catch (ArrayIndexOutOfBoundsException e) {
                    LogUtils.logError(logTag, "recreateCellMatrix()");
                    LogUtils.logException(logTag, e);
                    return;
                }
            }
        }
    }
}
