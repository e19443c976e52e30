/*
 * Base view model for editable screens that tracks edits through observers on the inherited
 * eventChannel. Each GuardedObserver holds an edited value next to its source. hasUnsavedChanges
 * compares the two, and refreshAll copies source values back into the observers. The owner field
 * links back to the ControllerHolder and is set and cleared by BoundFragment.setController;
 * getOwnerHost exposes it as a BaseFragment. Subclasses supply onLoadData and onSaveData, which
 * receive the activity, the running BatchTask and the database.
 */
package app.fragments;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import de.mitalio.conligata.gui.brand.BrandViewModel;

import de.mitalio.conligata.gui.activities.BaseActivity;

import app.binding2.GuardedObserver;
import app.binding2.ObserverList;
import app.binding2.OwnedLiveData;

import app.task2.BatchTask;

import app.util.StandardUtils;

import app.viewmodel.BaseViewModel;

public abstract class BaseController extends BaseViewModel
{
    public ControllerHolder owner;
    /**
     * Simple name of the runtime subclass rather than of BaseController, so each subclass gets its
     * own tag.
     */
    public final String tag = getClass().getSimpleName();
    /**
     * Change feed built on the same eventChannel that hasUnsavedChanges and refreshAll walk.
     */
    public final OwnedLiveData changes = new OwnedLiveData(eventChannel);


    public BaseController(final Application application)
    {
        super(application);
    }


    public final BaseFragment getOwnerHost()
    {
        final ControllerHolder owner;
        if ((owner = this.owner) != null)
        {
            // Throws ClassCastException if the holder is a ControllerHolder that is not a
            // BaseFragment; BoundFragment, the shown setter of owner, is one.
            return (BaseFragment) owner;
        }
        return null;
    }


    public boolean hasUnsavedChanges()
    {
        final ObserverList channel = eventChannel;
        // Paired with decrement in the finally block, so the count is restored even when the loop
        // returns true early or an observer throws.
        channel.increment();
        try
        {
            if (!channel.isEmpty())
            {
                for (final GuardedObserver observer : (Iterable<GuardedObserver>) channel)
                {
                    final Object value = observer.getValue();
                    final Object originalValue = observer.source.getValue();
                    // Strings are compared in normalized form
                    if ((originalValue == null || originalValue instanceof String) && value instanceof String)
                    {
                        if (StandardUtils.safeEquals(BrandViewModel.normalizeHtml((String) originalValue),
                                BrandViewModel.normalizeHtml((String) value)))
                        {
                            continue;
                        }
                    }
                    else if (StandardUtils.safeEquals(originalValue, value))
                    {
                        continue;
                    }
                    // Reached only on the first pair that differs, e.g. source 5 and value 6. A
                    // non-String source against a String value, such as 5 and "5", skips
                    // normalization and also counts as changed.
                    return true;
                }
            }
        }
        finally
        {
            channel.decrement();
        }
        // An empty channel, or every pair matching, means no unsaved changes.
        return false;
    }


    /**
     * With changed false nothing happens. With true, every observer is reset to its source's
     * current value, which discards edits.
     */
    public void refreshAll(final boolean changed)
    {
        if (changed)
        {
            final ObserverList channel = eventChannel;
            channel.increment();
            try
            {
                for (final GuardedObserver observer : (Iterable<GuardedObserver>) channel)
                {
                    // muted is raised only around each setValue and lowered in finally even if
                    // setValue throws, so no observer is left muted.
                    observer.muted = true;
                    try
                    {
                        observer.setValue(observer.source.getValue());
                    }
                    finally
                    {
                        observer.muted = false;
                    }
                }
            }
            finally
            {
                channel.decrement();
            }
        }
    }

    public abstract void onSaveData(final BaseActivity activity, final BatchTask task, final SQLiteDatabase db);


    public void onCancel(final BaseActivity activity, final BatchTask task)
    {
        // Passes false, so refreshAll leaves every observer's value untouched.
        refreshAll(false);
    }


    public abstract void onLoadData(final BaseActivity activity, final BatchTask task, final SQLiteDatabase db);


    public void onApply(final BaseActivity activity, final BatchTask task)
    {
        // Passes true, copying each source value back into its observer.
        refreshAll(true);
    }
}
