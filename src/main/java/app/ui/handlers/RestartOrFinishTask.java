/*
 * Dialog-button callback whose mode picks the outcome: 1 cancels and finishes every activity in
 * the task's affinity and then kills the process, while any other value sends the activity back to
 * its section.
 */
package app.ui.handlers;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;

import de.mitalio.conligata.MainActivity;

public final class RestartOrFinishTask implements MaterialDialog.SingleButtonCallback {

    public final int mode;
    public final MainActivity activity;

    /**
     * Instantiates a new Restart or finish task.
     *
     * @param mode     the mode
     * @param activity the activity
     */
    public RestartOrFinishTask(final MainActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(final MaterialDialog actView, final DialogAction info) {
        switch (mode) {
            case 1 -> {
                // close all activities and terminate the process
                activity.setResult(Activity.RESULT_CANCELED);
                // When the activity is embedded in a parent, the parent also receives
                // RESULT_CANCELED, so neither reports success to its caller.
                Activity parent = activity.getParent();
                if (parent != null) {
                    parent.setResult(Activity.RESULT_CANCELED);
                }
                activity.finishAffinity();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
            default -> activity.goBackToSection();
        }
    }
}
