// Stand-in for the event-transport library's cursor function (not served): turns a query's
// cursor into a value, only the member the app's sources call.
package transport.mapping;

import android.database.Cursor;

public interface CursorMapper {
    Object apply(Cursor cursor);
}
