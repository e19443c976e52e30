/*
 * Builds and shows a MaterialDialog with a determinate progress bar that cannot be cancelled, for
 * a FragmentActivity context, and keeps the shown dialog in a field.
 */
package dialogs;

import com.afollestad.materialdialogs.MaterialDialog;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import de.mitalio.conligata.R;

import app.util.StandardUtils;

public final class MessageDialogHelper {
    public final Context context;
    public MaterialDialog dialog;

    public MessageDialogHelper(FragmentActivity context) {
        super();
        // A null activity is rejected up front, so showMessage can use context without further
        // checks.
        StandardUtils.checkParameterNotNull(context, "context");

        this.context = context;
    }

    /**
     * Shows a progress dialog titled with the app name. messageRes is the progress maximum, and the
     * titleRes text is passed to setContent after show().
     */
    public final void showMessage(int titleRes, int messageRes) {
        final Context context = this.context;
        MaterialDialog.Builder alertDialogBuilder = new MaterialDialog.Builder(context);
        alertDialogBuilder.cancelable(false);
        alertDialogBuilder.canceledOnTouchOutside(false);
        alertDialogBuilder.title(R.string.app_name);
        alertDialogBuilder.progress(false, messageRes);
        // This app-name content is only a placeholder, which the setContent call after show()
        // overwrites.
        alertDialogBuilder.content(context.getText(R.string.app_name));
        MaterialDialog activityView = alertDialogBuilder.build();
        // Stored in the public field so other code can reach the dialog after this method returns.
        this.dialog = activityView;
        activityView.show();
        activityView.setContent(activityView.getBuilder().getContext().getString(titleRes));
    }
}
