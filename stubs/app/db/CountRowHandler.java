// Stand-in for a cursor step of the event-transport library's event store (not served). Kind 1,
// the only one the app's sources use, reads rows of (count, transport_name) and records that
// many events of that transport as dropped for being too old.
package app.db;

import android.database.Cursor;

import transport.dropped.DropReason;
import transport.mapping.CursorMapper;

public final class CountRowHandler implements CursorMapper {
    public final EventsDatabase store;
    public final int kind;

    public CountRowHandler(EventsDatabase store, int kind) {
        this.store = store;
        this.kind = kind;
    }

    @Override
    public Object apply(Cursor cursor) {
        if (kind != 1) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        while (cursor.moveToNext()) {
            store.recordLogEventDropped(cursor.getInt(0), DropReason.MESSAGE_TOO_OLD, cursor.getString(1));
        }
        return null;
    }
}
