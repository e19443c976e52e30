// Stand-in for the event-transport library's client-metrics builder under its shrunk name (not
// served): builds v4.a_2.
package c4;

import java.util.Map;

import app.sqlite.RowFilter;
import v4.a_2;

public class i_2 extends RowFilter {
    public final int kind;

    public i_2(int kind) {
        this.kind = kind;
    }

    @Override
    public a_2 build(Map droppedBySource) {
        return new a_2(droppedBySource);
    }
}
