package app.ui.handlers;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import de.mitalio.conligata.MainActivity;

/**
 * Keeps the activity, but the completion callback does nothing with it.
 */
public final class AdInitListener implements OnInitializationCompleteListener {
    public final MainActivity activity;

    /**
     * Instantiates a new Ad init listener.
     *
     * @param activity the activity
     */
    public AdInitListener(final MainActivity activity) {
        this.activity = activity;
    }


    /**
     * The status is ignored, so a failed initialization is not told apart from a successful one.
     */
    @Override
    public final void onInitializationComplete(final InitializationStatus status) {
        // nothing to do once initialization has completed
    }
}
