package app.task2;

import android.database.sqlite.SQLiteDatabase;

/**
 * Entry that performs no action
 */
public final class NoOpTask extends SyncEntry {

    public NoOpTask() {
        super();
    }

    /**
     * Leaves the database and the task untouched every time.
     */
    @Override
    public void apply(BaseTask t, SQLiteDatabase database) {
        // No operation
    }
}
