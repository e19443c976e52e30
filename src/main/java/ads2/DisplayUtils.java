package ads2;

import android.content.Context;

/**
 * Keeps the width of the screen in pixels, as read by the last init.
 */
public final class DisplayUtils {

    public static int screenWidth;

    private DisplayUtils() {
    }

    public static void init(final Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }
}
