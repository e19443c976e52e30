// Stand-in for the event-transport library's client-metrics builder (not served): builds the
// metrics from the dropped-event counts per log source.
package app.sqlite;

import java.util.Map;

public class RowFilter {
    public MappedResult build(Map droppedBySource) {
        return new MappedResult(droppedBySource);
    }
}
