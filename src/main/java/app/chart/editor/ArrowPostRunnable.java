package app.chart.editor;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.preference.PreferenceManager;
import android.widget.CheckBox;

import app.widgets.ChartUtils;
import de.mitalio.conligata.R;

/**
 * Posted once the add/delete rows and columns card is laid out: checks its orientation, direction
 * and action boxes from the type, side and mode preferences, each true when unset, as
 * ChartTouchHandler reads them.
 */
public final class ArrowPostRunnable implements Runnable {

    public final ChartToolsFragment editorFragment;
    public final Context context;
    public final CheckBox orientationBox;
    public final CheckBox directionBox;
    public final CheckBox actionBox;

    public ArrowPostRunnable(ChartToolsFragment editorFragment, Context context, CheckBox orientationBox, CheckBox directionBox, CheckBox actionBox) {
        this.editorFragment = editorFragment;
        this.context = context;
        this.orientationBox = orientationBox;
        this.directionBox = directionBox;
        this.actionBox = actionBox;
    }

    @Override
    public final void run() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        orientationBox.setChecked(ChartUtils.getBooleanPreference(preferences, context.getString(R.string.pref_last_add_del_rows_cols_type_id), true));
        directionBox.setChecked(ChartUtils.getBooleanPreference(preferences, context.getString(R.string.pref_last_add_del_rows_cols_side_id), true));
        actionBox.setChecked(ChartUtils.getBooleanPreference(preferences, context.getString(R.string.pref_last_add_del_rows_cols_mode_id), true));
    }
}
