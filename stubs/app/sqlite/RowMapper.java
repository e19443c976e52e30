// Stand-in for the event-transport library's metrics reader (not served): reads the rows of
// log_event_dropped (log_source, reason, events_dropped_count) into the map, per log source, and
// hands them to the builder, whose result it answers.
package app.sqlite;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RowMapper {
    public final int kind;
    public final QueryRunner store;
    public final Map map;
    public final RowFilter builder;

    public RowMapper(int kind, QueryRunner store, Map map, RowFilter builder) {
        this.kind = kind;
        this.store = store;
        this.map = map;
        this.builder = builder;
    }

    public Object apply(Cursor cursor) {
        while (cursor.moveToNext()) {
            String logSource = cursor.getString(0);
            long reason = cursor.getInt(1);
            long droppedCount = cursor.getLong(2);
            List drops = (List) map.get(logSource);
            if (drops == null) {
                drops = new ArrayList();
                map.put(logSource, drops);
            }
            drops.add(new long[] {reason, droppedCount});
        }
        return builder.build(map);
    }
}
