/*
 * Base for commands that carry one boolean, fixed as checked when constructed.
 */
package app.chart;

public abstract class BooleanCommand extends Command {

    public final boolean checked;

    public BooleanCommand(boolean on) {
        super();
        checked = on;
    }
}
