package app.chart.touch;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Toast;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.charts.symbols.groups.SymbolGroupsListAdapterItem;

import app.ads2.StringUtils;
import app.camera.ColumnFormatter;
import app.chart.Cell;
import app.chart.CellPart;
import app.chart.Chart;
import app.chart.CommandStack;
import app.chart.GroupCommand;
import app.chart.ToggleCommand;
import app.chart.editor.ChartToolsFragment;
import app.chart2.ChartRenderer;
import app.tagged.TaggedHolder;
import app.widgets.BorderAction;
import app.widgets.CellBorderStyle;
import app.widgets.ChangeMode;
import app.widgets.ChartUtils;
import charts.symbolgroups.SymbolGroupItem;
import androidx.preference.PreferenceManager;

/**
 * Gesture listener that turns taps, drags, flings and long presses on a ChartView into cell edits,
 * cell selection, panning or the tool cards. Subclasses supply the current operation through
 * createOperation.
 */
public abstract class ChartTouchHandler extends GestureDetector.SimpleOnGestureListener {

    /**
     * Called once per tap and once per new cell during a drag. Its second and third values are
     * used as the BorderAction[] and int[] arguments, and resolveMode picks the change mode (true
     * for a tap, false for a drag).
     */
    public abstract TaggedHolder createOperation();

    public final ChartView chartView;
    public boolean singleTapConsumed = false;
    /**
     * Set on the first scroll or fling of a gesture and reset in onDown. This keeps the pointer
     * count fixed, so the gesture keeps its pan or draw meaning even if fingers are added or
     * lifted later.
     */
    public boolean pointerCountCaptured = false;
    public int maxPointerCount = 0;

    public ChartTouchHandler(ChartView chartView) {
        this.chartView = chartView;
    }

    /**
     * downPoint and downCell hold the cell hit in onDown until the first drag step uses them. The
     * lastDrag values hold the last cell painted, so the next step can continue the line from it.
     */
    public Point downPoint = null, lastDragPoint = null;
    public Cell downCell = null, lastDragCell = null;

    @Override
    public final boolean onDown(MotionEvent e) {
        // A new touch stops any running fling.
        chartView.scroller.forceFinished(true);
        pointerCountCaptured = false;
        maxPointerCount = 0;
        int i = e.getActionIndex();
        float x = e.getX(i), y = e.getY(i);
        // get the touched cell
        downPoint = chartView.drawPageCreator.pointToCell(x, y);
        downCell = chartView.drawPageCreator.getCell(downPoint);
        lastDragPoint = null;
        lastDragCell = null;
        singleTapConsumed = false;
        chartView.panning = false;
        // Reports whether the touch landed on a chart cell.
        return downCell != null;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (!pointerCountCaptured) {
            // The larger of the two events' pointer counts decides the gesture type for the rest
            // of the gesture.
            maxPointerCount = Math.max(e1.getPointerCount(), e2.getPointerCount());
            pointerCountCaptured = true;
        }
        // The move checkbox swaps gestures. When checked, one finger pans. When unchecked, two
        // fingers pan and one finger draws.
        boolean fCheck = ((ChartToolsFragment) chartView.chartController).moveFCheck != null
                && ((ChartToolsFragment) chartView.chartController).moveFCheck.isChecked();
        if (fCheck && maxPointerCount == 1 //one finger pan
                || !fCheck && maxPointerCount == 2) { //two finger pan
            chartView.scroller.forceFinished(true);
            // Velocity is negated because moving the finger right lowers the offset. The offset is
            // bounded to 0..content minus view size, so content 2000 wide in an 800 wide view
            // gives 0..1200. flingRange is the overscroll on both axes.
            chartView.scroller.fling(
                    Math.round(chartView.drawPageCreator.offsetX), Math.round(chartView.drawPageCreator.offsetY),
                    Math.round(-velocityX), Math.round(-velocityY),
                    0, chartView.drawPageCreator.contentWidth - chartView.getWidth(),
                    0, chartView.drawPageCreator.contentHeight - chartView.getHeight(),
                    chartView.flingRange,
                    chartView.flingRange
            );
            // While the renderer is locked, as during ChartView.onTouchEvent, flagging it dirty is
            // what gets a redraw. onDraw then advances the fling from the scroller.
            if (chartView.drawPageCreator.isLocked())
                chartView.drawPageCreator.dirty = true;
            return true;
        }
        return false;
    }

