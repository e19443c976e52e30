/*
 * List adapter with two variants chosen by variant: 0 shows chart legends with LegendItemHolder
 * lists, LegendViewHolder rows and the legend state key, and any other value shows multi-line text
 * steps with ChartStepItem and ChartStepHolder. For legend rows, binding copies the item's fields
 * into the row's LegendEditRequest and schedules a LegendPostTask. That task loads the preview
 * thumbnail and may call bindItem again while no activity is in the foreground.
 */
package app.ui.legend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.chart.list.ChartListAdapter;
import app.widgets.ChartUtils;

import brivotix.ChartStepHolder;
import brivotix.ChartStepItem;

import listadapter.ContextMenuViewHolder;
import listadapter.ItemList;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.charts.data.legends.list.ChartLegendsListAdapterItem;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;

public final class LegendAdapter extends ChartListAdapter {
    /**
     * True while the screen is in landscape orientation.
     */
    @Override
    public final boolean isLandscape(final android.content.Context ctx) {
        // Compares the configuration orientation with the landscape constant; portrait and
        // undefined orientations count as not landscape.
        return ctx.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }


    public final int variant;

    public LegendAdapter(FragmentActivity context,
            Fragment fm,
            View.OnClickListener clickListener, int variant) {
        super(context, fm, clickListener, 2);
        this.variant = variant;

    }

    @Override
    public final String getStateKey() {
        switch (variant) {
            case 0:
                return ChartUtils.KEY_LEGEND_LIST_STATE;
            default:
                return ChartUtils.KEY_TEXT_LIST_STATE;
        }
    }

    @Override
    public final boolean isMultiLine() {
        switch (variant) {
            case 0:
                return false;
            default:
                return true;
        }
    }

    @Override
    public final ItemList createItemList() {
        switch (variant) {
            case 0:
                return new LegendItemHolder();
            default:
                return new ChartStepItem();
        }
    }

    @Override
    public final ItemList createItemListWithCapacity(int capacity) {
        switch (variant) {
            case 0:
                return new LegendItemHolder(capacity);
            default:
                return new ChartStepItem(capacity);
        }
    }

    /**
     * The inflated layout must match the holder, since LegendViewHolder looks up its preview image
     * in the legend row layout.
     */
    public final ContextMenuViewHolder createViewHolder(ViewGroup parent) {
        switch (variant) {
            case 0:
                return new LegendViewHolder(this,
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.list_item_chart_legend,
                                        parent,
                                        false));
            default:
                return new ChartStepHolder(this,
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.list_item_chart_text,
                                        parent,
                                        false));
        }
    }

    @Override
    public final ContextMenuViewHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {
        // viewType is ignored; both branches build the holder through createViewHolder, which
        // chooses by variant.
        switch (variant) {
            case 0:
                return createViewHolder(parent);
            default:
                return createViewHolder(parent);
        }
    }

    @Override
    public final void bindItem(ContextMenuViewHolder itemViewHolder,
            BaseListAdapterItem item) {
        switch (variant) {
            case 0:
                super.bindItem(itemViewHolder, item);

                LegendViewHolder holder = (LegendViewHolder) itemViewHolder;
                ChartLegendsListAdapterItem it = (ChartLegendsListAdapterItem) item;
                // The delay reads pendingPosts under the holder's lock, which LegendPostTask also
                // takes when it raises or resets the count; it grows with each retry, so repeated
                // binds post with longer and longer delays in milliseconds.
                synchronized (holder) {
                    holder.previewImage.postDelayed(
                            new LegendPostTask(this, it, holder, 0),
                            holder.pendingPosts + 1);
                }
                // The bound item comes from LegendViewHolder.createItem, so the cast holds for
                // legend rows. Fields map by meaning, not by name: shortName takes text, label
                // takes text2 and key takes the parent id; LegendEditRequest later sends them to
                // the editor.
                LegendEditRequest vi = (LegendEditRequest) holder.getBoundItem();
                vi.name = it.legendName;
                vi.colorIndex = it.orderIndex;
                vi.shortName = it.text;
                vi.symbolGroup = it.subtitle;
                vi.legendId = it.legendId;
                vi.key = it.parentId;
                vi.label = it.text2;
                vi.description = it.subtitle2;
                vi.unit = it.detail;
                vi.displayMode = it.badgeCount;
                break;

            default:
                super.bindItem(itemViewHolder, item);

        }
    }
}
