/*
 * Opens the chart step editor for a list entry when it is refreshed, passing the adapter's
 * fragmentManager and the item's value and key to EditChartStepActivity.edit.
 */
package brivotix;

import de.mitalio.conligata.App;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.charts.data.texts.data.EditChartStepActivity;

import app.ui2.DataSaveHost;

import app.ui.legend.LegendAdapter;

import listadapter.KeyedValueItem;

import app.widgets.LogUtils;

public final class ChartStepClickItem extends KeyedValueItem {

    public final LegendAdapter fragment;

    public ChartStepClickItem(LegendAdapter fragment, Long id) {
        super(id);

        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {

        // With no foreground activity the editor cannot be started, so an error is logged under
        // the adapter's tag instead.
        DataSaveHost activity = App.foregroundActivity;
        LegendAdapter adapter = fragment;
        if (null != activity) {
            EditChartStepActivity.edit((BaseActivity) activity, adapter.fragmentManager, value, key);
        } else {
            LogUtils.logError(adapter.logTag, LogUtils.nullArgumentMessage(DataSaveHost.class.getSimpleName()));
        }
    }

}
