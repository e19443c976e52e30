/*
 * Each object plays one of three roles, chosen by which method the caller invokes, and the two
 * untyped fields are cast to whatever that role needs. apply records dropped-event counts in the
 * log_event_dropped table as an insert-or-increment. get stores an event with a delayed timestamp.
 * onLoaded saves a single loaded chart.
 */
package app.tasks;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.chart.Chart;
import app.chart.copy.ChartCopyControl;
import app.share.CopyContainerCallback;
import app.share.ShareUtils;
import app.task2.ListCallback;
import app.util.StandardUtils;

import de.mitalio.conligata.gui.activities.BaseActivity;

import app.functions.ChartsLogger;

import java.util.List;

import transport.mapping.CursorMapper;

import transport.event.TransportEvent;

import transport.dropped.DropReason;

import transport.store.EventStore;
import transport.store.SqliteFunction;

import transport.time.Clock;

import app.camera.TransportStore;

import transport.sync.ResultSupplier;

public final class LogDropRecorder implements ResultSupplier, SqliteFunction, ListCallback {
    public final Object logSource;
    public final Object reason;
    public final long droppedCount;

    /**
     * droppedCount is an event count for apply, a time offset for get, and a value handed to the
     * copy callback for onLoaded.
     */
    public LogDropRecorder(long droppedCount, Object logSource, Object reason) {
        this.logSource = logSource;
        this.reason = reason;
        this.droppedCount = droppedCount;
    }

    public LogDropRecorder(BaseActivity activity, long droppedCount, ChartCopyControl chartCopyControl) {
        this.logSource = activity;
        this.droppedCount = droppedCount;
        this.reason = chartCopyControl;
    }

    @Override
    public final Object apply(Object obj) {
        String logSource  = (String) this.logSource;
        DropReason     reason = (DropReason) this.reason;
        SQLiteDatabase db     = (SQLiteDatabase) obj;
        CursorMapper   mapper = EventStore.countMapper;

        // Looks for an existing row with the same source and reason code. The code is sent as text
        // because rawQuery takes String arguments.
        Cursor c = db.rawQuery(
                "SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?",
                new String[]{ logSource, Integer.toString(reason.code) });

        // The cursor is read into a Boolean that says whether a matching row exists, which decides
        // between insert and update.
        boolean exists = (Boolean) EventStore.readCursor(c, new ChartsLogger(20));
        long           n      = this.droppedCount;

        // A first drop for this pair creates the row with the given count.
        if (!exists) {
            ContentValues cv = new ContentValues();
            cv.put("log_source", logSource);
            cv.put("reason", reason.code);
            cv.put("events_dropped_count", n);
            db.insert("log_event_dropped", null, cv);
        } else {
            // An existing row is increased in place. For example, a stored count of 5 with n of 3
            // becomes 8. n is a long, so it is concatenated into the SQL rather than bound as a
            // parameter.
            db.execSQL(
                    "UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + "
                            + n + " WHERE log_source = ? AND reason = ?",
                    new String[]{ logSource, Integer.toString(reason.code) });
        }
        return null;
    }

    @Override
    public final Object get() {
        TaskRuntime taskRuntime = (TaskRuntime) logSource;
        TransportEvent session = (TransportEvent) reason;
        EventStore eventStore = (EventStore) taskRuntime.store;

        eventStore.execute(new TransportStore(((Clock) taskRuntime.clock).now() + droppedCount, session));

        return null;
    }

    @Override
    public final void onLoaded(List list) {
        BaseActivity baseActivity = (BaseActivity) logSource;
        ChartCopyControl chartCopyControl = (ChartCopyControl) reason;
        StandardUtils.checkParameterNotNull(baseActivity, "$activity");
        StandardUtils.checkParameterNotNull(chartCopyControl, "$chartCopyControl");
        int size = list.size();
        // Saves only when exactly one chart was loaded. An empty or multi-chart list does nothing.
        if (size == 1) {
            Object obj = list.get(0);
            StandardUtils.checkNotNullParam(obj, "get(...)");
            ShareUtils.saveChart(baseActivity, (Chart) obj, new CopyContainerCallback(baseActivity, droppedCount, chartCopyControl));
        }
    }
}
