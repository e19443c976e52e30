// Stand-in for the event transport's alarm-manager scheduler receiver (datatransport is not
// served): a BroadcastReceiver; the app's sources only read its static field a.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.content.BroadcastReceiver;

public abstract class AlarmManagerSchedulerBroadcastReceiver extends BroadcastReceiver {
    public static int a;
}
