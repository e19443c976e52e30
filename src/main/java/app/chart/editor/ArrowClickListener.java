package app.chart.editor;

import android.content.Context;
import androidx.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;

import app.chart.touch.ChartView;
import de.mitalio.conligata.R;

/**
 * Click handler of two add/delete rows and columns check boxes. Built as (fragment, view, box,
 * context) it serves the direction box: its state is stored as the side preference and shown as
 * the left ruler. Built as (fragment, box, view, context) it serves the action box: its state is
 * stored as the mode preference, and the top ruler shows while it is unchecked. ChartTouchHandler
 * reads both preferences back when it highlights a cell.
 */
public final class ArrowClickListener implements View.OnClickListener {

    public final ChartToolsFragment editorFragment;
    public final ChartView chartView;
    public final CheckBox checkBox;
    public final Context context;
    public final boolean directionBox;

    public ArrowClickListener(ChartToolsFragment editorFragment, ChartView chartView, CheckBox directionBox, Context context) {
        this.editorFragment = editorFragment;
        this.chartView = chartView;
        this.checkBox = directionBox;
        this.context = context;
        this.directionBox = true;
    }

    public ArrowClickListener(ChartToolsFragment editorFragment, CheckBox actionBox, ChartView chartView, Context context) {
        this.editorFragment = editorFragment;
        this.chartView = chartView;
        this.checkBox = actionBox;
        this.context = context;
        this.directionBox = false;
    }

    @Override
    public final void onClick(View btnView) {
        boolean checked = checkBox.isChecked();
        int keyId = directionBox ? R.string.pref_last_add_del_rows_cols_side_id : R.string.pref_last_add_del_rows_cols_mode_id;
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit()
                .putBoolean(context.getString(keyId), checked).apply();
        if (chartView != null) {
            if (directionBox) {
                chartView.setShowLeftRuler(checked);
            } else {
                chartView.setShowTopRuler(!checked);
            }
            if (!chartView.drawPageCreator.isLocked()) {
                chartView.invalidate();
            }
        }
    }
}
