/*
 * Runs a background job that, under App.sessionLock and inside one database transaction, deletes
 * the rows whose ids come in as IdNamePair arguments and reports their names to a listener.
 * Subclasses supply the table through createUpdater, can veto a whole batch with shouldProcess,
 * and can do per-row work in updateRow before each delete. doInBackground returns the comma-joined
 * names, and onPostExecute passes that string to the listener after the superclass hook has run.
 */
package app.task2;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.catalog.tables.LoggedQueryTable;
import app.chart.editor.CheckBoxList;
import app.sqlite.DatabaseTable;
import de.mitalio.conligata.App;
import de.mitalio.conligata.gui.activities.BaseActivity;

public abstract class AbstractPositionUpdateTask extends TitledTask {
    /**
     * Receives the joined names in onPostExecute and is called there without a null check, so it
     * must be set.
     */
    public final StringResultListener listener;

    public AbstractPositionUpdateTask(BaseActivity activity, StringResultListener listener, int strResId) {
        super(activity, strResId);
        this.listener = listener;
    }

    /**
     * Called once per non-empty batch, before the lock is taken; rows are deleted from the table
     * it returns.
     */
    public abstract LoggedQueryTable createUpdater();

    /**
     * The default accepts every batch; returning false skips all deletes, and the transaction
     * still commits with no changes.
     */
    public boolean shouldProcess(SQLiteDatabase database, DatabaseTable table, IdNamePair... positions) {
        return true;
    }

    /**
     * Hook that runs inside the transaction before each row is deleted; the default does nothing.
     */
    public void updateRow(long id, SQLiteDatabase database, DatabaseTable table) {
    }

    @Override
    public final Object doInBackground(Object[] objects) {
        CheckBoxList aclCombo8 = new CheckBoxList(2);
        IdNamePair[] obj = (IdNamePair[]) objects;
        if (obj != null && obj.length > 0) {
            DatabaseTable table = this.createUpdater();
            // If an exception is thrown, setTransactionSuccessful is skipped and endTransaction
            // rolls the whole batch back, so a batch is never half deleted.
            synchronized (App.sessionLock) {
                SQLiteDatabase sqLiteDatabase = App.getDatabase(this.getActivity());
                sqLiteDatabase.beginTransaction();
                try {
                    if (this.shouldProcess(sqLiteDatabase, table, obj)) {
                        for (IdNamePair position : obj) {
                            // Null entries are skipped, so they neither delete a row nor add a
                            // name.
                            if (position == null) {
                                continue;
                            }

                            long id = position.id;
                            // updateRow runs before deleteById so that a subclass can still read
                            // or change the row.
                            this.updateRow(id, sqLiteDatabase, table);
                            table.deleteById(id, sqLiteDatabase);
                            aclCombo8.add(position.name);
                        }
                    }

                    sqLiteDatabase.setTransactionSuccessful();
                } finally {
                    sqLiteDatabase.endTransaction();
                }

            }
        }

        // Names of the deleted entries, comma separated.
        return TextUtils.join(", ", aclCombo8.toArray());
    }

    @Override
    public final void onPostExecute(Object o) {
        String obj = (String) o;
        super.onPostExecute(obj);
        StringResultListener listener = this.listener;
        listener.onResult(obj);
    }
}
