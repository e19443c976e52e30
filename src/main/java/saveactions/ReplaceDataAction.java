package saveactions;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.chart.editor.ChartToolsFragment;
import listadapter.ItemListAdapter;

/**
 * Dialog handler whose behaviour is picked by kind; what owner and value hold depends on it:
 * 1 saves the chart editor's changes before it moves on to the requested section
 * (ChartToolsFragment, request id), 2 restarts the app after a storage permission was granted
 * (context, request code), 3 puts a swiped list row back when its delete dialog is dismissed or
 * cancelled (ItemListAdapter, position).
 */
public final class ReplaceDataAction implements MaterialDialog.SingleButtonCallback,
        DialogInterface.OnDismissListener, DialogInterface.OnCancelListener {
    public final Object owner;
    public final int value;
    public final int kind;

    public ReplaceDataAction(Object owner, int value, int kind) {
        this.owner = owner;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        switch (kind) {
            case 1: {
                // The save ends in the editor's setTask, which then moves to pendingRequestId.
                ChartToolsFragment editorFragment = (ChartToolsFragment) owner;
                editorFragment.pendingRequestId = value;
                editorFragment.isReadOnly();
                break;
            }
            case 2: {
                // A new task is started from the launcher intent, then this process ends so the
                // new one starts with the granted permission.
                Context context = (Context) owner;
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                if (launchIntent != null) {
                    context.startActivity(Intent.makeRestartActivityTask(launchIntent.getComponent()));
                }
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
                break;
            }
            default: {
                restoreItem();
                break;
            }
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        restoreItem();
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        restoreItem();
    }

    /**
     * Redraws the row at the position, so a row swiped away but not deleted shows again.
     */
    public final void restoreItem() {
        ((ItemListAdapter) owner).notifyItemChanged(value);
    }
}
