/*
 * Row view holder for the symbol group list. SymbolGroupsAdapter.bindItem assigns the bound group,
 * sets the title highlight and resets the measurement fields on each bind. The holder turns the
 * bound group into a SymbolGroupItem for clicks and fills the long-press context menu with share,
 * copy, edit and delete actions.
 */
package charts.symbolgroups;

import android.content.Context;
import android.content.res.Resources;
import android.view.ContextMenu;
import android.view.View;

import androidx.core.content.ContextCompat;
import app.chart.list.ChartViewHolder;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.charts.symbols.groups.SymbolGroupsListAdapterItem;

import listadapter.ValueItem;

public final class SymbolGroupViewHolder extends ChartViewHolder {
    public static final int DEFAULT_INDEX = 0;

    /**
     * SymbolGroupsAdapter.bindItem resets these three values to 0 on every bind, before it
     * attaches the thumbnail size listener.
     */
    public int measuredWidth;
    public int measuredHeight;
    public int lastTop;
    public final SymbolGroupsAdapter adapter;
    public final View dividerView;
    /**
     * Replaced on every bind and may be null. createItem reads it, so it must be set before an
     * item is created.
     */
    public SymbolGroupsListAdapterItem symbolGroup;


    public SymbolGroupViewHolder(SymbolGroupsAdapter adapter, View v) {
        super(adapter, v);
        this.adapter = adapter;
        this.dividerView = v.findViewById(R.id.divSymbolGroup);

    }


    /**
     * The accent colour marks a selected group and the list text colour marks any other. Rows
     * without a name view are left unchanged.
     */
    public final void setHighlighted(boolean highlighted) {
        if (nameView != null) {
            nameView.setTextColor(ContextCompat.getColor(adapter.context, highlighted ? R.color.colorAccent : R.color.colorListText));
        }
    }

    @Override
    public final ValueItem createItem(Long itemId) {
        // The item captures whatever group is bound at call time, so a recycled holder yields the
        // newly bound group.
        return new SymbolGroupItem(adapter, itemId, symbolGroup);
    }


    @Override
    public final void populateContextMenu(Context context, Resources res, ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle(this.nameView.getText());

        ValueItem item = this.getBoundItem();
        Long value = item != null ? item.value : null;
        // A missing bound item or a null value gives -1. The long is narrowed to int, so ids
        // beyond the int range lose their high bits.
        int itemId = (int) (value == null ? -1L : value.longValue());
        // The action's resource id goes in the group slot and the row's id in the item slot, so a
        // handler can tell both the action and the row. Menu order comes from integer resources.
        menu.add(R.id.action_share_by_nearby, itemId, res.getInteger(R.integer.menu_share_chart_by_nearby), R.string.action_share_send_to_device);
        menu.add(R.id.action_share_to_app, itemId, res.getInteger(R.integer.menu_share_chart_to_app), R.string.action_share_send_to_app);
        menu.add(R.id.action_create_copy, itemId, res.getInteger(R.integer.menu_create_copy), R.string.action_create_copy);
        menu.add(R.id.nav_symbol_group_edit, itemId, res.getInteger(R.integer.menu_symbol_group_edit), R.string.lbl_edit);
        menu.add(R.id.nav_symbol_group_delete, itemId, res.getInteger(R.integer.menu_symbol_group_delete), R.string.lbl_delete);

    }
}
