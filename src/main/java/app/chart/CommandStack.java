/*
 * A command history stack whose pushes can be collected into a GroupCommand. While openGroups is
 * positive and group is set, pushCommand, and push which delegates to it, add to group.pending
 * instead. closeGroup counts one level down; at zero it adds the group only if it collected
 * something, then drops it.
 */
package app.chart;

import java.util.Stack;

public final class CommandStack extends Stack {

    public GroupCommand group;
    public long openGroups;

    public final void closeGroup() {
        if (openGroups > 0) {
            openGroups--;
            if (openGroups == 0 && group != null) {
                if (group.pending == null) {
                    group.pending = new CommandStack();
                }
                if (group.pending.size() > 0) {
                    // add bypasses pushCommand, and openGroups is already zero at this point.
                    add(group);
                }
            }
            if (openGroups == 0) {
                group = null;
            }
        }
    }

    public final Command pushCommand(Command cmd) {
        Command result;
        // while a group is open, commands are collected into it
        if (openGroups > 0 && group != null) {
            if (group.pending == null) {
                group.pending = new CommandStack();
            }
            result = group.pending.pushCommand(cmd);
        } else {
            result = (Command) super.push(cmd);
        }
        return result;
    }

    @Override
    public final Object push(Object item) {
        return pushCommand((Command) item);
    }
}
