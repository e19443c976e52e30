/*
 * Bundles three timestamp-driven operations, chosen by kind and by which method is called. In
 * apply(), kind 1 purges events older than timestampMs from an EventsDatabase after counting them
 * per transport. Any other kind writes the next request time into the transport context row of a
 * BackendRequest, inserting the row if it is missing. attachCompleter() instead treats the
 * timestamp as a session update id and registers a waiter with a CameraSessionController, so the
 * owner's type must match the operation used.
 */
package app.camera;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.db.EventsDatabase;
import app.db.CountRowHandler;
import app.db.DbFunction;
import app.futures.FutureCompleter;
import app.futures.ValueFunction;
import app.log.Logger;
import app.log.Priority;
import app.priority.PriorityMapper;
import app.transport.BackendRequest;

public final class TransportStore implements ValueFunction, DbFunction {
    /**
     * 1 selects the event purge in apply(). Any other value, including the 2 set by the
     * BackendRequest constructor, selects the context upsert.
     */
    public final int kind;
    /**
     * Its meaning depends on the operation: the cutoff for the purge, the stored next_request_ms
     * for the upsert, or the awaited session update id in attachCompleter.
     */
    public final long timestampMs;
    public final Object owner;

    public TransportStore(long timestampMs, BackendRequest backendRequest) {
        this.kind = 2;
        this.timestampMs = timestampMs;
        this.owner = backendRequest;
    }

    public TransportStore(Object owner, long timestampMs, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.timestampMs = timestampMs;
    }

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 1: {
                EventsDatabase eventsDatabase = (EventsDatabase) owner;
                SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) obj;
                Logger logger = EventsDatabase.logger;
                String[] selectionArgs = {String.valueOf(timestampMs)};
                // The per-transport counts are read before the delete, because the rows are gone
                // afterwards. Each (count, transport_name) row goes to the CountRowHandler, and
                // the delete's row count is returned boxed as an Integer.
                EventsDatabase.processCursor(sqLiteDatabase.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        selectionArgs), new CountRowHandler(eventsDatabase, 1));
                return sqLiteDatabase.delete("events", "timestamp_ms < ?", selectionArgs);
            }
            default:
                String[] selectionArgs = new String[2];
                SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) obj;
                BackendRequest backendRequest = (BackendRequest) owner;
                Logger logger = EventsDatabase.logger;
                ContentValues values = new ContentValues();
                values.put("next_request_ms", Long.valueOf(timestampMs));
                selectionArgs[0] = backendRequest.backendName;
                Priority priority = backendRequest.priority;
                selectionArgs[1] = String.valueOf(PriorityMapper.toInt(priority));
                // Update first and insert only when nothing matched. Example: if PriorityMapper
                // maps the priority to 1, the update matches backend_name = backendName and
                // priority = "1"; when zero rows change, a new row is inserted.
                int updatedRows = sqLiteDatabase.update("transport_contexts",
                        values,
                        "backend_name = ? and priority = ?",
                        selectionArgs);
                if (updatedRows < 1) {
                    // values already holds next_request_ms, so the inserted row carries it along
                    // with the two key columns.
                    values.put("backend_name", backendRequest.backendName);
                    values.put("priority", Integer.valueOf(PriorityMapper.toInt(priority)));
                    sqLiteDatabase.insert("transport_contexts", (String) null, values);
                }
                return null;
        }
    }

    /**
     * Registers a waiter that completes the given completer once the session update with this id arrives.
     *
     * @param completer completer to complete with future
     * @return debug message
     */
    @Override
    public final Object attachCompleter(FutureCompleter completer) {
        // The owner must be a CameraSessionController here. The returned tag embeds the id; for
        // example, 42 yields waitForSessionUpdateId:42.
        CameraSessionController cameraSessionController = (CameraSessionController) owner;
        cameraSessionController.register(new SessionUpdateWaiter(timestampMs,
                completer));
        return "waitForSessionUpdateId:" + timestampMs;
    }
}
