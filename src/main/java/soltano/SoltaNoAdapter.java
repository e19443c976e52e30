/*
 * Adapter for the pattern step list that inflates list_item_pattern_step rows into
 * PatternStepViewHolder and uses PatternStepItem for its item lists. After the base binding,
 * bindItem queues one ThumbnailLoader per thumbnail view, mode 0 for the cover and 1 for the chart
 * picture. The images therefore load after the bind call returns, not inside it.
 */
package soltano;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.chart.list.ChartListAdapter;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;
import de.mitalio.conligata.gui.patterns.data.steps.list.SoltaNoListAdapterItem;

import listadapter.ContextMenuViewHolder;
import listadapter.ItemList;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.widgets.ChartUtils;

public final class SoltaNoAdapter extends ChartListAdapter {
    /**
     * True while the screen is in landscape orientation.
     */
    @Override
    public final boolean isLandscape(final android.content.Context ctx) {
        return ctx.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }


    public SoltaNoAdapter(Context context, Fragment fragment, View.OnClickListener onClickListener, int itemType) {
        super(context, fragment, onClickListener, itemType);
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The row is inflated with attachToRoot false because RecyclerView attaches it itself,
        // while parent still supplies the layout params.
        return new PatternStepViewHolder(this, inflater.inflate(R.layout.list_item_pattern_step,
                parent, false));
    }

    @Override
    public final ItemList createItemListWithCapacity(int capacity) {
        return new PatternStepItem(capacity);
    }

    @Override
    public final ItemList createItemList() {
        return new PatternStepItem();
    }

    @Override
    public final void bindItem(ContextMenuViewHolder holder, final BaseListAdapterItem data) {
        super.bindItem(holder, data);
        final PatternStepViewHolder viewHolder = (PatternStepViewHolder) holder;
        // Both casts assume this adapter only binds its own holders and SoltaNoListAdapterItem
        // data.
        final SoltaNoListAdapterItem item = (SoltaNoListAdapterItem) data;

        Runnable coverRun = new ThumbnailLoader(this, item, viewHolder, 0);
        // Posting runs the loader later from the view's queue, after layout has had a chance to
        // give the view a width. ThumbnailLoader skips loading and logs when the width is still 0.
        viewHolder.coverThumbnail.post(coverRun);

        Runnable chartRun = new ThumbnailLoader(this, item, viewHolder, 1);
        viewHolder.chartThumbnail.post(chartRun);
    }

    @Override
    public final String getStateKey() {
        return ChartUtils.PATTERN_STEPS_KEY;
    }

}
