/*
 * Sets the enabled flag of the cell at cells[row][column]; execute returns true only when
 * Cell.setEnabled actually flips it.
 */
package app.chart;

import app.chart.editor.ChartToolsFragment;

public final class ToggleCommand extends PositionCommand {

    public final boolean enabled;

    public ToggleCommand(int x, int y, boolean on) {
        super(x, y);
        enabled = on;
    }

    @Override
    public final boolean execute(Chart doc, ChartToolsFragment fragm) {
        Cell item = doc.cells[this.row][this.column];
        return item.setEnabled(this.enabled);
    }
}
