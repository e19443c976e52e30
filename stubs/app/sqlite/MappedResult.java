// Stand-in for the event-transport library's client metrics (not served): the dropped-event
// counts per log source, each a {reason, count} pair.
package app.sqlite;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MappedResult {
    public final Map droppedBySource;

    public MappedResult(Map droppedBySource) {
        this.droppedBySource = Collections.unmodifiableMap(new HashMap(droppedBySource));
    }
}
