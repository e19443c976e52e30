/*
 * Base for commands aimed at one cell's column and row, fixed at construction.
 */
package app.chart;

public abstract class PositionCommand extends Command {

    public final int column;
    public final int row;

    public PositionCommand(int x, int y) {
        super();
        column = x;
        row = y;
    }
}
