// Stand-in for a cursor step of the event-transport library's event store (not served). Kind 20,
// the only one the app's sources use, tells whether the query found a row.
package app.functions;

import android.database.Cursor;

import transport.mapping.CursorMapper;

public final class ChartsLogger implements CursorMapper {
    public final int kind;

    public ChartsLogger(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Cursor cursor) {
        if (kind != 20) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        return cursor.getCount() > 0;
    }
}
