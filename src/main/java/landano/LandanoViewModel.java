/*
 * View model of one landano row. onLoadData reads the name, description and both dates for the id
 * held in changes and posts them into the observable fields. onSaveData writes the same four
 * columns back through insertOrUpdate and posts its return value into changes. The two date
 * LiveData feed their text LiveData through DateFormatter, and LandanoDateListener writes picked
 * dates into them.
 */
package landano;

import app.cursor.CursorReader;
import app.binding2.GuardedObserver;
import app.binding2.OwnedLiveData;
import app.binding2.TextField;
import app.fragments.DocumentViewModel;
import appbar.TypedDispatcher;
import livedata.LiveDataTransforms;
import app.chart.editor.CheckBoxList;
import app.sqlite.DatabaseTable;
import app.catalog.tables.MaterialSchema;
import app.task2.BatchTask;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.MediatorLiveData;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;

/**
 * View model of a landano with its description and its start and completion dates.
 */
public final class LandanoViewModel extends DocumentViewModel {
    /**
     * Holds epoch milliseconds, and startingAtText maps it through DateFormatter kind 0. The
     * formatter calls getContext only when it formats, not during field initialization.
     */
    public final OwnedLiveData startingAt = new OwnedLiveData(eventChannel);
    public final MediatorLiveData startingAtText = LiveDataTransforms.map(startingAt, new DateFormatter(this, 0));
    public final OwnedLiveData doneAt = new OwnedLiveData(eventChannel);
    public final MediatorLiveData doneAtText = LiveDataTransforms.map(doneAt, new DateFormatter(this, 1));
    /**
     * Created by the first load or save and reused by every later call.
     */
    public MaterialSchema materialSchema;

    public LandanoViewModel(Application application) {
        super(application);
    }

    @Override
    public final void onLoadData(BaseActivity activity, BatchTask task, SQLiteDatabase db) {
        if (this.materialSchema == null) {
            this.materialSchema = new MaterialSchema(getContext(), 2);
        }
        DatabaseTable schema = this.materialSchema;
        // Without an id nothing is loaded, and every field keeps its current value.
        Long id = (Long) changes.getValue();
        if (id != null) {
            // try-with-resources closes the cursor even when reading a column throws.
            try (Cursor cursor = db.rawQuery(schema.selectById(id), null)) {
                // Only the first row is read. An empty result leaves every field unchanged.
                if (cursor.moveToFirst()) {
                    nameField.guard.postValue(CursorReader.getString(cursor, cursor.getColumnIndex("nwk_name")));
                    setHtmlText(CursorReader.getString(cursor, cursor.getColumnIndex("nwk_description")));
                    startingAt.guard.postValue(CursorReader.getLong(cursor, cursor.getColumnIndex("nwk_starting_at")));
                    doneAt.guard.postValue(CursorReader.getLong(cursor, cursor.getColumnIndex("nwk_done_at")));
                }
            }
        }
    }

    @Override
    public final void onSaveData(BaseActivity activity, BatchTask task, SQLiteDatabase connection) {
        if (this.materialSchema == null) {
            this.materialSchema = new MaterialSchema(getContext(), 2);
        }
        MaterialSchema schema = this.materialSchema;
        TextField nf = nameField;
        String name = nf.text;
        OwnedLiveData changes = this.changes;
        GuardedObserver observer = changes.guard;
        Long id = (Long) changes.getValue();
        // A null name is saved as an empty string. The description and both dates are written as
        // they are, including null.
        name = name == null ? "" : name;
        String description = htmlField.text;
        Long startingAt = (Long) this.startingAt.getValue();
        Long doneAt = (Long) this.doneAt.getValue();
        TypedDispatcher holder = new TypedDispatcher();
        schema.addColumns(holder);
        // addColumns fills the holder, and its payload, cast to CheckBoxList, is given to every
        // bindArg call below.
        CheckBoxList values = (CheckBoxList) holder.payload;
        // A null id is passed to insertOrUpdate unchanged. Its return value is posted into
        // changes, so a later load uses that value.
        observer.postValue(schema.insertOrUpdate(connection, id, null, holder,
                DatabaseTable.bindArg(values, "nwk_name", name),
                DatabaseTable.bindArg(values, "nwk_description", description),
                DatabaseTable.bindArg(values, "nwk_starting_at", startingAt),
                DatabaseTable.bindArg(values, "nwk_done_at", doneAt)));
        // The saved message includes the name taken from nf.getText() after the write.
        task.showToast(0, activity.getString(R.string.info_data_saved, nf.getText()));
    }

}
