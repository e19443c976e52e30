/*
 * Print variant of the size dialog that stores only width and height, and reports a fixed
 * destination code 4 with mail off. Its bindValues override creates and shows a new dialog on
 * every call. Both showSavedPrintDialog and a pending confirm reopen the form through it.
 */
package app.export2;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import de.mitalio.conligata.R;

import com.afollestad.materialdialogs.MaterialDialog;

import app.chart.Chart;
import app.chart.editor.ChartDataHolder;
import app.dialogs.DialogListener;
import app.widgets.ChartUtils;

public final class PngPrintExportDialog extends PngExportDialog {
	public PngPrintExportDialog(FragmentActivity activity, int dialogType, String exportName, DialogListener listener, ChartDataHolder settings, ExportOptionsListener l) {
		super(activity, dialogType, exportName, listener, settings, l);
	}

	@Override
	public final void onConfirm(Context activity) {
		super.onConfirm(activity);
		if(isDialogPending())
			bindValues(this.widthField.intValue, this.heightField.intValue, this.showNumbers, this.showGridLines);
		else {
			final int bmpWidth = this.widthField.intValue;
			final int bmpHeight = this.heightField.intValue;
			// Only the sizes are saved, in a preference file separate from the one file export
			// uses.
			activity.getSharedPreferences(ChartUtils.PREFS_EXPORT_PRINT, Context.MODE_PRIVATE).edit()
				.putInt(ChartUtils.KEY_WIDTH, bmpWidth)
				.putInt(ChartUtils.KEY_HEIGHT, bmpHeight)
				.apply();
			this.listener.onExportOptions(bmpWidth, 4, showNumbers, showGridLines, false);
			((DialogListener)this.dialogListener).onFinished(this, true);
		}
	}

	@Override
	public final void bindValues(int bmpWidth, int bmpHeight, boolean showNumbers, boolean showGridLines) {
		final Context context = (Context)this.context;
		// The print layout is created before super.bindValues so that its view lookups find this
		// form.
		final MaterialDialog.Builder dlgBuilder = createDialog(context, R.layout.dlg_export_png_2_print, true);

		super.bindValues(bmpWidth, bmpHeight, showNumbers, showGridLines);

		finishShow();
		dlgBuilder.show();
	}

	public final void showSavedPrintDialog() {
		final SharedPreferences prefs = ((Context)this.context).getSharedPreferences(ChartUtils.PREFS_EXPORT_PRINT, Context.MODE_PRIVATE);
		final Chart chart = this.settings.getChartData();

		final int bmpWidth = ChartUtils.getIntPreference(prefs, ChartUtils.KEY_WIDTH, this.defaultSize);
		final int bmpHeight = ChartUtils.getIntPreference(prefs, ChartUtils.KEY_HEIGHT, this.defaultSize);
		// The chart must be non-null here. The display flags are read from it rather than from
		// stored preferences.
		final boolean showNumbers = chart.hasFlag(2L);
		final boolean showGridLines = chart.hasFlag(1L);

		bindValues(bmpWidth, bmpHeight, showNumbers, showGridLines);
	}
}