    /**
     * touch and hold
     *
     * @param e the motion event
     */
    @Override
    public final void onLongPress(MotionEvent e) {
        if (chartView.touchDisabled) return;
        int pointerCount = e.getPointerCount();
        int actionIndex = e.getActionIndex();
        // Only a lone first finger opens the tools. Multi-touch long presses are ignored.
        if (actionIndex == 0 && pointerCount == 1) { //first finger and exclusive
            float x = e.getX(actionIndex), y = e.getY(actionIndex);
            // get the target cell from coordinates
            Point point = chartView.drawPageCreator.pointToCell(x, y);
            Cell cell = chartView.drawPageCreator.getCell(point);
            // Nothing happens outside the grid or without a tools connector. The casts below rely
            // on the connector being non-null.
            if (cell == null || chartView.chartToolsConnector == null) return;
            //let the phone vibrate as feedback
            chartView.feedbackListener.vibrate(chartView, 30);
            //show appropriate tool card
            Context context = chartView.getContext();
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
            // Restores the last visible tool card (default 0). Value 1 shows the select-cells
            // card; any other value shows the add/delete rows tool.
            int toolView = ChartUtils.getIntPreference(preferences,
                    context.getString(R.string.pref_last_visible_tool_view_id), 0);
            chartView.setToolView(toolView);
            // The highlight and ruler changes are batched in one update. endUpdate runs in
            // finally, so the lock is released even if a preference read or a cast throws.
            chartView.drawPageCreator.beginUpdate();
            try {
                if (toolView == 1) {
                    ChartToolsFragment connector = (ChartToolsFragment) chartView.chartToolsConnector;
                    connector.setToolCardVisible(1, true,
                            connector.selectCellsCard);
                } else {
                    ((ChartToolsFragment) chartView.chartToolsConnector).setAddDelRowsVisible(true);
                }
                Resources r = context.getResources();
                int colIndex = point.x, cellIndex = point.y;
                // The highlight spans the last used add/delete count, starting at the pressed
                // cell. It defaults to a resource minimum.
                int count = ChartUtils.getIntPreference(preferences,
                        context.getString(R.string.pref_last_add_del_rows_cols_count_id),
                        r.getInteger(R.integer.def_knitting_stitches_rows_min));
                ChartRenderer renderer = chartView.drawPageCreator;
                if (renderer != null) {
                    renderer.setHighlight(colIndex, cellIndex, count);
                    if (!chartView.drawPageCreator.isLocked())
                        chartView.invalidate();
                }
                String mKeyRequestedAddDelRowsMode = chartView.getContext().getString(R.string.pref_last_add_del_rows_cols_mode_id);
                // Rulers mirror the last add/delete settings, each defaulting to true. The top
                // ruler shows when the mode flag is false, the right ruler when the type flag is
                // false, and the left ruler when the side flag is true.
                chartView.setShowTopRuler(!ChartUtils.getBooleanPreference(preferences,
                        mKeyRequestedAddDelRowsMode,
                        true));
                String mKeyRequestedAddDelRowsType = chartView.getContext().getString(R.string.pref_last_add_del_rows_cols_type_id);
                chartView.setShowRightRuler(!ChartUtils.getBooleanPreference(preferences,
                        mKeyRequestedAddDelRowsType,
                        true));
                String mKeyRequestedAddDelRowsSide = chartView.getContext().getString(R.string.pref_last_add_del_rows_cols_side_id);
                chartView.setShowLeftRuler(ChartUtils.getBooleanPreference(preferences,
                        mKeyRequestedAddDelRowsSide,
                        true));
                // In select mode the viewport is reset, which also clears the highlight just set
                // above.
                if (toolView == 1) chartView.resetViewport();
            } finally {
                chartView.drawPageCreator.endUpdate(true);
            }
            // Redraws after the update lock is released.
            chartView.invalidate();
        }
    }


