/*
 * Serves two dialogs, chosen by kind. Kind 0 closes the barcode capture activity held as target.
 * Any other kind reads the selection of a ProgressDialogFragment and may start an import of a
 * knitting instruction container, using the settings held by the fragment's listener, before
 * dismissing the dialog.
 */
package de;

import android.content.DialogInterface;

import app.util.StandardUtils;

import de.mitalio.conligata.gui.scanner.BarcodeCaptureActivity;
import de.mitalio.conligatalib.container.TransferKnittingInstructionContainer;

import dialogs.ProgressDialogFragment;

import share.ShareOptions;

import java.util.List;

import app.charts.ChartsImportTask;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * Its type depends on kind, and a mismatch fails the cast in onClick.
     */
    public final Object target;

    public DialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0: {
                BarcodeCaptureActivity activity = (BarcodeCaptureActivity) this.target;
                activity.finish();
                return;
            }
            default: {
                ProgressDialogFragment fragment = (ProgressDialogFragment) this.target;
                ShareOptions listener = fragment.onSingleItemSelectListener;
                if (listener == null) {
                    // Both fields must be set before the dialog is used; a missing one ends in an
                    // exception.
                    StandardUtils.throwUninitializedProperty("onSingleItemSelectListener");
                    throw null;
                }
                List items = fragment.items;
                if (items == null) {
                    StandardUtils.throwUninitializedProperty("items");
                    throw null;
                }
                TransferKnittingInstructionContainer container = listener.container;
                // The first item transfers a copy with new UUIDs.
                if (which == 0) {
                    container.renewUUIDs(listener.context);
                }
                // Items 0 and 1 both import, 0 after renewing UUIDs. Negative which values, as
                // sent by dialog buttons, and higher indices only dismiss.
                if (which >= 0 && which < 2) {
                    new ChartsImportTask(listener.context, listener.destination, listener.title, listener.callback, null)
                            .execute(new TransferKnittingInstructionContainer[]{container});
                }
                dialog.dismiss();
                return;
            }
        }
    }
}
