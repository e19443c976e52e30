// Stand-in for a piece of play-services-nearby's connections client (not served): only the members
// the app's sources call.

package nearby;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

/** Completes a task from a status: success sets a null result, anything else fails it. */
public final class TaskSetter {
    private final TaskCompletionSource<Void> completionSource;

    public TaskSetter(TaskCompletionSource<Void> completionSource) {
        this.completionSource = completionSource;
    }

    public void setStatus(Status status) {
        TaskUtil.setResultOrApiException(status, completionSource);
    }
}