    /**
     * apply the current tool to all cells on the line between two cells
     *
     * @param includeFirst if false, the start cell is skipped
     */
    public final void applyLine(int colIndex0, int cellIndex0,
                                int colIndex1, int cellIndex1,
                                CellBorderStyle cellType, int color1, int color2, ChangeMode changeMode,
                                BorderAction[] borderAction, int[] borderColorLvl,
                                boolean includeFirst) {
        // Bresenham line from (colIndex0, cellIndex0) to (colIndex1, cellIndex1), end included.
        // Each step moves at most one column and one row. Example: (0,0) to (3,1) gives dx=3,
        // dy=1, err=2 and visits (0,0), (1,0), (2,1), (3,1).
        int dx = Math.abs(colIndex1 - colIndex0);
        int dy = Math.abs(cellIndex1 - cellIndex0);
        int sx = colIndex0 < colIndex1 ? 1 : -1;
        int sy = cellIndex0 < cellIndex1 ? 1 : -1;
        int err = dx - dy;
        while (true) {
            if (includeFirst) {
                Cell cell = ((ChartToolsFragment) chartView.chartDrawer).getCellAt(colIndex0, cellIndex0);
                boolean invalidate = false;
                if (chartView.getToolView() != 1) {
                    // Reverse is replaced by Add. The reassignment persists for every later cell
                    // of this line.
                    if (changeMode == ChangeMode.Reverse) changeMode = ChangeMode.Add;
                    invalidate = applyStitchGroup(cell, colIndex0, cellIndex0,
                            cellType, color1, color2, changeMode, borderAction, borderColorLvl);
                } else {
                    invalidate = applySelectMode(cell);
                }
                if (invalidate) chartView.feedbackListener.vibrateFeedback(chartView);
            } else {
                // Only the start cell is skipped, when the line continues from a cell that was
                // already painted.
                includeFirst = true;
            }
            // The end test comes after applying, so the end cell is always applied. When start
            // equals end, at most that one cell is touched.
            if (colIndex0 == colIndex1 && cellIndex0 == cellIndex1) {
                break;
            }
            int e2 = 2 * err;
            if (e2 > -dy) {
                err -= dy;
                colIndex0 += sx;
            }
            if (e2 < dx) {
                err += dx;
                cellIndex0 += sy;
            }
        }
    }

