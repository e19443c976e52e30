/*
 * Runs a batch of collected commands: execute pops pending until it is empty, so the latest pushed
 * runs first, and returns false when nothing is queued.
 */
package app.chart;

import app.chart.editor.ChartToolsFragment;

public final class GroupCommand extends Command {

    public CommandStack pending;

    @Override
    public final boolean execute(Chart doc, ChartToolsFragment fragm) {
        if (pending != null && pending.size() > 0) {
            while (pending.size() > 0) {
                Command cmd = (Command) pending.pop();
                cmd.execute(doc, fragm);
            }
            return true;
        } else {
            return false;
        }
    }
}
