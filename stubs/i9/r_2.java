// Stand-in for an event-transport store step under its shrunk name (not served): loads the
// transport contexts (backend, priority, extras) the store holds.
package i9;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

import s4.i_2;
import transport.store.SqliteFunction;

public class r_2 implements SqliteFunction {
    public final int kind;

    public r_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object database) {
        List<i_2> transports = new ArrayList<>();
        Cursor cursor = ((SQLiteDatabase) database).rawQuery(
                "SELECT backend_name, priority, extras FROM transport_contexts", new String[0]);
        try {
            while (cursor.moveToNext()) {
                String extras = cursor.getString(2);
                transports.add(new i_2(cursor.getString(0), extras == null ? null : Base64.decode(extras, Base64.DEFAULT),
                        cursor.getInt(1)));
            }
        } finally {
            cursor.close();
        }
        return transports;
    }
}
