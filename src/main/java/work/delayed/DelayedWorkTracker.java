/*
 * Keeps a scheduler and a WorkManager together with a map of pending Runnables keyed by string.
 */
package work.delayed;

import java.util.HashMap;

import work.core.WorkManager;

import work.logging.LogUtils;

public final class DelayedWorkTracker {

    public static final String TAG = LogUtils.tag("DelayedWorkTracker");

    public final WorkScheduler scheduler;
    public final WorkManager workManager;
    public final HashMap<String, Runnable> pendingWork;

    public DelayedWorkTracker(WorkScheduler scheduler, WorkManager workManager) {
        this.scheduler = scheduler;
        this.workManager = workManager;

        // Starts empty, and each key maps to at most one Runnable.
        this.pendingWork = new HashMap<>();
    }

}
