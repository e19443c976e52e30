// Stand-in for the event-transport library's SQLite event store under its shrunk name (not
// served): its database, clock and configuration; d runs a function on the database in one
// transaction, q runs a function on a cursor and closes it. Only the members the app's sources
// call.
package y4;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.sqlite.QueryRunner;
import app.sqlite.RowMapper;
import transport.store.SqliteFunction;

public class j_2 extends QueryRunner implements d_2, c_2 {
    public final SQLiteDatabase database;
    public final Object X;
    public final Config Z;

    public j_2(SQLiteDatabase database, a5.c_2 clock, Config config) {
        this.database = database;
        this.X = clock;
        this.Z = config;
    }

    public SQLiteDatabase a() {
        return database;
    }

    public Object d(SqliteFunction function) {
        SQLiteDatabase db = a();
        db.beginTransaction();
        try {
            Object result = function.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    public static Object q(Cursor cursor, RowMapper mapper) {
        return mapCursor(cursor, mapper);
    }

    /** The store's configuration: d is how long events are kept, in milliseconds. */
    public static class Config {
        public final long d;

        public Config(long eventCleanUpAgeMillis) {
            this.d = eventCleanUpAgeMillis;
        }
    }
}
