/*
 * Single click listener whose behaviour is chosen by type; owner, first and second hold the
 * objects that the chosen branch casts to. Type 0 expands or collapses the two page-border rows of
 * a PdfExportDialog according to its borders checkbox. Type 1 opens a URL from a legal-info dialog
 * and then dismisses that dialog. Any other type opens the location edit dialog for an adapter
 * item. Callers must pass objects of the matching types, or onClick throws ClassCastException.
 */
package app.export2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.widgets.ChartUtils;
import app.widgets.LogUtils;

import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.dialogs.locations.SelectLocationDialogAdapterItem;

import gui.locations.select.LocationTreeAdapter;

import com.afollestad.materialdialogs.MaterialDialog;

import legalinfo.LegalInfoDialogBase;

public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object owner;
    public final Object first;
    public final Object second;

    public ActionClickListener(int type, Object owner, Object first, Object second) {
        this.type = type;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0: {
                PdfExportDialog dialog = (PdfExportDialog) this.owner;
                LinearLayout view = (LinearLayout) this.first;
                LinearLayout layout = (LinearLayout) this.second;
                // The checkbox state is read at click time, after the click has already toggled
                // it, so checked means the rows should now be shown.
                if (dialog.bordersVisibilityCheckBox.isChecked()) {
                    ChartUtils.expand(view, -1);
                    ChartUtils.expand(layout, -1);
                } else {
                    ChartUtils.collapse(layout);
                    ChartUtils.collapse(view);
                }
                return;
            }
            case 1: {
                LegalInfoDialogBase legalDialog = (LegalInfoDialogBase) this.owner;
                Context context = (Context) this.first;
                String url = (String) this.second;
                // If starting the activity fails, for example because no app handles the URI, the
                // failure is logged under the dialog's log tag and shown as a long toast only when
                // the exception carries a message.
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)), null);
                } catch (Throwable e) {
                    LogUtils.logException(legalDialog.logTag, e);
                    if (e.getMessage() != null) {
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                // The legal-info dialog is dismissed whether or not the activity started; the
                // check covers a dialog that was never created.
                MaterialDialog shownDialog = legalDialog.dialog;
                if (shownDialog != null) {
                    shownDialog.dismiss();
                }
                return;
            }
            default: {
                // Every type other than 0 and 1 lands here; the item's itemId and locationId are
                // passed on together with an empty string, 0 and true.
                LocationTreeAdapter adapter = (LocationTreeAdapter) this.owner;
                BaseActivity activity = (BaseActivity) this.first;
                SelectLocationDialogAdapterItem item = (SelectLocationDialogAdapterItem) this.second;
                adapter.showEditDialog(activity, item.itemId, item.locationId, "", 0, true);
                return;
            }
        }
    }
}
