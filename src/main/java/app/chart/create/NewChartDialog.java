/*
 * Collects a new knitting chart's name, width and height in a dialog, then writes them into the
 * chart. The constructor adds a non-empty name check and two integer range fields. Their start
 * values come from shared preferences, with resource integers as fallbacks. onConfirm validates
 * the fields and then either shows the dialog again with the typed values or commits them to the
 * chart and tells the listener. updateRadioSelection builds the dialog, fills each field and shows
 * it.
 */
package app.chart.create;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.fragment.app.FragmentActivity;

import de.mitalio.conligata.R;

import app.dialogs.DialogListener;
import app.dialogs.IntegerRangeValidator;
import app.dialogs.NonEmptyValidator;

import app.knitting.KnittingGrid;
import app.knitting.RowStepPicker;

import app.chart.Chart;

import app.widgets.ChartUtils;

import com.afollestad.materialdialogs.MaterialDialog;

import androidx.preference.PreferenceManager;

import java.util.ArrayList;

public final class NewChartDialog extends RowStepPicker {

    public final NonEmptyValidator nameField;
    public final IntegerRangeValidator widthField;
    public final IntegerRangeValidator heightField;
    public final KnittingGrid presenter;

    public NewChartDialog(FragmentActivity act, DialogListener listener, Chart data) {
        super(act, R.string.title_new_chart, listener, data);
        presenter = data;
        final NonEmptyValidator name = new NonEmptyValidator(
                this,
                R.id.tilChartName,
                R.id.edtChartName,
                R.string.error_no_chart_name);
        ((ArrayList) validators).add(name);
        // The name validator is added to the inherited validators list, so validateFields checks
        // it along with the two range fields.
        nameField = name;
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(act.getApplicationContext());
        final Resources res = act.getResources();
        // The stored preference wins; the resource default applies only when the preference gives
        // no value.
        final int width = ChartUtils.getIntPreference(prefs,
                res.getString(R.string.pref_chart_knitting_init_column_count_id),
                res.getInteger(R.integer.def_knitting_stitches));
        final int height = ChartUtils.getIntPreference(prefs,
                res.getString(R.string.pref_chart_knitting_init_row_count_id),
                res.getInteger(R.integer.def_knitting_rows));
        // Width and height share one minimum and maximum, so changing these resources affects both
        // fields.
        final int lo = res.getInteger(R.integer.def_knitting_stitches_rows_min);
        final int hi = res.getInteger(R.integer.def_knitting_stitches_rows_max);
        widthField = addRangeField(
                R.id.tilChartWidth, R.id.edtChartWidth,
                R.string.error_value_out_of_range,
                R.string.error_no_number, width, lo, hi);
        heightField = addRangeField(
                R.id.tilChartHeight, R.id.edtChartHeight,
                R.string.error_value_out_of_range,
                R.string.error_no_number, height, lo, hi);
    }

    @Override
    public final void onConfirm(Context ctx) {
        ChartUtils.hideKeyboard(ctx);
        // Validation runs before the pending check, so the branch below sees the result for the
        // current input.
        validateFields();
        // On commit, the height is divided by readRowStep() before it becomes rowCount. For
        // example, 40 with a step of 2 gives 20 rows, and integer division turns 41 into 20.
        // recreateCellMatrix2 runs only after both sizes are set.
        if (isDialogPending()) {
            // Passing true re-renders the fields from their own values, so the user's input
            // survives the rebuilt dialog.
            updateRadioSelection(true);
        } else {
            ((Chart) presenter).setName(nameField.text);
            ((Chart) presenter).columnCount = widthField.intValue;
            ((Chart) presenter).rowCount = heightField.intValue / readRowStep();
            ((Chart) presenter).recreateCellMatrix2();
            ((DialogListener) dialogListener).onFinished(this, true);
        }
    }

    /**
     * With defValues true, the fields show their current values. With false, they show the chart's
     * name, columnCount and rowCount. A null chart name shows as an empty string. The fields are
     * filled before the base class adds its part, and finishShow runs before the builder is shown.
     */
    @Override
    public final void updateRadioSelection(boolean defValues) {
        final MaterialDialog.Builder builder =
                createDialog((Context) context, R.layout.dlg_chart_data_knitting, true);
        final String caption = ((Chart) presenter).getName();
        nameField.render(defValues
                ? nameField.text
                : (caption == null ? "" : caption.toString()));
        widthField.render(String.valueOf(defValues
                ? widthField.intValue : ((Chart) presenter).columnCount));
        heightField.render(String.valueOf(defValues
                ? heightField.intValue : ((Chart) presenter).rowCount));
        super.updateRadioSelection(defValues);
        finishShow();
        builder.show();
    }
}
