/*
 * Changes the chart's cell count at one position, then replays the commands queued in pending.
 * execute calls changeCellCount, refreshes the chart view and pops pending until it is empty, so
 * the latest queued command runs first; success returns true. Any exception is shown as a toast
 * and logged, and execute returns false.
 */
package app.chart;

import android.content.Context;
import android.widget.Toast;

import app.chart.editor.ChartToolsFragment;
import app.widgets.LogUtils;

import de.mitalio.conligata.App;

import java.util.Locale;

public final class StitchCommand extends PositionCommand {

    public final int stitchType;
    public final boolean useStitches;
    public final boolean firstSide;
    public final boolean addMode;
    public CommandStack pending;

    public StitchCommand(int x, int y, int size, boolean stitches, boolean side, boolean add) {
        super(x, y);
        stitchType = size;
        useStitches = stitches;
        firstSide = side;
        addMode = add;
    }

    @Override
    public final boolean execute(Chart doc, ChartToolsFragment fragm) {
        boolean proceed = false;
        boolean add = this.addMode;
        // x0 and y0 keep the column and row counts from before the change, and c1 keeps the
        // pending size, or -1 when there is no stack.
        int x = this.column, y = this.row, c = this.stitchType, x0 = doc.columnCount, y0 = doc.rowCount, c1 = -1;
        boolean stitches = this.useStitches;
        boolean side = this.firstSide;
        Command cmd;
        try {
            if (this.pending != null) {
                c1 = this.pending.size();
            }
            // Passes the negation of addMode. If this call throws, the view is not refreshed and
            // pending keeps its commands.
            doc.changeCellCount(x, y, c, stitches, side, !add, false);
            fragm.refreshChartView(false);
            if (c1 > 0) {
                // replay the commands queued behind this one
                while (this.pending.size() > 0) {
                    cmd = (Command) this.pending.pop();
                    cmd.execute(doc, fragm);
                }
            }
            proceed = true;
        } catch (Exception exc) {
            Context activity = App.getCurrentActivity();
            String msg = exc.getMessage();
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            // In the log, x[1], y[1] and size[1] are the counts and pending size before the
            // change, and x[2], y[2] and size[2] the same values afterwards.
            msg = String.format(Locale.ENGLISH, "x[1]: %d; y[1]: %d; size[1]: %d; x[2]: %d; y[2]: %d; size[2]: %d; mX: %d; mY: %d; mCount: %d; mUseStitches: %s; mFirstSide: %s; mAdd: %s", x0, y0, c1, doc.columnCount, doc.rowCount, this.pending != null ? this.pending.size() : -1, x, y, c, stitches ? "true" : "false", side ? "true" : "false", add ? "true" : "false");
            LogUtils.logError(name, msg);
            LogUtils.logException(name, exc);
        }
        return proceed;
    }
}
