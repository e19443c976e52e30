package dialogs;

import alerts.ActivityView;
import alerts.AlertDialogBuilder;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import de.mitalio.conligata.R;

import app.util.StandardUtils;

public final class MessageDialogHelper {
    public final Context context;
    public ActivityView dialog;

    public MessageDialogHelper(FragmentActivity context) {
        super();
        StandardUtils.checkParameterNotNull(context, "context");

        this.context = context;
    }

    /**
     * Shows a dialog titled with the app name. messageRes is set as content before show(), and the
     * titleRes text is passed to setContent after it.
     */
    public final void showMessage(int titleRes, int messageRes) {
        final Context context = this.context;
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(context);
        // Both flags are off, so the dialog is not cancelled by the back key or by an outside
        // touch.
        alertDialogBuilder.cancelable = false;
        alertDialogBuilder.canceledOnTouchOutside = false;
        alertDialogBuilder.applyStyle();
        alertDialogBuilder.title(R.string.app_name);
        alertDialogBuilder.content(messageRes, false);
        alertDialogBuilder.label(context.getText(R.string.app_name));
        ActivityView activityView = new ActivityView(alertDialogBuilder);
        // The dialog is kept in a field so it stays reachable after showing.
        this.dialog = activityView;
        activityView.show();
        activityView.setContent(activityView.builder.context.getString(titleRes));
    }
}
