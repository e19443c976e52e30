// Stand-in for a step of the event-transport library's event store (not served). Kind 6, the only
// one the app's sources use, runs the update, then records the events counted by the second
// query, rows of (count, transport_name), as dropped after too many attempts.
package app.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import transport.dropped.DropReason;
import transport.store.EventStore;
import transport.store.SqliteFunction;

public final class RawSqlTask implements SqliteFunction {
    public final int kind;
    public final EventStore store;
    public final String updateSql;
    public final String countSql;

    public RawSqlTask(int kind, EventStore store, String updateSql, String countSql) {
        this.kind = kind;
        this.store = store;
        this.updateSql = updateSql;
        this.countSql = countSql;
    }

    @Override
    public Object apply(Object obj) {
        if (kind != 6) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        SQLiteDatabase database = (SQLiteDatabase) obj;
        database.compileStatement(updateSql).execute();
        Cursor cursor = database.rawQuery(countSql, null);
        try {
            while (cursor.moveToNext()) {
                store.recordLogEventDropped(cursor.getInt(0), DropReason.MAX_RETRIES_REACHED, cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
        return null;
    }
}
