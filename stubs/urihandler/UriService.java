package urihandler;

import android.net.Uri;
import android.view.InputEvent;

import kotlin.coroutines.Continuation;

/**
 * Stand-in for the ads measurement service wrapper (not served): only the members the app's
 * sources call. Its work is the measurement manager that the suspend extensions hand the calls to.
 */
public final class UriService {
    public final Work work;

    public UriService(final Work work) {
        this.work = work;
    }

    /** The measurement manager's suspend calls, as the extensions in this package make them. */
    public interface Work {
        Object processUriEvent(Uri uri, InputEvent inputEvent, Continuation continuation);

        Object loadUri(Uri uri, Continuation continuation);

        Object execute(Continuation continuation);
    }
}
