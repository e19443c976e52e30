/*
 * Adapter for the selection dialogs that inflates one radio-button row per item and keeps its
 * items in SelectItemList instances. Each row shows the item's text and is checked when that text
 * compares equal to the currentValue fixed at construction. The row's value is the item id. Clicks
 * go to the default listener passed to the superclass.
 */
package app.ui.select;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.ads2.StringUtils;
import app.backup.SelectItemList;
import app.widgets.ChartUtils;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.dialogs.items.SelectItemDialogAdapterItem;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import listadapter.ContextMenuViewHolder;
import listadapter.FragmentItemListAdapter;
import listadapter.ItemList;

public final class SelectValueAdapter extends FragmentItemListAdapter {
	
	/**
	 * It is final, so changing the checked value means building a new adapter, as
	 * SelectItemDialogBase.loadItems does.
	 */
	public final String currentValue;

	public SelectValueAdapter(FragmentActivity act, androidx.fragment.app.Fragment fm, View.OnClickListener defaultListener, final String currentValue) {
		super(act, fm, defaultListener);
		this.currentValue=currentValue;
	}

	@NonNull
	@Override
	public final ViewHolder onCreateViewHolder(
            @NonNull final android.view.ViewGroup parent,
            int viewType
    )
    {
		final View view = LayoutInflater.from(parent.getContext()).inflate(
		    R.layout.dlg_item_select_radio_btn,
		    parent,
		    false
		);
		// Every view type gets the same radio-button row.
		return new RadioItemViewHolder(this, view);
	}

	@Override
	public final ItemList createItemList() {
		return new SelectItemList();
	}

	@Override
	public final ItemList createItemListWithCapacity(final int startCapacity) {
		return new SelectItemList(startCapacity);
	}

	@Override
	public final String getStateKey() { return ChartUtils.STATE_KEY; }

	@Override
	public final void bindItem(
            final ContextMenuViewHolder holder,
            @NonNull final BaseListAdapterItem b_item
    )
    {
		final RadioItemViewHolder vh = ((RadioItemViewHolder)holder);
		final SelectItemDialogAdapterItem item = ((SelectItemDialogAdapterItem)b_item);
		final String value = item.text;
		
        vh.radioButton.setText(value);
        // Every row whose text equals currentValue is checked; with the current value "red", only
        // rows reading "red" are checked, and duplicate texts would all be checked.
        vh.radioButton.setChecked(StringUtils.compare(value,currentValue)==0);
        
        // The holder keeps the item id as its value, separate from the displayed text.
        vh.setValue(item.itemId);
	}

}
