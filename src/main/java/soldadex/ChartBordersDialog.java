/*
 * Dialog for editing a chart's four border widths and its edge-stitch flag, built on the row-step
 * picker it extends. Each width goes through a range validator whose default and limits come from
 * integer resources. On confirm, a pending dialog is reopened with the entered values through
 * fillFields in retry mode; otherwise the values are copied into the chart, the row step is read,
 * the cell matrix is rebuilt and the listener is told the edit finished.
 */
package soldadex;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;

import de.mitalio.conligata.R;

import app.dialogs.DialogListener;
import app.dialogs.IntegerRangeValidator;

import app.chart.Chart;

import app.knitting.RowStepPicker;

import app.widgets.ChartUtils;

import com.afollestad.materialdialogs.MaterialDialog;

public final class ChartBordersDialog extends RowStepPicker {

    /**
     * Declared as ChartBordersTarget but assigned from a Chart parameter, so Chart implements this
     * interface; the confirm path casts it back to Chart to write the borders.
     */
    public final ChartBordersTarget target;

    public final IntegerRangeValidator leftBorder;
    public final IntegerRangeValidator rightBorder;
    public final IntegerRangeValidator topBorder;
    public final IntegerRangeValidator bottomBorder;

    public ChartBordersDialog(final FragmentActivity context,
                       final DialogListener ls,
                       final Chart target) {

        super(context, R.string.title_edit_chart_borders, ls, target);
        this.target = target;

        final Resources r = context.getResources();
        // All four fields share one default, minimum and maximum, read once from resources.
        final int defBorderSize = r.getInteger(R.integer.def_border_size);
        final int minBorderSize = r.getInteger(R.integer.def_border_size_min);
        final int maxBorderSize = r.getInteger(R.integer.def_border_size_max);

        leftBorder  = addRangeField(R.id.tilLeftBorder,     R.id.edtLeftBorder,     R.string.error_range, R.string.error_range, defBorderSize, minBorderSize, maxBorderSize);
        rightBorder = addRangeField(R.id.tilRightBorder,    R.id.edtRightBorder,    R.string.error_range, R.string.error_range, defBorderSize, minBorderSize, maxBorderSize);
        topBorder   = addRangeField(R.id.tilTopBorder,      R.id.edtTopBorder,      R.string.error_range, R.string.error_range, defBorderSize, minBorderSize, maxBorderSize);
        bottomBorder= addRangeField(R.id.tilBottomBorder,   R.id.edtBottomBorder,   R.string.error_range, R.string.error_range, defBorderSize, minBorderSize, maxBorderSize);
    }

    @Override
    public final void onConfirm(final Context context) {
        ChartUtils.hideKeyboard(context);

        validateFields();

        final CheckBox cb = ((View) dialogView).findViewById(R.id.chkEdgeStitches);

        final boolean hasSideBorder = cb.isChecked();

        // Retry mode re-renders what the user typed, checkbox included, instead of the chart's
        // stored values, so the entries are kept.
        if (isDialogPending()) {
            fillFields(leftBorder.intValue, rightBorder.intValue, topBorder.intValue, bottomBorder.intValue, true, hasSideBorder);
        } else {
            // copy values
            ((Chart) target).leftBorder      = leftBorder.intValue;
            ((Chart) target).rightBorder     = rightBorder.intValue;
            ((Chart) target).topBorder       = topBorder.intValue;
            ((Chart) target).bottomBorder    = bottomBorder.intValue;

            ((Chart) target).hasSideBorder   = hasSideBorder;

            // The row step is read after the border fields are stored and before the matrix is
            // rebuilt, so the rebuild runs on the new borders and side-border flag.
            readRowStep();

            ((Chart) target).recreateCellMatrixWithBorders2(true);

            ((DialogListener) dialogListener).onFinished(this, true);
        }
    }

    public final void fillFields(final int leftValue,
                            final int rightValue,
                            final int topValue,
                            final int bottomValue,
                            final boolean isRetry,
                            final boolean hasSideBorderValue) {
        final MaterialDialog.Builder builder = createDialog((Context) context, R.layout.dlg_chart_borders, true);

        // With isRetry false every field and the checkbox show the chart's current values and the
        // other arguments are ignored; for example fillFields(0, 0, 0, 0, false, false) on a chart
        // whose left border is 2 renders "2".
        leftBorder.render(String.valueOf(isRetry? leftValue : ((Chart) target).leftBorder));
        rightBorder.render(String.valueOf(isRetry? rightValue : ((Chart) target).rightBorder));
        topBorder.render(String.valueOf(isRetry? topValue : ((Chart) target).topBorder));
        bottomBorder.render(String.valueOf(isRetry? bottomValue : ((Chart) target).bottomBorder));

        updateRadioSelection(isRetry);

        final CheckBox cb = ((View) dialogView).findViewById(R.id.chkEdgeStitches);
        cb.setChecked(isRetry? hasSideBorderValue : ((Chart) target).hasSideBorder);

        finishShow();
        builder.show();
    }
}
