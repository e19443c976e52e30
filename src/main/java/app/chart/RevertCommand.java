/*
 * Restores one cell to a state captured by Cell.apply before a change. execute finds the cell at
 * cells[row][column] and calls apply in Revert mode with the stored style, value, weight, part
 * actions and part values. Because the mode is Revert, apply takes no new snapshot and pushes no
 * new command.
 */
package app.chart;

import app.chart.editor.ChartToolsFragment;
import app.widgets.BorderAction;
import app.widgets.CellBorderStyle;
import app.widgets.ChangeMode;

public final class RevertCommand extends PositionCommand {
    public final int value;
    public final int weight;
    public final BorderAction[] lineTypes;
    public final int[] lineValues;
    public final CellBorderStyle type;

    public RevertCommand(int x, int y, CellBorderStyle lineType, int value, int weight, BorderAction[] lineTypes, int[] lineValues) {
        super(x, y);
        this.type = lineType;
        this.value = value;
        this.weight = weight;
        this.lineTypes = lineTypes;
        this.lineValues = lineValues;
    }

    @Override
    public final boolean execute(Chart doc, ChartToolsFragment fragm) {
        Cell item = doc.cells[this.row][this.column];
        return item.apply(doc, this.column, this.row, this.type, this.value, this.weight, ChangeMode.Revert, this.lineTypes, this.lineValues);
    }
}
