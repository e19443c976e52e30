/*
 * Abstract position-update task whose row update step deletes rows. updateRow casts the supplied
 * table to PatternStepSpec and deletes the rows for the given id. Subclasses provide the rest of
 * the task behaviour.
 */
package app.task2;

import android.database.sqlite.SQLiteDatabase;

import de.mitalio.conligata.gui.activities.BaseActivity;
import app.sqlite.DatabaseTable;
import app.catalog.tables.PatternStepSpec;

public abstract class DatabaseRecordTask extends AbstractPositionUpdateTask {
    @Override
    public final void updateRow(long id, SQLiteDatabase database, DatabaseTable databaseTable) {
        // The cast assumes callers always pass a PatternStepSpec; any other DatabaseTable throws
        // ClassCastException here.
        PatternStepSpec patternStepSpec = (PatternStepSpec) databaseTable;
        patternStepSpec.deleteRows(id, database);
    }

    public DatabaseRecordTask(BaseActivity activity, StringResultListener resultHandler, int progressLabel) {
        super(activity, resultHandler, progressLabel);
    }
}
