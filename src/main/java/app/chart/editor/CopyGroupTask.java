package app.chart.editor;

import androidx.fragment.app.FragmentActivity;

import app.chart.Chart;
import app.chart.copy.ChartCopyControl;
import app.chart.copy.ChartCopyDialog;
import app.chart.copy.ChartCopyListener;
import app.share.ShareUtils;
import app.task2.ListCallback;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;

import java.util.List;

/**
 * Copies a symbol group: once its chart is loaded, the copy dialog is shown, and the settings it
 * applies start the copy of the chart with itemId. Only a single loaded chart is offered.
 */
public final class CopyGroupTask implements ListCallback, ChartCopyListener {
    public final FragmentActivity activity;
    public final long itemId;

    public CopyGroupTask(FragmentActivity activity, long itemId) {
        this.activity = activity;
        this.itemId = itemId;
    }

    @Override
    public final void onLoaded(List<Chart> charts) {
        if (charts.size() == 1 && activity instanceof BaseActivity) {
            Chart chart = charts.get(0);
            ChartCopyDialog copyDialog = new ChartCopyDialog();
            copyDialog.name = chart.getName();
            copyDialog.useDefaultKeys = chart.useDefaultGroup;
            copyDialog.listener = this;
            copyDialog.setTitle(R.string.action_create_copy, null);
            copyDialog.show(activity.getSupportFragmentManager(), null);
        }
    }

    @Override
    public final void onChartCopy(ChartCopyControl control) {
        ShareUtils.loadDataAsync((BaseActivity) activity, itemId, control);
    }
}
