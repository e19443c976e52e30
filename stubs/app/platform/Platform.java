package app.platform;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Stand-in for the ads library's device checks (not served): only the members the app's sources
 * call.
 */
public final class Platform {

    private Platform() {
    }

    /** Whether the screen size class of the device is large or extra large. */
    public static boolean isLargeScreen() {
        int size = Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
