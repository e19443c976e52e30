/*
 * Click handler for the chart editor's buttons, where the action id chosen at construction selects
 * one edit of the fragment's current chart. The edits are changing cell counts at the renderer's
 * highlight, clearing selection and hidden flags, setting or recording cell visibility, restoring
 * a previous highlight, or undoing the last command. Each action reads the chart from the fragment
 * at click time and tolerates a missing chart or view. The view is redrawn only when its renderer
 * is not locked.
 */
package app.chart.editor;

import android.view.View;
import android.widget.Toast;

import app.chart.Cell;
import app.chart.Chart;
import app.chart.Command;
import app.chart.CommandStack;
import app.chart.touch.ChartView;
import app.chart2.ChartRenderer;
import app.widgets.LogUtils;
import de.mitalio.conligata.R;

import java.util.Locale;

public final class ChartActionListener implements View.OnClickListener {

    public final ChartToolsFragment editorFragment;
    public final ChartView chartView;
    public final int actionId;

    public ChartActionListener(ChartToolsFragment editorFragment, ChartView chartView, int actionId) {
        this.actionId = actionId;
        this.editorFragment = editorFragment;
        this.chartView = chartView;
    }

    @Override
    public final void onClick(View btnView) {
        switch (actionId) {
            case 0:
                // Case 0 needs both a chart and a view, and the highlight column and row must be
                // non-negative; a cleared highlight only logs its coordinates instead of editing
                // cells.
                Chart chartInsert = this.editorFragment.chart;
                if (chartInsert != null && this.chartView != null) {
                    ChartRenderer cnc = this.chartView.drawPageCreator;
                    if (cnc != null) {
                        if (cnc.highlightColumn >= 0 && cnc.highlightRow >= 0) {
                            chartInsert.changeCellCount(cnc.highlightColumn, cnc.highlightRow, cnc.highlightRange, cnc.highlightColumns, cnc.highlightLeft, cnc.allowHighlight, true);
                        } else {
                            String logMsg = String.format(Locale.ENGLISH, "mHighLightColumn: %d, mHighLightRow: %d", cnc.highlightColumn, cnc.highlightRow);
                            LogUtils.logError(cnc.tag, logMsg);
                        }
                        if (!this.chartView.drawPageCreator.isLocked())
                            this.chartView.invalidate();
                    }
                    // Tools are hidden whenever chart and view exist, even if the renderer was
                    // missing and nothing was edited.
                    this.editorFragment.hideAllTools();
                }
                break;
            case 1:
                Chart chart3 = this.editorFragment.chart;
                if (chart3 != null) {
                    int w = chart3.columnCount;
                    int h = chart3.rowCount;
                    // The first index runs over rowCount and the second over columnCount; with 4
                    // columns and 3 rows the loops visit cells[0..2][0..3].
                    Cell[][] theChart3Cells = chart3.cells;
                    for (int x = 0; x < h; x++)
                        for (int y = 0; y < w; y++) {
                            theChart3Cells[x][y].selected = false;
                            theChart3Cells[x][y].hidden = false;
                        }
                }
                // The view is redrawn even when the chart is missing, as long as its renderer is
                // unlocked; cases 2 to 5 follow the same rule.
                if (this.chartView != null) {
                    if (!this.chartView.getDrawPageCreator().isLocked())
                        this.chartView.invalidate();
                }
                break;
            case 2:
                Chart chart2 = this.editorFragment.chart;
                if (chart2 != null) {
                    chart2.setAllCellsVisibility(false);
                }
                if (this.chartView != null) {
                    if (!this.chartView.getDrawPageCreator().isLocked())
                        this.chartView.invalidate();
                }
                break;
            case 3:
                Chart chart1 = this.editorFragment.chart;
                if (chart1 != null) {
                    chart1.setAllCellsVisibility(true);
                }
                if (this.chartView != null) {
                    if (!this.chartView.getDrawPageCreator().isLocked())
                        this.chartView.invalidate();
                }
                break;
            case 4:
                Chart chart5 = this.editorFragment.chart;
                if (chart5 != null) {
                    chart5.recordVisibilityChanges(true);
                }
                if (this.chartView != null) {
                    if (!this.chartView.getDrawPageCreator().isLocked())
                        this.chartView.invalidate();
                }
                break;
            case 5:
                Chart chart4 = this.editorFragment.chart;
                if (chart4 != null) {
                    chart4.recordVisibilityChanges(false);
                }
                if (this.chartView != null) {
                    if (!this.chartView.getDrawPageCreator().isLocked())
                        this.chartView.invalidate();
                }
                break;
            case 6:
                int noTool = ChartToolsFragment.NO_TOOL_VIEW;
                // The add/delete rows controls are shown even when there is no view or renderer.
                this.editorFragment.setAddDelRowsVisible(true);
                if (this.chartView != null) {
                    ChartRenderer renderer = this.chartView.drawPageCreator;
                    if (renderer != null) {
                        // Integer.MIN_VALUE marks a cleared highlight; when both current
                        // coordinates are cleared but both previous ones are known, prevWidth and
                        // prevHeight are highlighted again with the stored minOffset.
                        if (renderer.highlightColumn == Integer.MIN_VALUE && renderer.highlightRow == Integer.MIN_VALUE
                                && renderer.prevWidth != Integer.MIN_VALUE && renderer.prevHeight != Integer.MIN_VALUE)
                            renderer.setHighlight(renderer.prevWidth, renderer.prevHeight, renderer.minOffset);
                        if (!this.chartView.drawPageCreator.isLocked())
                            this.chartView.invalidate();
                    }
                }
                break;
            default:
                Chart chartData = this.editorFragment.chart;
                // hideAllTools() is evaluated first, so it runs on every undo click even without a
                // chart; undo goes on only when it returns false.
                if (!this.editorFragment.hideAllTools() && chartData != null) {
                    CommandStack undoStack = chartData.history;
                    if (undoStack.size() > 0) {
                        // The command is popped before it runs, so it leaves the history even when
                        // execute returns false; the view is redrawn only on a true result.
                        if (((Command) undoStack.pop()).execute(chartData, this.editorFragment) && this.chartView != null) {
                            // chartData was restored to an earlier state
                            this.chartView.invalidate();
                        }
                    } else {
                        Toast.makeText(this.editorFragment.getHostActivity(true), R.string.error_history_is_empty, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
}