    public final boolean applyStitchGroup(Cell cell, int colIndex, int cellIndex,
                                          CellBorderStyle cellType, int color1, int color2, ChangeMode changeMode,
                                          BorderAction[] borderAction, int[] borderColorLvl) {
        // The switch value is ColumnFormatter.ordinal of 2 when symbol groups are visible, else of
        // 1. Case 0 applies the tool to the touched cell, case 1 stamps the selected group, and
        // any other value changes nothing. The return value tells the caller whether to give
        // feedback.
        int applyMode = ColumnFormatter.ordinal(
                ((ChartToolsFragment) chartView.chartController).symbolGroupsVisible ? 2 : 1);
        switch (applyMode) {
            case 0: //single stitch
                return cell.apply(((ChartToolsFragment) chartView.chartController).chart, colIndex, cellIndex,
                        cellType, color1, color2, changeMode, borderAction, borderColorLvl);
            case 1: //stitch group
                Chart chart = ((ChartToolsFragment) chartView.chartController).chart;
                SymbolGroupItem symbolGroupsHelper = ((ChartToolsFragment) chartView.chartController).symbolGroupsHelper;
                SymbolGroupsListAdapterItem groupItem;
                Cell[][] symbolGroup;
                if (symbolGroupsHelper != null && (groupItem = symbolGroupsHelper.symbolGroup) != null) {
                    symbolGroup = groupItem.symbols;
                } else {
                    // With no group selected, the user is told and symbolGroup stays null, so
                    // nothing changes and false is returned.
                    Toast.makeText(((ChartToolsFragment) chartView.chartController).getHostActivity(true),
                            R.string.error_no_symbol_group_selected, Toast.LENGTH_LONG).show();
                    symbolGroup = null;
                }
                Integer position = ((ChartToolsFragment) chartView.chartController).selectedPositionTag;
                //stitch group handling
                boolean invalidate = false;
                // An empty group, or one whose first row is empty, does nothing. The group width
                // is taken from the first row.
                if (symbolGroup != null && symbolGroup.length > 0 && symbolGroup[0].length > 0) {
                    int columns = chart.columnCount;
                    int rows = chart.rowCount;
                    int groupWidth = symbolGroup[0].length;
                    int groupHeight = symbolGroup.length;
                    //move the group so that the touched cell is at the selected position
                    if (StringUtils.compare(position, Chart.ANCHOR_LAST_COLUMN) == 0) {
                        colIndex = colIndex - groupWidth + 1;
                    } else if (StringUtils.compare(position, Chart.ANCHOR_LAST_ROW) == 0) {
                        cellIndex = cellIndex - groupHeight + 1;
                    } else if (StringUtils.compare(position, Chart.ANCHOR_FIRST_CELL) != 0) {
                        colIndex = colIndex - groupWidth + 1;
                        cellIndex = cellIndex - groupHeight + 1;
                    }
                    //collect all changes into one undo group
                    CommandStack commandStack = chart.commandStack;
                    // A new undo group opens only at the outermost level, and a negative depth is
                    // reset to 0. Nested calls join the enclosing group, so one stamp undoes as a
                    // unit.
                    if (commandStack.groupDepth <= 0L) {
                        commandStack.currentGroup = new GroupCommand();
                        commandStack.groupDepth = 0L;
                    }
                    commandStack.groupDepth += 1L;
                    // endGroup runs in finally, so the depth is always decremented even if a cell
                    // apply throws.
                    try {
                        for (int row = 0; row < symbolGroup.length; row++) {
                            int targetRow = cellIndex + row;
                            // Group cells outside the chart are clipped one by one. The rest of
                            // the group is still applied.
                            if (targetRow < 0 || targetRow >= rows) continue;
                            for (int col = 0; col < symbolGroup[row].length; col++) {
                                int targetCol = colIndex + col;
                                if (targetCol < 0 || targetCol >= columns) continue;
                                Cell source = symbolGroup[row][col];
                                // Empty source cells leave the target untouched.
                                if (source.filled) {
                                    CellPart[] parts = source.parts;
                                    Cell target = chart.cells[targetRow][targetCol];
                                    // The per-part actions and color levels are copied into arrays
                                    // parallel to parts.
                                    BorderAction[] actions = new BorderAction[parts.length];
                                    for (int k = 0; k < parts.length; k++) {
                                        actions[k] = parts[k].getAction();
                                    }
                                    int[] levels = new int[parts.length];
                                    for (int k = 0; k < parts.length; k++) {
                                        levels[k] = parts[k].colorLevel;
                                    }
                                    // A group stamp always uses Add with the source cell's own
                                    // style and colors. The caller's style, colors and mode are
                                    // not used here.
                                    target.apply(chart, targetCol, targetRow, source.getBorderStyle(),
                                            source.color1, source.color2, ChangeMode.Add, actions, levels);
                                    // An undo entry is added only if the target reports a change.
                                    // invalidate is set for every filled source cell in range,
                                    // changed or not.
                                    if (target.checkModified(true)) {
                                        commandStack.add(new ToggleCommand(targetCol, targetRow, false));
                                    }
                                    invalidate = true;
                                }
                            }
                        }
                    } finally {
                        commandStack.closeGroup();
                    }
                }
                return invalidate;
        }
        return false;
    }

