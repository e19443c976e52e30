/*
 * Base for chart commands; name records the concrete class's simple name, and subclasses implement
 * execute.
 */
package app.chart;

import app.chart.editor.ChartToolsFragment;

import java.io.Serializable;

public abstract class Command implements Serializable {

    public final String name;

    public Command() {
        super();
        name = this.getClass().getSimpleName();
    }

    public abstract boolean execute(Chart doc, ChartToolsFragment fragment);
}
