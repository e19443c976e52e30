// Stand-in for a piece of play-services-nearby's connections client (not served): only the members
// the app's sources call.

package nearby;

import android.os.Binder;

/** The binder the service reports a call's status to; it hands the status to its setter. */
public final class ResultListenerStub extends Binder {
    public final TaskSetter setter;

    public ResultListenerStub(TaskSetter setter) {
        this.setter = setter;
    }
}
