/*
 * Base for a synced record with identifying fields, which each subclass writes through apply.
 */
package app.task2;

import android.database.sqlite.SQLiteDatabase;

public abstract class SyncEntry {
    public String uuid;
    public String changedAt;
    public Long rowId;
    public String language;
    public String title;

    public abstract void apply(BaseTask task, SQLiteDatabase sqLiteDatabase);
}
