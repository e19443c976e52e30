/*
 * Bundles many small deferred actions into one Runnable. opcode picks the action, and first and
 * second are its two operands, cast to the types that branch needs. The actions include finishing
 * a fragment transition, rethrowing a strict-mode violation, and scheduling profile installation.
 * Others finish a job, fill deferred providers and provider sets, and run a task under given
 * thread settings. Others complete a future from a Callable, focus input fields, restore a search
 * query and start nearby flows. Opcodes 1 and 7, and any value without a case, fall to the branch
 * that copies a future's result into LiveData.
 */
package app.fragments2;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.profileinstaller.ProfileInstallerInitializer;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import de.mitalio.conligata.App;
import de.mitalio.conligata.gui.activities.BaseActivity;

import java.util.Random;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import app.common.ContextTask;
import app.common.EffectInfo;
import androidx.core.os.HandlerCompat;
import app.components.DeferredHandler;
import app.components.DeferredProvider;
import app.components.LazyProviderSet;
import com.google.common.util.concurrent.ListenableFuture;
import app.core.ListItem;
import app.executors.TaskFuture;
import app.executors.ThreadSettings;
import app.fragments.BaseListFragment;
import app.fragments.BaseNameEditFragment;
import app.futures.AbstractResultFuture;
import app.inject.ValueProvider;
import app.nearby.NearbyReceivingFragment2;
import app.nearby3.NearbySendDialog;
import app.strictmode.StrictModeHelper;
import app.strictmode.StrictModePolicy;
import app.strictmode.StrictModeViolation;
import app.tasks.FutureHolder;
import search.SearchExpandListener;

public final class TaskRunnable implements Runnable {

    /**
     * Picks the branch of run. A value with no case, such as 1, 7 or anything above 14, reaches
     * the LiveData branch.
     */
    public final int opcode;
    /**
     * Operands of the selected action; the opcode alone decides their expected types.
     */
    public final Object first, second;

    /**
     * The constructor takes the opcode between the two operands, so argument order differs from
     * field order.
     */
    public TaskRunnable(final Object first, final int opcode, final Object second) {
        this.opcode = opcode;
        this.first = first;
        this.second = second;
    }

    /**
     * Installs a provider in a DeferredProvider once. A delegate that is no longer EMPTY means
     * provide already ran, so the call throws. The waiting handler is taken and cleared in the
     * same locked step that sets the delegate.
     */
    private void completeProvide() {
        final DeferredProvider lazyValue = (DeferredProvider) first;
        final ValueProvider factoryTask = (ValueProvider) second;
        if (lazyValue.delegate != DeferredProvider.EMPTY) {
            throw new IllegalStateException("provide() can be called only once.");
        }
        final DeferredHandler initializer;
        synchronized (lazyValue) {
            initializer = lazyValue.pendingHandler;
            lazyValue.pendingHandler = null;
            lazyValue.delegate = factoryTask;
        }
        // hands the new provider to the handler that waited for it; fails if the pending handler
        // was already taken
        initializer.handle(factoryTask);
    }
    
    /**
     * Adds one provider to a LazyProviderSet while holding the set's lock, so the null check on
     * values and the add happen as one step.
     */
    private void addToCollection() {
        final LazyProviderSet collection = (LazyProviderSet) first;
        final ValueProvider singleElement = (ValueProvider) second;

        // the provider itself is kept until the values are resolved, afterwards its value
        Object element = singleElement;
        synchronized (collection) {
            final Set target;
            if (null == collection.values) {
                target = collection.providers;
            } else {
                target = collection.values;
                // get() runs while the lock is held, so a slow provider holds up every other add
                // on the same set.
                element = singleElement.get();
            }
            target.add(element);
        }
    }
    
