/*
 * Dialog that asks for a symbol group name, shows a thumbnail and checks the name with a
 * NonEmptyValidator. On confirm it hides the keyboard and validates. If the dialog is still
 * pending, it is shown again with the typed text; otherwise the name goes to the Chart callback
 * and the listener is told of success.
 */
package chart.symbolgroup;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import de.mitalio.conligata.R;
import de.mitalio.mdtoolslib.controls.picasso.PicassoImageView;

import app.dialogs.NonEmptyValidator;
import app.dialogs.DialogListener;

import java.util.ArrayList;

import app.widgets.ChartUtils;

import app.chart.Chart;

import app.core.ListItem;

import app.camera.SwitchRunnable;

import com.afollestad.materialdialogs.MaterialDialog;

public final class SymbolGroupDialog
        extends ListItem {
    public final Chart callback;
    public final NonEmptyValidator nameField;
    /**
     * Text put in the name field when the dialog opens fresh rather than restored; empty by
     * default.
     */
    public String symbolGroupName = "";

    public SymbolGroupDialog(final FragmentActivity activity, final int titleId, final Chart callback, final DialogListener dialogListener) {
        super(titleId, activity, dialogListener);
        this.callback = callback;
        this.nameField = new NonEmptyValidator(this, R.id.tilSymbolGroupName,
                R.id.edtSymbolGroupName,
                R.string.error_no_symbol_group_name);
        ((ArrayList) this.validators).add(this.nameField);
    }

    @Override
    public final void onConfirm(final Context context) {
        ChartUtils.hideKeyboard(context);
        validateFields();
        if (isDialogPending()) {
            // Reopening with fromBundle true keeps what the user typed instead of resetting the
            // field to symbolGroupName.
            showEditDialog(true);
        } else {
            final String newName = this.nameField.text;
            this.callback.setName(newName);
            ((DialogListener) this.dialogListener).onFinished(this, true);
        }
    }

    public final void showEditDialog(final boolean fromBundle) {

        final Context context = (Context) this.context;
        final MaterialDialog.Builder builder = createDialog(context
                , R.layout.dlg_chart_symbol_group, true);
        this.nameField.render(fromBundle ? nameField.text : this.symbolGroupName);

        // set thumbnail
        final PicassoImageView thumbnail = ((View) this.dialogView).findViewById(R.id
                .imgThumbnail);
        // If the layout has no thumbnail view, no image is loaded.
        if (thumbnail != null) {
            thumbnail.post(new SwitchRunnable(13, this, thumbnail, context));
        }

        finishShow();
        builder.show();
    }
}
