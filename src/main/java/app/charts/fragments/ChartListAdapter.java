/*
 * Chart-list adapter that plugs this package's pieces into the shared base adapter: rows are
 * ChartViewHolder views inflated from list_item_chart, item lists are ChartEntry instances, and
 * saved state is keyed by ChartUtils.STATE_KEY.
 */
package app.charts.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.widgets.ChartUtils;
import listadapter.ItemList;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import de.mitalio.conligata.R;

public final class ChartListAdapter extends app.chart.list.ChartListAdapter {
    @Override
    public final boolean isLandscape(Context context) {
        // Reports portrait for every context, whatever the device's actual orientation.
        return false;
    }

    public ChartListAdapter(Context applicationContext, androidx.fragment.app.Fragment fragmentManager, View.OnClickListener onClickListener, int cellSpacing) {
        super(applicationContext, fragmentManager, onClickListener, cellSpacing);
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself;
        // inflating from the parent's context keeps the parent's theme.
        return new ChartViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_chart, parent, false));
    }

    @Override
    public final ItemList createItemList() {
        return new ChartEntry();
    }

    @Override
    public final ItemList createItemListWithCapacity(int initialCapacity) {
        return new ChartEntry(initialCapacity);
    }

    @Override
    public final String getStateKey() {
        return ChartUtils.STATE_KEY;
    }
}
