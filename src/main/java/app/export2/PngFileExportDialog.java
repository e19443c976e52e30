/*
 * File-export variant that collects size, destination, display and mail choices, stores them and
 * passes them to the export listener. showSavedFileDialog loads the last stored choices, and
 * showFileDialog builds the layout and fills it through bindValues. onConfirm either rebuilds the
 * dialog while isDialogPending() is true, or saves the choices and reports them. The preference
 * file and keys written in onConfirm are the same ones read back in showSavedFileDialog, so the
 * two must stay in step.
 */
package app.export2;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentActivity;

import de.mitalio.conligata.R;

import com.afollestad.materialdialogs.MaterialDialog;

import app.chart.Chart;
import app.chart.editor.ChartDataHolder;
import app.dialogs.DialogListener;
import app.widgets.AppIconCache;
import app.widgets.ChartUtils;

public final class PngFileExportDialog extends PngExportDialog {
	public PngFileExportDialog(FragmentActivity activity, int dialogType, String exportName, DialogListener listener, ChartDataHolder settings, ExportOptionsListener l) {
		super(activity, dialogType, exportName, listener, settings, l);
	}

	@Override
	public final void onConfirm(Context activity) {
		// This runs first so that showNumbers, showGridLines and the validated size fields are
		// current before they are read below.
		super.onConfirm(activity);

		final View root = (View)this.dialogView;
		final CheckBox cbSendMail = (CheckBox)root.findViewById(R.id.chkSendMail);

		final RadioButton btnDstPictures = (RadioButton)root.findViewById(R.id.btnDstPictures);
		final RadioButton btnDstDevice = (RadioButton)root.findViewById(R.id.btnDstDevice);
		final RadioButton btnDstDownload = (RadioButton)root.findViewById(R.id.btnDstDownload);
		final RadioButton btnDstDrive = (RadioButton)root.findViewById(R.id.btnDstDrive);
		final int destId = ChartUtils.getSelectedDestination(btnDstDevice, btnDstDownload, btnDstPictures, btnDstDrive);
		final boolean sendMail = cbSendMail.isChecked();

		// While isDialogPending() reports true, the dialog is shown again with the entered values
		// instead of closing.
		if(isDialogPending())
			showFileDialog(this.widthField.intValue, this.heightField.intValue, destId, this.showNumbers, this.showGridLines, sendMail);
		else {
			final int bmpWidth = this.widthField.intValue;
			final int bmpHeight = this.heightField.intValue;
			activity.getSharedPreferences(ChartUtils.PREFS_EXPORT_FILE, Context.MODE_PRIVATE)
				.edit()
				.putInt(ChartUtils.KEY_WIDTH, bmpWidth)
				.putInt(ChartUtils.KEY_HEIGHT, bmpHeight)
				.putInt(ChartUtils.KEY_DESTINATION, destId)
				.putBoolean(ChartUtils.KEY_SEND_MAIL, sendMail)
				.apply();
			// Only the width reaches the listener, as exportLength. The height is stored but not
			// passed on.
			this.listener.onExportOptions(bmpWidth, destId, showNumbers, showGridLines, sendMail);
			((DialogListener)this.dialogListener).onFinished(this, true);
		}
	}

	public final void showFileDialog(int width, int height, int destId, boolean showNumbers, boolean showGridLines, boolean sendMail) {
		final Context context = (Context)this.context;
		// createDialog is called before bindValues and the view lookups below, all of which search
		// dialogView.
		final MaterialDialog.Builder dlgBuilder = createDialog(context, R.layout.dlg_export_png_1_file, true);

		// bindValues derives the height again from the width, so the height passed in here can be
		// replaced.
		bindValues(width, height, showNumbers, showGridLines);
		final View root = (View)this.dialogView;
		final RadioButton btnDstPictures = (RadioButton)root.findViewById(R.id.btnDstPictures);
		final RadioButton btnDstDevice = (RadioButton)root.findViewById(R.id.btnDstDevice);
		final RadioButton btnDstDownload = (RadioButton)root.findViewById(R.id.btnDstDownload);
		final RadioButton btnDstDrive = (RadioButton)root.findViewById(R.id.btnDstDrive);
		ChartUtils.setSelectedDestination(destId, btnDstDevice, btnDstDownload, btnDstPictures, btnDstDrive);

		((ImageView)root.findViewById(R.id.iconPictures))
			.setImageDrawable(AppIconCache.getGalleryIcon(context));
		((ImageView)root.findViewById(R.id.iconApp))
			.setImageDrawable(AppIconCache.getLauncherIcon(context));
		((ImageView)root.findViewById(R.id.iconDownloads))
			.setImageDrawable(AppIconCache.getDownloadsIcon(context));
		((ImageView)root.findViewById(R.id.iconDrive))
			.setImageDrawable(AppIconCache.getDriveIcon(context));

		final CheckBox cbSendMail = (CheckBox)root.findViewById(R.id.chkSendMail);
		cbSendMail.setChecked(sendMail);

		finishShow();
		dlgBuilder.show();
	}

	public final void showSavedFileDialog() {
		final SharedPreferences prefs = ((Context)this.context).getSharedPreferences(ChartUtils.PREFS_EXPORT_FILE, Context.MODE_PRIVATE);
		// getChartData must return a chart here, because hasFlag is called on it below without a
		// null check.
		final Chart chart = this.settings.getChartData();

		final int width = ChartUtils.getIntPreference(prefs, ChartUtils.KEY_WIDTH, this.defaultSize);
		final int height = ChartUtils.getIntPreference(prefs, ChartUtils.KEY_HEIGHT, this.defaultSize);
		// Missing keys fall back to defaultSize for both sizes, to destination code 2 and to no
		// mail. The display flags come from the chart's flags 2 and 1, not from preferences, so
		// they are never restored from the last export.
		final int destId = ChartUtils.getIntPreference(prefs, ChartUtils.KEY_DESTINATION, 2);
		final boolean showNumbers = chart.hasFlag(2L);
		final boolean showGridLines = chart.hasFlag(1L);
		final boolean sendMail = ChartUtils.getBooleanPreference(prefs, ChartUtils.KEY_SEND_MAIL, false);
		showFileDialog(width, height, destId, showNumbers, showGridLines, sendMail);
	}
}
