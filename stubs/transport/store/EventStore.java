// Stand-in for the event-transport library's SQLite event store (not served): runs store steps
// in a transaction on its database, only the members the app's sources call.
package transport.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.Iterator;

import transport.dropped.DropReason;
import transport.mapping.CursorMapper;

public class EventStore {
    /** Reads the first column of the first row as a long, 0 when the cursor has no row. */
    public static final CursorMapper countMapper = new CursorMapper() {
        @Override
        public Object apply(Cursor cursor) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        }
    };

    public final SQLiteOpenHelper openHelper;

    public EventStore(SQLiteOpenHelper openHelper) {
        this.openHelper = openHelper;
    }

    /** Hands the cursor to the mapper and closes it afterwards. */
    public static Object readCursor(Cursor cursor, CursorMapper mapper) {
        try {
            return mapper.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /** The ids as an SQL list, for example "(1, 2, 3)". */
    public static String buildPlaceholders(Iterable ids) {
        StringBuilder sb = new StringBuilder("(");
        Iterator it = ids.iterator();
        while (it.hasNext()) {
            sb.append(it.next());
            if (it.hasNext()) {
                sb.append(", ");
            }
        }
        sb.append(')');
        return sb.toString();
    }

    /** Runs the step in one transaction and returns its result. */
    public Object execute(SqliteFunction function) {
        SQLiteDatabase database = openHelper.getWritableDatabase();
        database.beginTransaction();
        try {
            Object result = function.apply(database);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    /** Adds count dropped events of the log source for the reason. */
    public void recordLogEventDropped(final long count, final DropReason reason, final String logSource) {
        execute(new SqliteFunction() {
            @Override
            public Object apply(Object obj) {
                SQLiteDatabase database = (SQLiteDatabase) obj;
                SQLiteStatement update = database.compileStatement(
                        "UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?");
                update.bindLong(1, count);
                update.bindString(2, logSource);
                update.bindLong(3, reason.code);
                if (update.executeUpdateDelete() < 1) {
                    ContentValues values = new ContentValues();
                    values.put("log_source", logSource);
                    values.put("reason", reason.code);
                    values.put("events_dropped_count", count);
                    database.insert("log_event_dropped", null, values);
                }
                return null;
            }
        });
    }
}
