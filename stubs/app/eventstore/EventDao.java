// Stand-in for the event-transport library's event store (not served): its database, the id
// list of a delete statement, and the drop counts it records. Only the members the app's sources
// call.
package app.eventstore;

import android.database.sqlite.SQLiteDatabase;

import java.util.Iterator;

import transport.store.SqliteFunction;

public class EventDao {
    private final SQLiteDatabase database;

    public EventDao(SQLiteDatabase database) {
        this.database = database;
    }

    public SQLiteDatabase database() {
        return database;
    }

    /** The ids as an SQL list, "(1, 2, 3)". */
    public static String formatIds(Iterable ids) {
        StringBuilder list = new StringBuilder("(");
        Iterator it = ids.iterator();
        while (it.hasNext()) {
            list.append(((Number) it.next()).longValue());
            if (it.hasNext()) {
                list.append(',');
            }
        }
        return list.append(')').toString();
    }

    /** Runs the recorder (app.tasks.LogDropRecorder) that adds a drop count, in one transaction. */
    public void incrementDropCount(SqliteFunction recorder) {
        SQLiteDatabase db = database();
        db.beginTransaction();
        try {
            recorder.apply(db);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