    @Override
    public final void run() { // NOPMD
        switch (opcode) {
        case 0:
            // The transition's effect info is completed first; the verbose log line appears only
            // when the FragmentManager tag allows that level.
            final EffectInfo transitionInfo = (TransitionEffectInfo) this.first;
            final LandanoPicturesHostBase operation = (LandanoPicturesHostBase) this.second;
            transitionInfo.complete();
            if (Log.isLoggable("FragmentManager", 2)) {
                Log.v(
                "FragmentManager","Transition for operation " + operation + " has completed");
            }
            break;
        case 2:
            final String s = (String) first;
            final StrictModeViolation s2 = (StrictModeViolation) this.second;
            final StrictModePolicy defaultPolicy = StrictModeHelper.defaultPolicy;
            Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + s, s2);
            // The violation is logged and then thrown out of run on whatever thread executes this
            // task.
            throw s2;
        case 3:
            ProfileInstallerInitializer initializer = (ProfileInstallerInitializer) first; // NOPMD
            final Context context = (Context) second;
            initializer.getClass();
            // From API 28, the handler is created async, so its posted task is not held back by
            // sync barriers on the main looper.
            final Handler mainThreadHandler = Build.VERSION.SDK_INT >= 28 ? HandlerCompat.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
            // nextInt(1000) yields 0 to 999, so the ContextTask runs between 5000 and 5999 ms
            // after posting.
            final long profileLoadDelayMs = 5000L + new Random().nextInt(Math.max(1000, 1));
            mainThreadHandler.postDelayed(new ContextTask(context, 1), profileLoadDelayMs);
            break;
        case 4:
            final JobService service = (JobInfoSchedulerService) first;
            final JobParameters parameters = (JobParameters) second;
            // false tells the scheduler that the finished job needs no rescheduling.
            service.jobFinished(parameters, false);
            break;
        case 5:
            completeProvide();
            break;
        case 6:
            addToCollection();
            break;
        case 8:
            final ThreadSettings threadSettings = (ThreadSettings) first;
            final Runnable runnable = (Runnable) second;
            // Priority and the optional policy are applied to the current thread before the
            // wrapped runnable starts, so it runs under them. A null policy keeps the thread's
            // existing one.
            android.os.Process.setThreadPriority(threadSettings.priority);
            final StrictMode.ThreadPolicy threadPolicy = threadSettings.threadPolicy;
            if (threadPolicy != null) {
                StrictMode.setThreadPolicy(threadPolicy);
            }
            runnable.run();
            break;
        case 9:
            final Callable callable = (Callable) first;
            final FutureHolder holder = (FutureHolder) second;
            try {
                // Any Exception from call() completes the holder's future exceptionally instead of
                // escaping run. Errors are not caught here.
                final Object result = callable.call();
                final AbstractResultFuture resultFuture = (TaskFuture) holder.future;
                resultFuture.set(result);
            } catch (Exception e) {
                final AbstractResultFuture resultFuture = (TaskFuture) holder.future;
                resultFuture.setException(e);
            }
            break;
        case 10:
            final ListItem this$0_0 = (ListItem) first;
            final EditText tfEditText = (EditText) second;
            this$0_0.getClass();
            // Focus is requested before the keyboard is shown, so the input method opens for this
            // field. A missing input service skips the keyboard.
            tfEditText.requestFocus();
            final InputMethodManager inputMethodManager = (InputMethodManager) ((Context) this$0_0.context).getSystemService("input_method");
            if (null != inputMethodManager) {
                inputMethodManager.showSoftInput((View) tfEditText, 1);
            }
            break;
        case 11:
            final SearchExpandListener bldr = (SearchExpandListener) first;
            final SearchView sView = (SearchView) second;
            final BaseListFragment listFragment = (BaseListFragment) bldr.owner;
            // A null or empty stored query re-enables selection and marks data as not loaded.
            if (TextUtils.isEmpty((CharSequence) listFragment.searchQuery)) {
                listFragment.isSelectionEnabled = true;
                listFragment.isDataLoaded = false;
            } else {
                listFragment.isDataLoaded = true;
                // setQuery also puts the cursor after the last character of the restored query.
                sView.setQuery((CharSequence) listFragment.searchQuery, false);
            }
            break;
        case 12:
            final BaseNameEditFragment this$ = (BaseNameEditFragment) first;
            final View defaultFocusView = (View) second;
            this$.getClass();
            defaultFocusView.requestFocus();
            // The input method service comes from getHostActivity(true), not from an item context
            // as in the earlier focus branch.
            final InputMethodManager inputMethodManager_ = (InputMethodManager) ((this$.getHostActivity(true)).getSystemService("input_method"));
            if (null != inputMethodManager_) {
                inputMethodManager_.showSoftInput((View) defaultFocusView, 1);
            }
            break;
        case 13:
            final NearbyReceivingFragment2 nearbyReceivingFragment = (NearbyReceivingFragment2) first;
            final BaseActivity it = (BaseActivity) second;
            // The fragment serves as the permission callback, and its Bluetooth and location
            // helpers go along with the request.
            App.instance.getNearbyClient().requestNearbyPermissions(it, nearbyReceivingFragment,
                    nearbyReceivingFragment.getBluetoothHelper(), nearbyReceivingFragment.getLocationHelper());
            break;
        case 14:
            final NearbySendDialog nearbySendDialog = (NearbySendDialog) first;
            final FragmentActivity activity = (FragmentActivity) second;
            nearbySendDialog.startNearbyFlow(activity);
            break;
        default:
            // setValue requires the main thread, so this branch must run there. future.get()
            // blocks that thread until the future finishes.
            final androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) first;
            final Future future = (ListenableFuture) second;
            try {
                liveData.setValue(future.get());
            } catch (ExecutionException | InterruptedException e) {
                // On failure or interruption the error is only logged, and the LiveData keeps its
                // previous value.
                Log.e("CameraXViewModel", "Unhandled exception", e);
            }
        }
    }

}
