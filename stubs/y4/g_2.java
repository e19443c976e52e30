// Stand-in for an event-transport store step under its shrunk name (not served): clears the
// recorded dropped-event counts.
package y4;

import android.database.sqlite.SQLiteDatabase;

import transport.store.SqliteFunction;

public class g_2 implements SqliteFunction {
    public final j_2 store;
    public final int kind;

    public g_2(j_2 store, int kind) {
        this.store = store;
        this.kind = kind;
    }

    @Override
    public Object apply(Object database) {
        ((SQLiteDatabase) database).compileStatement("DELETE FROM log_event_dropped").execute();
        return null;
    }
}
