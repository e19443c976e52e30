/*
 * Base for dialogs where the user picks an export destination and chooses whether the result is
 * sent by mail. onConfirm reads the choice from the radio buttons and the checkbox and saves it.
 * If a dialog is still pending, it then rebuilds and shows the dialog with that choice; otherwise
 * it hands the choice to the subclass's performExport and reports completion to the listener.
 * bindSelection fills a newly created dialog from a mode and a flag, and restoreSelection does the
 * same from the values saved earlier. The PDF subclass skips the destination and mail widgets in
 * every step.
 */
package app.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.afollestad.materialdialogs.MaterialDialog;
import app.core.ListItem;
import app.export2.PdfExportPrintDialog;
import app.widgets.AppIconCache;
import app.widgets.ChartUtils;

import de.mitalio.conligata.R;

/**
 * Base for export/backup dialogs that let the user choose a destination and
 * optional e-mail delivery. Subclasses only declare their layout, their
 * preferences files, and the concrete export action.
 */
public abstract class ExportDialog extends ListItem {

    public ExportDialog(int titleResId, Context context, DialogListener listener) {
        super(titleResId, context, listener);
    }

    public abstract int getLayoutId();

    public abstract String getPrefsName();

    public abstract String getLegacyPrefsName();

    /**
     * Performs the concrete export with the given destination mode and
     * optional e-mail delivery. Called by {@link #onConfirm(Context)} after the
     * selection has been written to the preferences editor.
     */
    public abstract void performExport(int mode, boolean sendMail);

    @Override
    public final void onConfirm(Context context) {
        ChartUtils.hideKeyboard(context);
        validateFields();
        View dialogView = (View) this.dialogView;
        boolean isPdf = this instanceof PdfExportPrintDialog;

        // The PDF export offers no destination choice and no e-mail option
        int mode = 4;
        boolean sendMail = false;
        if ( ! isPdf) {
            RadioButton rbDevice = dialogView.findViewById(R.id.btnDstDevice);
            RadioButton rbDownload = dialogView.findViewById(R.id.btnDstDownload);
            RadioButton rbPictures = dialogView.findViewById(R.id.btnDstPictures);
            RadioButton rbDrive = dialogView.findViewById(R.id.btnDstDrive);
            // Arguments run device, download, pictures, drive, the same order
            // setSelectedDestination takes.
            mode = ChartUtils.getSelectedDestination(rbDevice, rbDownload, rbPictures, rbDrive);
            CheckBox chkSendMail = dialogView.findViewById(R.id.chkSendMail);
            sendMail = chkSendMail.isChecked();
        }
        // While a dialog is pending, the choice goes to the legacy preferences file and the dialog
        // is shown again with it; no export runs and the listener is not called.
        if (isDialogPending()) {
            SharedPreferences prefs = context.getSharedPreferences(getLegacyPrefsName(), 0);
            SharedPreferences.Editor editor = prefs.edit();
            saveSelection(editor, mode, sendMail);
            editor.apply();
            MaterialDialog.Builder dlg = bindSelection(prefs, mode, sendMail);
            finishShow();
            dlg.show();
        } else {
            SharedPreferences prefs = context.getSharedPreferences(getPrefsName(), 0);
            SharedPreferences.Editor editor = prefs.edit();
            saveSelection(editor, mode, sendMail);
            // apply() comes after performExport, so the new choice reaches the preferences file
            // only once the export has started; the export itself takes mode and sendMail as
            // arguments.
            performExport(mode, sendMail);
            editor.apply();
            DialogListener completionListener = (DialogListener) this.dialogListener;
            // Tells the listener that the dialog finished with its choice saved.
            completionListener.onFinished(ExportDialog.this, true);
        }
    }

    /**
     * Writes both values under the same keys whichever preferences file is used; the caller picks
     * the file and decides when to apply.
     */
    public void saveSelection(SharedPreferences.Editor editor, int mode, boolean sendMail) {
        editor.putInt(ChartUtils.KEY_SELECTION, mode)
            .putBoolean(ChartUtils.KEY_SEND_MAIL, sendMail);
    }

    /**
     * Builds a new dialog from getLayoutId() and sets the destination and mail widgets to the
     * given values; the caller is responsible for showing it.
     */
    public MaterialDialog.Builder bindSelection(SharedPreferences prefs, int mode, boolean sendMail) {
        Context context = (Context) this.context;
        MaterialDialog.Builder dlg = createDialog(context, getLayoutId(), true);
        View dialogView = (View) this.dialogView;
        boolean isPdf = this instanceof PdfExportPrintDialog;
        if ( ! isPdf) {
            RadioButton rbPictures = dialogView.findViewById(R.id.btnDstPictures);
            RadioButton rbDevice = dialogView.findViewById(R.id.btnDstDevice);
            RadioButton rbDownload = dialogView.findViewById(R.id.btnDstDownload);
            RadioButton rbDrive = dialogView.findViewById(R.id.btnDstDrive);

            // The argument order here is device, download, pictures, drive, matching
            // getSelectedDestination, even though the views were looked up in a different order.
            ChartUtils.setSelectedDestination(mode, rbDevice, rbDownload, rbPictures, rbDrive);

            Drawable imgPictures = AppIconCache.getGalleryIcon(context);
            ImageView iconPictures = dialogView.findViewById(R.id.iconPictures);
            // The icon views are null-checked because a layout may leave them out; the mail
            // checkbox below has no such check, so every non-PDF layout must contain it.
            if (iconPictures != null) {
                iconPictures.setImageDrawable(imgPictures);
            }
            Drawable imgApp = AppIconCache.getLauncherIcon(context);
            ImageView iconApp = dialogView.findViewById(R.id.iconApp);
            if (iconApp != null) {
                iconApp.setImageDrawable(imgApp);
            }
            Drawable imgDownloads = AppIconCache.getDownloadsIcon(context);
            ImageView iconDownload = dialogView.findViewById(R.id.iconDownloads);
            if (iconDownload != null) {
                iconDownload.setImageDrawable(imgDownloads);
            }
            Drawable imgDrive = AppIconCache.getDriveIcon(context);
            ImageView iconDrive = dialogView.findViewById(R.id.iconDrive);
            if (iconDrive != null) {
                iconDrive.setImageDrawable(imgDrive);
            }
        }
        if ( ! isPdf) {
            CheckBox chkSendMail = dialogView.findViewById(R.id.chkSendMail);
            chkSendMail.setChecked(sendMail);
        }
        return dlg;
    }

    /**
     * Shows the dialog with the choice saved in the current preferences file; if nothing has been
     * saved, it uses mode 0 and leaves the mail box unchecked.
     */
    public final void restoreSelection() {
        SharedPreferences prefs = ((Context) this.context).getSharedPreferences(getPrefsName(), 0);
        MaterialDialog.Builder dlg = bindSelection(
            prefs,
            ChartUtils.getIntPreference(prefs, ChartUtils.KEY_SELECTION, 0),
            ChartUtils.getBooleanPreference(prefs, ChartUtils.KEY_SEND_MAIL, false));
        finishShow();
        dlg.show();
    }
}
