/*
 * List adapter for symbol groups. It supplies ChartEntry item lists and inflates one
 * SymbolGroupViewHolder per row. Binding sets the row's highlight and a fresh TaskDispatcher,
 * hides the divider on the last row, and registers a SystemInfoTask as the thumbnail size
 * listener. When openSelectedOnLoad is set, the next setItems call opens the first selected group
 * through the normal click listener and then clears the flag.
 */
package charts.symbolgroups;

import android.view.ViewGroup;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.chart.list.ChartListAdapter;
import app.charts.fragments.ChartEntry;
import app.widgets.ChartUtils;

import app.camera.TaskDispatcher;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.charts.symbols.groups.SymbolGroupsListAdapterItem;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;



import listadapter.ItemList;
import listadapter.ContextMenuViewHolder;

public final class SymbolGroupsAdapter extends ChartListAdapter {
    /**
     * One-shot flag that the next setItems call consumes. It is cleared even when no group is
     * selected.
     */
    public boolean openSelectedOnLoad;

    public SymbolGroupsAdapter(Context context, Fragment fragment, View.OnClickListener listener, int position) {
        super(context, fragment, listener, position);
    }

    @Override
    public final ItemList createItemList() {
        return new ChartEntry();
    }

    @Override
    public final ItemList createItemListWithCapacity(int capacity) {
        return new ChartEntry(capacity);
    }

    @Override
    public final boolean isLandscape(Context context) {
        // Reads the orientation from the context's current configuration, so a rotation is
        // reflected on the next call.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SymbolGroupViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_chart_symbol_group, parent, false));
    }

    @Override
    public final String getStateKey() {
        return ChartUtils.SYMBOL_GROUPS_TITLE;
    }

    @Override
    public final void setItems(ItemList items) {
        super.setItems(items);
        // The superclass stores the items first, so the click handler sees the new list.
        if (openSelectedOnLoad) {
            // opens the first selected symbol group as if it had been clicked
            for (BaseListAdapterItem item : (Iterable<BaseListAdapterItem>) items) {
                if (item instanceof SymbolGroupsListAdapterItem) {
                    SymbolGroupsListAdapterItem symbolGroup = (SymbolGroupsListAdapterItem) item;
                    if (symbolGroup.selected) {
                        // A throwaway View carries the SymbolGroupItem in its tag, which lets the
                        // click listener handle it exactly like a tapped row.
                        View tempView = new View(context);
                        tempView.setTag(new SymbolGroupItem(this, Long.valueOf(symbolGroup.itemId), symbolGroup));
                        this.clickListener.onClick(tempView);
                        // Only the first selected group is opened, even if several groups are
                        // marked selected.
                        break;
                    }
                }
            }

            this.openSelectedOnLoad = false;
        }
    }

    @Override
    public final void bindItem(ContextMenuViewHolder viewHolder, BaseListAdapterItem item) {
        SymbolGroupViewHolder itemViewHolder = (SymbolGroupViewHolder) viewHolder;
        SymbolGroupsListAdapterItem newItem = (SymbolGroupsListAdapterItem) item;
        SymbolGroupsListAdapterItem oldItem = itemViewHolder.symbolGroup;
        // A recycled holder clears the selection of the group it showed before, so that group no
        // longer refers to this holder.
        if (oldItem != null) {
            oldItem.selection = null;
        }

        itemViewHolder.symbolGroup = newItem;
        if (newItem != null) {
            itemViewHolder.setHighlighted(newItem.selected);
            // Each newly bound group gets its own TaskDispatcher tied to this holder. A null item
            // gets no dispatcher and no highlight.
            itemViewHolder.symbolGroup.selection = new TaskDispatcher(24, itemViewHolder);
        } else {
            itemViewHolder.setHighlighted(false);
        }

        super.bindItem(itemViewHolder, item);
        if (itemViewHolder.dividerView != null) {
            int pos = items.indexOf(item);
            // Only the last row hides its divider. With 4 items, index 3 matches 4 - 1 and hides
            // it, while indexes 0 to 2 show it.
            if (pos == items.size() - 1) {
                itemViewHolder.dividerView.setVisibility(View.GONE);
            } else {
                itemViewHolder.dividerView.setVisibility(View.VISIBLE);
            }
        }


        // Cleared because the holder may still hold sizes from a row it showed earlier. The
        // listener registered next starts from zero.
        itemViewHolder.measuredWidth = 0;
        itemViewHolder.measuredHeight = 0;
        itemViewHolder.lastTop = 0;
        if (itemViewHolder.thumbnailView != null) {
            itemViewHolder.thumbnailView.setOnSizeChangedListener(new SystemInfoTask(this, itemViewHolder, itemViewHolder.thumbnailView, context, item));

        }
    }
}
