/*
 * Background task that creates or renames one stored location, then reads its saved row back for a
 * callback. The write and the optional read each run in their own transaction under
 * App.sessionLock. Read values are kept in the mutable fields, and onPostExecute forwards them to
 * the callback only when an id survived. Any failure clears locationId, which suppresses the
 * callback.
 */
package app.task2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import appbar.TypedDispatcher;
import de.mitalio.conligata.App;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import app.sqlite.DatabaseTable;
import app.sqlite.WhereClause;
import app.widgets.LogUtils;
import app.catalog.tables.DataTable;
import app.cursor.CursorReader;
import app.ui2.ResourceProvider;
import app.chart.editor.CheckBoxList;
import gui.locations.select.LocationTreeAdapter;

public final class SaveLocationTask extends TitledTask {

    public final LocationSavedListener callback;
    public final String name;
    public final boolean create;
    public final Long parentId;

    /**
     * These fields are filled only by the read-back query and keep their defaults if no row is
     * found.
     */
    public String locationUuid;
    public String locationName;
    public String locationPath;
    public int locationLevel;
    public String locationLeader;

    /**
     * Input id for updates; after a create it holds the id returned by the insert, and it is reset
     * to null on failure.
     */
    public Long locationId;

    @Override
    public final Object doInBackground(Object[] os) {
        try {
            BaseActivity localBaseActivity = getActivity();
            DataTable locationTable = new DataTable(localBaseActivity, 5);
            synchronized (App.sessionLock) {
                SQLiteDatabase localSQLiteDatabase = App.getDatabase(localBaseActivity);
                localSQLiteDatabase.beginTransaction();
                try {
                    if (create) {
                        // The insert receives the current locationId as well as the parent and
                        // name, and its return value replaces locationId for the read-back and the
                        // callback.
                        locationId = locationTable.insertMaterialLocation(localSQLiteDatabase, locationId, parentId, this.name);
                    } else {
                        Long id = locationId;
                        String name = this.name;
                        // An update writes only the mlc_name column for the row with this id; the
                        // name is bound as an argument rather than built into the SQL.
                        TypedDispatcher columns = new TypedDispatcher(new String[]{"mlc_name"});
                        locationTable.insertOrUpdate(localSQLiteDatabase, id, null, columns, DatabaseTable.bindArg((CheckBoxList) columns.payload, "mlc_name", name));
                    }
                    localSQLiteDatabase.setTransactionSuccessful();
                } finally {
                    localSQLiteDatabase.endTransaction();
                }
                // The read-back runs only when someone will consume it, in a second transaction
                // after the write has committed.
                if (callback != null) {
                    localSQLiteDatabase.beginTransaction();
                    try {
                        TypedDispatcher columns = new TypedDispatcher(new String[]{"mlc_uuid", "mlc_name", "mlc_path", "mlc_level",
                                "mlc_leader"});
                        WhereClause localWhereClause = new WhereClause(0);
                        String str = locationTable.getTableName2();
                        // The row is selected by locationId; after a create this is the freshly
                        // returned id.
                        localWhereClause.addNullableLongEquals(locationId, str);
                        Cursor localCursor = localSQLiteDatabase.rawQuery(locationTable.buildSelect(columns, null, localWhereClause, null, null), null);
                        try {
                            // If no row matches, the result fields stay as they were and
                            // locationId is still passed on, so the callback can receive null
                            // values.
                            if (localCursor.moveToFirst()) {
                                locationUuid = CursorReader.readString(localCursor, localCursor.getColumnIndex("mlc_uuid"));
                                locationName = CursorReader.readString(localCursor, localCursor.getColumnIndex("mlc_name"));
                                locationPath = CursorReader.readString(localCursor, localCursor.getColumnIndex("mlc_path"));
                                // A null level column reads as 0.
                                locationLevel = CursorReader.readInt(localCursor, localCursor.getColumnIndex("mlc_level"), 0);
                                locationLeader = CursorReader.readString(localCursor, localCursor.getColumnIndex("mlc_leader"));
                            }
                        } catch (Throwable e) {
                            if (localCursor != null) {
                                try {
                                    localCursor.close();
                                } catch (Throwable closeError) {
                                    e.addSuppressed(closeError);
                                }
                            }
                            throw e;
                        }
                        localCursor.close();
                        localSQLiteDatabase.setTransactionSuccessful();
                    } finally {
                        localSQLiteDatabase.endTransaction();
                    }
                }
            }
        } catch (Throwable localThrowable) {
            // Any Throwable is swallowed here, so the task never fails outward; clearing
            // locationId is the only failure signal.
            LogUtils.logException(tag, localThrowable);
            locationId = null;
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object o) {
        super.onPostExecute((Void) o);
        // The callback fires only when a listener exists and the save produced or kept an id.
        if (callback != null && locationId != null) {
            callback.onLocationSaved(locationId, parentId, locationUuid, locationName, locationPath, create, locationLevel, locationLeader);
        }
    }

    /**
     * The adapter is stored as the LocationSavedListener; locationId may be null when creating.
     */
    public SaveLocationTask(ResourceProvider provider, LocationTreeAdapter callback, Long locationId, Long parentId, String name, boolean create) {
        super(provider, R.string.lbl_saving_location_name);
        this.callback = callback;
        this.locationId = locationId;
        this.parentId = parentId;
        this.name = name;
        this.create = create;
    }
}
