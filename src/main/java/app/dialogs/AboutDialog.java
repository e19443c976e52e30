/*
 * List-item dialog whose window is widened to at least a given width by the shared helper, with a
 * static method that builds the app version text.
 */
package app.dialogs;

import android.content.Context;
import android.view.Window;

import app.core.ListItem;
import app.parcel.AppHelpers;

import de.mitalio.conligata.R;

public final class AboutDialog extends ListItem implements WindowStyler {

    public AboutDialog(int labelResId, Context context, DialogListener onFinish) {
        super(labelResId, context, onFinish);
    }

    public static String getVersionText(Context ctx) {
        // The format resource receives a number, a version string and the text of a second string
        // resource, in that order.
        return ctx.getString(R.string.sys_app_version, Integer.valueOf(21216), "1.2.7.11.216",
            ctx.getString(R.string.mdt_no));
    }

    @Override
    public final void applyWindowStyle(Window win, final int minWidth) {
        AppHelpers.setWindowWidthAtLeast(win, minWidth);
    }
}
