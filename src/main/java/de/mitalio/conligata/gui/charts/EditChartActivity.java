/*
 * Opens a chart editor. start packs a chart id, name, legend flag and stitch, row and row-step
 * counts into a bundle nested in the launch intent. restoreState later reads those keys back,
 * applies resource defaults for missing counts, and hands the values to a new ChartFragment under
 * renamed argument keys. Back presses go first to hideAllTools on chartFragment when that field is
 * set.
 */
package de.mitalio.conligata.gui.charts;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.lifecycle.ViewModelProvider;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStoreOwner;

import app.chart.ChartFragment;

import app.context.viewmodel.ContextViewModel;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.activities.BaseGuiActivity;
import de.mitalio.conligata.gui.activities.BaseGuiToolbarEditorSaveActivity;

import app.chart.editor.ChartToolsFragment;

import app.chart.touch.ChartViewListener;

import app.widgets.ChartUtils;

import app.viewmodel.BaseViewModel;

public final class EditChartActivity extends BaseGuiToolbarEditorSaveActivity {

    public ChartViewListener chartFragment = null;

    @Override
    public final BaseViewModel getAppInitializer() {
        return (BaseViewModel) new ViewModelProvider((ViewModelStoreOwner) this).get(ContextViewModel.class);
    }

    /**
     * savedInstanceState is dereferenced directly, so it must not be null here; the keys read
     * match those written by start.
     */
    @Override
    public final void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        if (currentFragment == null) {
            Resources res = getResources();
            int defRows = res.getInteger(R.integer.def_knitting_rows);
            int defRowStep = res.getInteger(R.integer.def_knitting_row_step);

            // Kept as a nullable Long so an absent id stays distinct from any real one, including
            // zero; only a present key becomes a fragment argument.
            Long contextId = null;
            if (savedInstanceState.containsKey(ChartUtils.KEY_ID)) {
                contextId =
                        savedInstanceState.getLong(ChartUtils.KEY_ID);
            }

            String chartName =
                    savedInstanceState.getString(ChartUtils.KEY_NAME, null);
            boolean showLegend =
                    savedInstanceState.getBoolean(ChartUtils.KEY_SHOW_LEGEND, true);
            int stitches = savedInstanceState.getInt(ChartUtils.KEY_STITCHES, defRows);
            int rows = savedInstanceState.getInt(ChartUtils.KEY_ROWS, defRows);
            int rowStep = savedInstanceState.getInt(ChartUtils.KEY_ROW_STEP, defRowStep);

            ChartFragment chartFragment = new ChartFragment();
            {
                Bundle args = new Bundle();
                // Arguments are renamed on the way in: KEY_ID becomes KEY_SOURCE_CHART_ID,
                // KEY_NAME becomes KEY_CHART_NAME and KEY_STITCHES becomes KEY_COLUMNS.
                if (contextId != null) {
                    args.putLong(ChartUtils.KEY_SOURCE_CHART_ID, contextId);
                }
                if (!TextUtils.isEmpty(chartName)) {
                    args.putString(ChartUtils.KEY_CHART_NAME, chartName);
                }
                args.putInt(ChartUtils.KEY_COLUMNS, stitches);
                args.putInt(ChartUtils.KEY_ROWS, rows);
                args.putInt(ChartUtils.KEY_ROW_STEP, rowStep);
                chartFragment.setArguments(args);

                // The legend flag is set on the fragment field, not put into its arguments bundle.
                chartFragment.showLegend = showLegend;
            }
            currentFragment = chartFragment;
            showFragment(chartFragment, String.valueOf(R.id.nav_chart),
                    false);
        }
    }

    @Override
    public final int getEntityId() {
        return R.id.nav_chart;
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.lbl_chart);
    }

    @Override
    public final void onBackPressed() {
        // When hideAllTools returns true, the back press is consumed; with no fragment set, or
        // with a false result, default back handling runs.
        if (chartFragment == null ||
                !((ChartToolsFragment) chartFragment).hideAllTools()) {
            super.onBackPressed();
        }
    }

    /**
     * A null contextId and an empty name are left out of the bundle, matching the presence checks
     * in restoreState. Ad removal state is copied only when the caller is a BaseGuiActivity.
     */
    public static final void start(
            BaseActivity activity, Fragment fragment, Long contextId, String name,
            boolean showLegend, int stitches, int rows, int rowStep) {

        Bundle args = new Bundle();
        {
            if (activity instanceof BaseGuiActivity) {
                BaseGuiActivity.putAdRemovalState(args, (BaseGuiActivity) activity);
            }

            if (contextId != null) {
                args.putLong(ChartUtils.KEY_ID, contextId);
            }
            if (!TextUtils.isEmpty(name)) {
                args.putString(ChartUtils.KEY_NAME, name);
            }

            args.putBoolean(ChartUtils.KEY_SHOW_LEGEND, showLegend);

            args.putInt(ChartUtils.KEY_STITCHES, stitches);
            args.putInt(ChartUtils.KEY_ROWS, rows);
            args.putInt(ChartUtils.KEY_ROW_STEP, rowStep);
        }

        Intent activityIntent = new Intent(activity, EditChartActivity.class);
        {
            activityIntent.putExtra(ChartUtils.KEY_INTENT_STATE, args);
        }
        // Launched through the fragment with request code 15, so the result goes to that
        // fragment's onActivityResult.
        fragment.startActivityForResult(activityIntent,
                15);
    }

}
