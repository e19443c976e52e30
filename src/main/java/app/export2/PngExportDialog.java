/*
 * Shared base for the PNG size dialogs that keeps the width and height fields in step with the
 * chart's proportions. The constructor registers both range-checked fields using limits from
 * resources. bindValues fills the form and wires the listeners. SizeFocusListener then marks which
 * size field has focus and, when focus leaves it, calls refreshSizeField to write the derived
 * other dimension. onConfirm finishes any pending recalculation, validates the fields and copies
 * the checkbox states into the public fields that subclasses read.
 */
package app.export2;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import de.mitalio.conligata.R;

import app.ads2.KnittingChartRenderer;
import app.chart.Chart;
import app.chart.editor.ChartDataHolder;
import app.core.ListItem;
import app.dialogs.DialogListener;
import app.dialogs.IntegerRangeValidator;
import app.widgets.ActionClickListener;
import app.widgets.ChartUtils;

public abstract class PngExportDialog extends ListItem {
	public final ChartDataHolder		settings;
	public final CharSequence		exportName;
	public final IntegerRangeValidator	widthField, heightField;
	public boolean	showGridLines, showNumbers;
	/**
	 * Each flag is true only while its field holds focus. onConfirm uses them to catch an edit
	 * whose focus loss has not yet triggered a refresh.
	 */
	public boolean	widthEdited = false, heightEdited = false;
	public final int	defaultSize;
	public final ExportOptionsListener	listener;

	public PngExportDialog(FragmentActivity activity, int dialogType, String exportName, DialogListener listener, ChartDataHolder settings, ExportOptionsListener l) {
		super(dialogType, activity, listener);
		this.exportName = exportName;
		this.settings = settings;
		this.listener = l;

		final Resources res = activity.getResources();
		this.defaultSize = res.getInteger(R.integer.def_png_export_size);
		final int minS = res.getInteger(R.integer.def_png_export_size_min);
		final int maxS = res.getInteger(R.integer.def_png_export_size_max);

		this.widthField = addRangeField(R.id.tilPictureWidth,
			R.id.edtPictureWidth, R.string.error_range, R.string.error_range, this.defaultSize, minS, maxS);
		this.heightField = addRangeField(R.id.tilPictureHeight,
			R.id.edtPictureHeight, R.string.error_range, R.string.error_range, this.defaultSize, minS, maxS);
	}

	@Override
	public void onConfirm(Context activity) {
		ChartUtils.hideKeyboard(activity);

		final View root = (View)this.dialogView;
		final CheckBox cbShowNumbers = (CheckBox)root.findViewById(R.id.chkShowNumbers);
		final CheckBox cbShowGridLines = (CheckBox)root.findViewById(R.id.chkShowGridLines);
		final EditText txtW = (EditText)root.findViewById(R.id.edtPictureWidth);
		final EditText txtH = (EditText)root.findViewById(R.id.edtPictureHeight);

		// Only one direction is refreshed, width first, so the value the user was typing overrides
		// the other field.
		if(this.widthEdited) {
			refreshSizeField(this.widthField, cbShowNumbers, txtH, true);
		} else if(this.heightEdited) {
			refreshSizeField(this.heightField, cbShowNumbers, txtW, false);
		}

		validateFields();
		this.showNumbers = cbShowNumbers.isChecked();
		this.showGridLines = cbShowGridLines.isChecked();
	}

	public final void refreshSizeField(IntegerRangeValidator field, CheckBox cbShowNumbers, EditText relatedField, boolean isWidth) {
		field.validate();
		// An invalid or out-of-range entry leaves the other field untouched, and so does a missing
		// chart.
		if(!field.hasError) {
			Chart chart = this.settings.getChartData();
			if(null != chart) {
				// The result is read from KnittingChartRenderer's static bitmapWidth and
				// bitmapHeight right after this call. Given a width, the height is taken; given a
				// height, the width.
				KnittingChartRenderer.computeLayout(chart.columnCount, chart.rowCount, false, field.intValue,
					isWidth, cbShowNumbers.isChecked(), chart.rowStep);
				relatedField.setText(
					String.valueOf(isWidth ? KnittingChartRenderer.bitmapHeight : KnittingChartRenderer.bitmapWidth));
			}
		}
	}

	public void bindValues(int bmpWidth, int bmpHeight, boolean showNumbers, boolean showGridLines) {
		this.widthField.render(String.valueOf(bmpWidth));
		this.heightField.render(String.valueOf(bmpHeight));

		final View root = (View)this.dialogView;
		final CheckBox cbShowNumbers = (CheckBox)root.findViewById(R.id.chkShowNumbers);
		final CheckBox cbShowGridLines = (CheckBox)root.findViewById(R.id.chkShowGridLines);
		final EditText txtW = (EditText)root.findViewById(R.id.edtPictureWidth);
		final EditText txtH = (EditText)root.findViewById(R.id.edtPictureHeight);
		setText(R.id.txtExportName, this.exportName);
		cbShowNumbers.setChecked(showNumbers);
		cbShowNumbers.setOnClickListener(new ActionClickListener(this, cbShowNumbers, txtW, txtH, 2));
		cbShowGridLines.setChecked(showGridLines);

		// The flags are reset so that edit state left from an earlier showing cannot trigger a
		// recalculation in onConfirm.
		this.widthEdited = false;
		this.heightEdited = false;
		txtW.setOnFocusChangeListener(new SizeFocusListener(this, cbShowNumbers, txtH, 0));
		txtH.setOnFocusChangeListener(new SizeFocusListener(this, cbShowNumbers, txtW, 1));

		// The height is always derived again from the width here. A passed bmpHeight therefore
		// survives only when the chart is missing or the width is invalid.
		refreshSizeField(this.widthField, cbShowNumbers, txtH, true);
	}
}
