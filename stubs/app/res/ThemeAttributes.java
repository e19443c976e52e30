// Stand-in for the fragment library's activity-transition lookup (private in the served
// androidx.fragment): the animation resource an activity-animation attribute stands for.
package app.res;

import android.content.Context;
import android.content.res.TypedArray;

public final class ThemeAttributes {
    private ThemeAttributes() {
    }

    /** The resource of attr in the platform's activity animation style, or -1 when it has none. */
    public static int resolveResourceId(Context context, int attr) {
        TypedArray attributes = context.obtainStyledAttributes(android.R.style.Animation_Activity, new int[]{attr});
        try {
            return attributes.getResourceId(0, -1);
        } finally {
            attributes.recycle();
        }
    }
}
