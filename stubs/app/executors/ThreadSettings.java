// Stand-in for Firebase's thread factory settings (not served): the priority and the StrictMode
// policy (null keeps the thread's own) that tasks run with.
package app.executors;

import android.os.StrictMode;

public final class ThreadSettings {
    public final int priority;
    public final StrictMode.ThreadPolicy threadPolicy;

    public ThreadSettings(int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }
}
