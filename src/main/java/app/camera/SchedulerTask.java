/*
 * A Runnable that does nothing for kinds 0 to 2 and, for any other kind, only reads a static field
 * of AlarmManagerSchedulerBroadcastReceiver. It keeps no state beyond the kind fixed when it is
 * built.
 */
package app.camera;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

public final class SchedulerTask implements Runnable {
    public final int kind;

    public SchedulerTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
                break;
            default: {
                // Only touches the receiver class; the value is not used.
                int ignored = AlarmManagerSchedulerBroadcastReceiver.a;
                break;
            }
        }
    }
}
