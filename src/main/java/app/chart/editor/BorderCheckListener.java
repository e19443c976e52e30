package app.chart.editor;

import android.content.Context;
import androidx.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;

import app.chart.touch.ChartView;
import de.mitalio.conligata.R;

/**
 * Click handler of the add/delete orientation box: its state is stored as the type preference, and
 * the right ruler shows while it is unchecked. The direction box's state is shown again as the
 * left ruler, since the side it names follows the orientation.
 */
public final class BorderCheckListener implements View.OnClickListener {

    public final ChartToolsFragment editorFragment;
    public final ChartView chartView;
    public final CheckBox orientationBox;
    public final CheckBox directionBox;
    public final Context context;

    public BorderCheckListener(ChartToolsFragment editorFragment, ChartView chartView, CheckBox orientationBox, CheckBox directionBox, Context context) {
        this.editorFragment = editorFragment;
        this.chartView = chartView;
        this.orientationBox = orientationBox;
        this.directionBox = directionBox;
        this.context = context;
    }

    @Override
    public final void onClick(View btnView) {
        boolean checked = orientationBox.isChecked();
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit()
                .putBoolean(context.getString(R.string.pref_last_add_del_rows_cols_type_id), checked).apply();
        if (chartView != null) {
            chartView.setShowRightRuler(!checked);
            chartView.setShowLeftRuler(directionBox.isChecked());
            if (!chartView.drawPageCreator.isLocked()) {
                chartView.invalidate();
            }
        }
    }
}
