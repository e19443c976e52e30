/*
 * Chart row holder that builds the row's context menu and turns the row's bound fields into a
 * selectable item. Each menu entry carries the bound chart's id, and createItem copies the name
 * and dimensions held by the base holder into a ChartSelectionItem.
 */
package app.charts.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.ContextMenu;
import android.view.View;

import app.chart.list.OpenChartAction;
import listadapter.ValueItem;

import de.mitalio.conligata.R;

public final class ChartViewHolder extends app.chart.list.ChartViewHolder {
    /**
     * Kept with this package's adapter type so createItem can hand it to ChartSelectionItem.
     */
    public final ChartListAdapter adapter;

    public ChartViewHolder(ChartListAdapter adapter, View itemView) {
        super(adapter, itemView);
        this.adapter = adapter;
    }

    @Override
    public final void populateContextMenu(Context context, Resources res, ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        int groupId;
        menu.setHeaderTitle(this.nameView.getText());
        ValueItem item = getBoundItem();
        Long elementId;
        if (item != null) {
            elementId = item.value;
        } else {
            elementId = null;
        }
        // With no bound item the id slot gets -1; a bound id is narrowed from long to int.
        groupId = (int) (elementId == null ? -1L : elementId.longValue());
        // Menu.add takes group id, item id, order and title, so the action's resource id fills the
        // group slot and the chart id the item slot; menu order comes from integer resources.
        menu.add(R.id.action_export_pdf, groupId, res.getInteger(R.integer.menu_export_pdf), R.string.action_exporting_as_pdf);
        menu.add(R.id.action_export_png, groupId, res.getInteger(R.integer.menu_export_png), R.string.action_exporting_as_png);
        menu.add(R.id.action_share_by_nearby, groupId, res.getInteger(R.integer.menu_share_chart_by_nearby), R.string.action_share_send_to_device);
        menu.add(R.id.action_share_to_app, groupId, res.getInteger(R.integer.menu_share_chart_to_app), R.string.action_share_send_to_app);
        menu.add(R.id.action_create_copy, groupId, res.getInteger(R.integer.menu_create_copy), R.string.action_create_copy);
        menu.add(R.id.action_print_document, groupId, res.getInteger(R.integer.menu_print_document), R.string.action_printing_document);
        menu.add(R.id.action_print_picture, groupId, res.getInteger(R.integer.menu_print_picture), R.string.action_printing_picture);
    }

    @Override
    public final ValueItem createItem(Long id) {
        OpenChartAction ret = new ChartSelectionItem(this.adapter, id);
        ret.chartName = this.chartName;
        ret.columns = this.stitchCount;
        ret.rows = this.rowCount;
        ret.rowStep = this.rowStepCount;
        return ret;
    }
}
