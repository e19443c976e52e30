/*
 * One object serves three unrelated callbacks, and the untyped owner, items, session and
 * delayMillis fields are read differently by each. As a FutureFactory it schedules a callable or
 * runnable on an executor after a delay. As a ResultSupplier it bumps retry counts for a batch of
 * events and stores the event with a future timestamp. As a dialog callback it starts removing a
 * symbol group and drops it from the visible list. The caller must use the constructor and kind
 * that match the method that will run, or the casts throw ClassCastException.
 */
package app.tasks;

import androidx.fragment.app.FragmentActivity;

import app.camera.ActionDispatcher;
import app.camera.TransportStore;
import app.chart.editor.ChartToolsFragment;
import charts.symbolgroups.SymbolGroupsAdapter;
import app.task2.ChartInUseCheck;
import app.task2.IdNamePair;

import transport.time.Clock;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.charts.base.BaseChartsListAdapterItem;
import de.mitalio.conligata.gui.charts.symbols.groups.SymbolGroupsListAdapterItem;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;

import java.util.AbstractList;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.executor.FileQueryTask;
import app.executor.FutureFactory;
import app.executor.ScheduledRunnable;
import app.executor.TaskExecutor;

import app.sql.RawSqlTask;

import transport.event.TransportEvent;

import app.concurrent.AndroidContextFactory;

import transport.store.EventStore;

import transport.sync.ResultSupplier;

public final class EventUpdateTask implements ResultSupplier, FutureFactory, MaterialDialog.SingleButtonCallback {
    public final int kind;
    public final Object owner;
    public final Object items;
    public final long delayMillis;
    public final Object session;

    public EventUpdateTask(Object owner, Object items, long delayMillis, Object session, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.items = items;
        this.delayMillis = delayMillis;
        this.session = session;
    }

    /**
     * Builds the ResultSupplier form with kind 0, where delayMillis is the back-off added to the
     * clock time.
     */
    public EventUpdateTask(TaskRuntime taskRuntime, Iterable iterable, TransportEvent transportEvent, long delayMillis) {
        this.kind = 0;
        this.owner = taskRuntime;
        this.items = iterable;
        this.session = transportEvent;
        this.delayMillis = delayMillis;
    }

    @Override // app.executor.FutureFactory
    public final ScheduledFuture create(AndroidContextFactory androidContextFactory) {
        // Kind 1 treats items as a Callable and wraps it in a FileQueryTask. Every other kind
        // treats items as a Runnable and wraps it in a ScheduledRunnable tagged 2. Both use
        // session as the TimeUnit and delayMillis as the amount.
        switch (this.kind) {
            case 1:
                Callable<Object> callable = (Callable) this.items;
                TimeUnit timeUnit = (TimeUnit) this.session;
                long callableDelay = this.delayMillis;
                TaskExecutor taskExecutor = (TaskExecutor) this.owner;
                taskExecutor.getClass();
                // Scheduling goes straight to the executor's service, which returns a
                // ScheduledFuture the caller can cancel.
                return taskExecutor.service.schedule(new FileQueryTask(0, taskExecutor, callable, androidContextFactory), callableDelay, timeUnit);
            default:
                Runnable runnable = (Runnable) this.items;
                TimeUnit timeUnit2 = (TimeUnit) this.session;
                long runnableDelay = this.delayMillis;
                TaskExecutor taskExecutor2 = (TaskExecutor) this.owner;
                taskExecutor2.getClass();
                return taskExecutor2.service.schedule(new ScheduledRunnable(taskExecutor2, runnable, androidContextFactory, 2), runnableDelay, timeUnit2);
        }
    }

    @Override // transport.sync.ResultSupplier
    public final Object get() {
        TaskRuntime taskRuntime = (TaskRuntime) this.owner;
        Iterable iterable = (Iterable) this.items;
        TransportEvent transportEvent = (TransportEvent) this.session;
        EventStore eventStore = (EventStore) taskRuntime.store;
        eventStore.getClass();
        // Skips the attempt-count update when there are no ids, so no UPDATE is run for an empty
        // IN list.
        if (iterable.iterator().hasNext()) {
            // Raises num_attempts by one for every listed event id. The second statement, a
            // per-transport count of rows with 16 or more attempts, is passed along to RawSqlTask
            // with the update.
            eventStore.execute(new RawSqlTask(6, eventStore, "UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in " + EventStore.buildPlaceholders(iterable), "SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name"));
        }
        // Stores the event with a timestamp of now plus delayMillis. For example, a clock reading
        // of 1000 and a delay of 500 store 1500. This runs even when the id list is empty.
        eventStore.execute(new TransportStore(((Clock) taskRuntime.clock).now() + this.delayMillis, transportEvent));
        return null;
    }

    @Override // MaterialDialog.SingleButtonCallback
    public final void onClick(MaterialDialog activityView, DialogAction viewEvent) {
        ChartToolsFragment chartToolsFragment = (ChartToolsFragment) this.owner;
        FragmentActivity fragmentActivity = (FragmentActivity) this.items;
        BaseChartsListAdapterItem item = (SymbolGroupsListAdapterItem) this.session;
        int noToolView = ChartToolsFragment.NO_TOOL_VIEW;
        chartToolsFragment.getClass();
        BaseActivity baseActivity = (BaseActivity) fragmentActivity;
        // Starts the in-use check with the group's id and title before the list changes, so the
        // check sees the original item.
        new ChartInUseCheck(baseActivity, new ActionDispatcher(chartToolsFragment, 11, fragmentActivity), R.string.info_removing_symbol_group, 0).execute(new IdNamePair[]{new IdNamePair(this.delayMillis, item.title)});
        SymbolGroupsAdapter symbolGroupsAdapter = (SymbolGroupsAdapter) chartToolsFragment.symbolGroupsList.getAdapter();
        // With no adapter attached there is nothing on screen to update, so only the check runs.
        if (symbolGroupsAdapter != null) {
            AbstractList abstractList = symbolGroupsAdapter.items;
            // The item must be in the adapter's list. Its index drives both the removal and the
            // one-item range notification, which keeps the view in step with the data.
            int indexOf = abstractList.indexOf(item);
            abstractList.remove(indexOf);
            symbolGroupsAdapter.notifyItemRangeRemoved(indexOf, 1);
        }
    }
}