    /**
     * Select mode 1 hides the cell, 2 shows it, and any other mode flips the flag. Returns true
     * when the hidden flag was changed.
     */
    public final boolean applySelectMode(Cell cell) {
        boolean invalidate = false;
        switch (chartView.getSelectMode()) {
            case 1:
                if (true != cell.hidden) {
                    cell.hidden = true;
                    invalidate = true;
                }
                break;
            case 2:
                if (cell.hidden) {
                    cell.hidden = false;
                    invalidate = true;
                }
                break;
            default: // hidden = !hidden
                if ((!cell.hidden) != cell.hidden) {
                    cell.hidden = !cell.hidden;
                    invalidate = true;
                }
                break;
        }
        return invalidate;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!pointerCountCaptured) {
            maxPointerCount = Math.max(e1.getPointerCount(), e2.getPointerCount());
            pointerCountCaptured = true;
        }
        int actionIndex = e2.getActionIndex();
        // With one finger, the gesture pans when the move checkbox is set and draws otherwise.
        // Drawing is skipped once this gesture has panned (panning is reset in onDown).
        if (actionIndex == 0 && maxPointerCount == 1) { //first finger and exclusive
            chartView.scroller.forceFinished(true);
            //change offset when move allowed enabled
            if (((ChartToolsFragment) chartView.chartController).moveFCheck != null
                    && ((ChartToolsFragment) chartView.chartController).moveFCheck.isChecked()) {
                chartView.panning = true;
                // GestureDetector reports distance as previous minus current position, so dragging
                // right lowers the offset.
                chartView.drawPageCreator.setOffset(
                        chartView.drawPageCreator.offsetX + distanceX,
                        chartView.drawPageCreator.offsetY + distanceY,
                        chartView.drawPageCreator.visibleFrom);
            } else if (!chartView.panning) {
                float x = e2.getX(actionIndex), y = e2.getY(actionIndex);
                // get the target cell from coordinates
                Point point = chartView.drawPageCreator.pointToCell(x, y);
                Cell cell = chartView.drawPageCreator.getCell(point);
                // Reacts only when the finger enters a different cell, so staying inside one cell
                // applies the tool once.
                if (cell != null && (lastDragCell == null || lastDragCell != cell)) {
                    //draw single cell or a line
                    boolean invalidate = false;
                    TaggedHolder operation = createOperation();
                    CellBorderStyle cellType = ((ChartToolsFragment) chartView.chartController).getSelectedColorType();
                    // The remove colors are used only when both the remove radio and the
                    // tool-color radio are checked. Otherwise the default colors are used.
                    int color1 = ((((ChartToolsFragment) chartView.chartController).cellRemoveRadio != null && ((ChartToolsFragment) chartView.chartController).cellRemoveRadio.isChecked()
                            && ((ChartToolsFragment) chartView.chartController).toolColorRadio != null)
                            && ((ChartToolsFragment) chartView.chartController).toolColorRadio.isChecked() ?
                            ChartUtils.removeColor1 : ((ChartToolsFragment) chartView.chartController).defaultColor1);
                    int color2 = ((((ChartToolsFragment) chartView.chartController).cellRemoveRadio != null && ((ChartToolsFragment) chartView.chartController).cellRemoveRadio.isChecked()
                            && ((ChartToolsFragment) chartView.chartController).toolColorRadio != null)
                            && ((ChartToolsFragment) chartView.chartController).toolColorRadio.isChecked() ?
                            ChartUtils.removeColor2 : ((ChartToolsFragment) chartView.chartController).defaultColor2);
                    // First drag step after onDown hit a cell. If the finger has already left that
                    // cell, a line is drawn from it, including it; otherwise only that cell is
                    // changed. The down state is then cleared, so this branch runs once per
                    // gesture.
                    if (lastDragCell == null && downCell != null) {
                        if (cell != downCell) {
                            //first move away from the touched cell: draw a line from there, including it
                            applyLine(downPoint.x, downPoint.y, point.x, point.y,
                                    cellType, color1, color2, operation.resolveMode(false),
                                    (BorderAction[]) operation.second, (int[]) operation.third, true);
                        } else {
                            if (chartView.getToolView() != 1) {
                                invalidate = applyStitchGroup(cell, point.x, point.y,
                                        cellType, color1, color2, operation.resolveMode(false),
                                        (BorderAction[]) operation.second, (int[]) operation.third);
                            } else {
                                invalidate = applySelectMode(cell);
                            }
                            if (invalidate) chartView.feedbackListener.vibrateFeedback(chartView);
                        }
                        downPoint = null;
                        downCell = null;
                    } else

                    if (lastDragPoint != null) {
                        //draw line to new cell, the last cell is already done
                        applyLine(lastDragPoint.x, lastDragPoint.y, point.x, point.y,
                                cellType, color1, color2, operation.resolveMode(false),
                                (BorderAction[]) operation.second, (int[]) operation.third, false);
                    } else {
                        // No earlier cell to connect from (onDown missed the grid): only the
                        // current cell is changed.
                        if (chartView.getToolView() != 1) {
                            invalidate = applyStitchGroup(cell, point.x, point.y,
                                    cellType, color1, color2, operation.resolveMode(false),
                                    (BorderAction[]) operation.second, (int[]) operation.third);
                        } else {
                            invalidate = applySelectMode(cell);
                        }
                        if (invalidate) chartView.feedbackListener.vibrateFeedback(chartView);
                    }
                    //invalidate
                    chartView.invalidate();
                    // Recorded so the next step draws a line from here and skips this cell.
                    lastDragPoint = point;
                    lastDragCell = cell;
                }
            }
            return true;
        } else if (actionIndex == 0 && maxPointerCount == 2) { //first finger
            chartView.scroller.forceFinished(true);
            //change offset when move allowed disabled
            if (((ChartToolsFragment) chartView.chartController).moveFCheck == null
                    || !((ChartToolsFragment) chartView.chartController).moveFCheck.isChecked()) {
                chartView.panning = true;
                chartView.drawPageCreator.setOffset(
                        chartView.drawPageCreator.offsetX + distanceX,
                        chartView.drawPageCreator.offsetY + distanceY,
                        chartView.drawPageCreator.visibleFrom);
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        super.onSingleTapUp(e);
        // A tap is ignored after one was already handled in this gesture, after panning, or while
        // touch is disabled.
        if (!singleTapConsumed && !chartView.panning && !chartView.touchDisabled) {
            int pointerCount = e.getPointerCount(), actionIndex = e.getActionIndex();
            if (actionIndex == 0 && pointerCount == 1) { //first finger and exclusive
                chartView.scroller.forceFinished(true);
                float x = e.getX(actionIndex), y = e.getY(actionIndex);
                // get the target cell from coordinates
                Point downPoint = chartView.drawPageCreator.pointToCell(x, y);
                Cell cell = chartView.drawPageCreator.getCell(downPoint);
                if (cell != null) {
                    boolean invalidate = false;
                    if (chartView.getToolView() != 1) {
                        TaggedHolder operation = createOperation();
                        CellBorderStyle cellType = ((ChartToolsFragment) chartView.chartController).getSelectedColorType();
                        int color1 = ((((ChartToolsFragment) chartView.chartController).cellRemoveRadio != null && ((ChartToolsFragment) chartView.chartController).cellRemoveRadio.isChecked()
                                && ((ChartToolsFragment) chartView.chartController).toolColorRadio != null)
                                && ((ChartToolsFragment) chartView.chartController).toolColorRadio.isChecked() ?
                                ChartUtils.removeColor1 : ((ChartToolsFragment) chartView.chartController).defaultColor1);
                        int color2 = ((((ChartToolsFragment) chartView.chartController).cellRemoveRadio != null && ((ChartToolsFragment) chartView.chartController).cellRemoveRadio.isChecked()
                                && ((ChartToolsFragment) chartView.chartController).toolColorRadio != null)
                                && ((ChartToolsFragment) chartView.chartController).toolColorRadio.isChecked() ?
                                ChartUtils.removeColor2 : ((ChartToolsFragment) chartView.chartController).defaultColor2);
                        invalidate = applyStitchGroup(cell, downPoint.x, downPoint.y,
                                cellType, color1, color2, operation.resolveMode(true),
                                (BorderAction[]) operation.second, (int[]) operation.third);
                        // A change made in draw mode closes all tool cards.
                        if (invalidate && chartView.chartToolsConnector != null) {
                            ((ChartToolsFragment) chartView.chartToolsConnector).hideAllTools();
                        }
                    } else {
                        invalidate = applySelectMode(cell);
                    }
                    if (invalidate) chartView.feedbackListener.vibrate(chartView, 30);
                    chartView.invalidate();
                    // Blocks further tap handling until the next onDown.
                    singleTapConsumed = true;
                    return true;
                }
            }
        }
        return false;
    }

}
