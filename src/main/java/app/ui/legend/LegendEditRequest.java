/*
 * Row item for a legend that, on refresh, opens the legend editor filled with the values
 * LegendAdapter.bindItem copied into its fields. It packs those values into a Bundle, wraps the
 * bundle in an Intent for EditChartLegendActivity and starts it through the adapter's fragment
 * with request code 17, which LegendListFragment.onActivityResult answers with collapseSearch.
 * With no foreground activity it only logs an error.
 */
package app.ui.legend;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import listadapter.KeyedValueItem;

import app.ui2.DataSaveHost;
import app.widgets.ChartUtils;
import app.widgets.LogUtils;

import de.mitalio.conligata.App;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.activities.BaseGuiActivity;
import de.mitalio.conligata.gui.charts.data.legends.data.EditChartLegendActivity;

public final class LegendEditRequest extends KeyedValueItem {

    public final LegendAdapter adapter;
    public String name = null;
    public Integer colorIndex = null;
    public String shortName = null;
    public String symbolGroup = null;
    public Long legendId = null;
    public String label = null;
    public String description = null;
    public String unit = null;
    /**
     * Starts at the shared default and is always written into the bundle, unlike the nullable
     * fields.
     */
    public int displayMode = ChartUtils.DEFAULT_DISPLAY_MODE;

    public LegendEditRequest(LegendAdapter adapter, Long key) {
        super(key);
        this.adapter = adapter;
    }

    @Override
    public final void onRefresh() {
        // The foreground activity is read at call time, and the cast expects it to be a
        // BaseActivity.
        DataSaveHost host = App.foregroundActivity;
        if (host != null) {
            BaseActivity activity = (BaseActivity) host;
            final Fragment fm = adapter.fragmentManager;
            final String legendTitle = name;
            final Long theLegendId = legendId;
            final Long parentId = key;
            final Integer orderIdx = colorIndex;
            final String abbreviation = shortName;
            final String symbol_group = symbolGroup;
            final String labelCharacter = label;
            final String legendDescription = description;
            final String legendUnit = unit;
            final int permitModMode = displayMode;
            final Bundle data = new Bundle();
            // The ad removal state is passed on only when the host is a BaseGuiActivity.
            if (activity instanceof BaseGuiActivity) {
                BaseGuiActivity.putAdRemovalState(data, (BaseGuiActivity) activity);
            }
            // The name is stored even when null; every other nullable field is left out of the
            // bundle when it is null.
            data.putString(ChartUtils.KEY_LEGEND_NAME, legendTitle);
            if (theLegendId != null) {
                data.putLong(ChartUtils.KEY_LEGEND_ID, theLegendId);
            }
            if (parentId != null) {
                data.putLong(ChartUtils.KEY_PARENT_ID, parentId);
            }
            if (orderIdx != null) {
                data.putInt(ChartUtils.KEY_COLOR_INDEX, orderIdx);
            }
            if (abbreviation != null) {
                data.putString(ChartUtils.KEY_SHORT_NAME, abbreviation);
            }
            if (symbol_group != null) {
                data.putString(ChartUtils.KEY_SYMBOL_GROUP, symbol_group);
            }
            if (labelCharacter != null) {
                data.putString(ChartUtils.KEY_LABEL, labelCharacter);
            }
            if (legendDescription != null) {
                data.putString(ChartUtils.KEY_DESCRIPTION, legendDescription);
            }
            if (legendUnit != null) {
                data.putString(ChartUtils.KEY_UNIT, legendUnit);
            }
            data.putInt(ChartUtils.KEY_DISPLAY_MODE, permitModMode);
            final Intent intent = new Intent(activity, EditChartLegendActivity.class);
            intent.putExtra(ChartUtils.KEY_INTENT_STATE, data);
            // Starting from the fragment rather than the activity sends the result with code 17 to
            // the fragment's onActivityResult.
            fm.startActivityForResult(intent, 17);
        } else {
            LogUtils.logError(adapter.logTag, LogUtils.nullArgumentMessage(DataSaveHost.class
                    .getSimpleName()));
        }
    }
}
