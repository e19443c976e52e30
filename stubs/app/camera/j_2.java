// Stand-in for an event-transport store step under its shrunk name (not served): deletes the
// events older than the cutoff and answers how many went.
package app.camera;

import android.database.sqlite.SQLiteDatabase;

import transport.store.SqliteFunction;

public class j_2 implements SqliteFunction {
    public final y4.j_2 store;
    public final long cutoffMillis;
    public final int kind;

    public j_2(y4.j_2 store, long cutoffMillis, int kind) {
        this.store = store;
        this.cutoffMillis = cutoffMillis;
        this.kind = kind;
    }

    @Override
    public Object apply(Object database) {
        return ((SQLiteDatabase) database).delete("events", "timestamp_ms < ?",
                new String[] {String.valueOf(cutoffMillis)});
    }
}
