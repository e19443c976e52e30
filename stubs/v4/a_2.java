// Stand-in for the event-transport library's client metrics under its shrunk name (not served).
package v4;

import java.util.Map;

import app.sqlite.MappedResult;

public class a_2 extends MappedResult {
    public static final int e = 0;

    public a_2(Map droppedBySource) {
        super(droppedBySource);
    }
}
