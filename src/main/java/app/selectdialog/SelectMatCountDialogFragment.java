/*
 * A list dialog that shows material intake items through a SelectItemAdapter of type 0. A click on
 * an item hands its ID, name, count, location and comment to the target fragment, if that is a
 * MaterialUsingFragment, and then dismisses the dialog. onLayoutReady hands five nulls to such a
 * target and dismisses as well. The items survive recreation: onSaveInstanceState writes them as a
 * Parcelable array under SELECTED_ITEMS_KEY, and onCreateView rebuilds the adapter from that array
 * when no adapter is set.
 */
package app.selectdialog;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.dialogs.matCounts.SelectMatCountDialogAdapterItem;

import app.listfragment.BaseListFragment;
import app.usage.MaterialUsingFragment;
import app.widgets.ChartUtils;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Iterator;

/**
 * A dialog list to select a material intake.
 */
@SuppressWarnings({"ConstantConditions", "Convert2Diamond"})
public final class SelectMatCountDialogFragment extends BaseListFragment {

    // Set from outside or rebuilt from saved state; if neither happens it stays null and the
    // recycler view is given a null adapter.
    public SelectItemAdapter adapter = null;

    @Override
    public final int getTitleResId() {
        return R.string.action_material_intake_select;
    }

    @Override
    public final int getSpanCountResId() {
        return R.integer.view_columns_material_intake_list;
    }

    @Override
    public final int getContentLayoutId() {
        return R.layout.dlg_list_select;
    }

    @Override
    public final int getSpanCount() {
        // The span count equals the item count with a floor of 1: no adapter or 0 items gives 1,
        // and 3 items give 3.
        return Math.max(1, this.adapter == null ? 1 : this.adapter.items.size());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View v = super.onCreateView(inflater, container, savedInstanceState);

        // set adapter data from Bundle after recreation
        if (this.adapter == null && savedInstanceState != null) {
            final String KEY = ChartUtils.SELECTED_ITEMS_KEY;
            if (savedInstanceState.containsKey(KEY)) {
                final Parcelable[] parcels = savedInstanceState.getParcelableArray(KEY);
                // Arrays.copyOf with the array class converts Parcelable[] to the item type; an
                // element of another type throws ArrayStoreException.
                final SelectMatCountDialogAdapterItem[] array = parcels == null ? null
                        : Arrays.copyOf(parcels, parcels.length, SelectMatCountDialogAdapterItem[].class);
                if (array != null) {
                    final MatCountItemList itemList = new MatCountItemList();
                    itemList.addAll(Arrays.asList(array));
                    // Type 0 selects the material intake layout, list and binding in
                    // SelectItemAdapter.
                    this.adapter = new SelectItemAdapter(this.requireHostActivity(), this, this, 0);
                    this.adapter.setItems(itemList);
                }
            }
        }

        // set adapter
        this.recyclerView.setAdapter(this.adapter);

        return v;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        // The copy's size fixes the array length, and the loop stops at whichever ends first, the
        // array or the iterator.
        final AbstractCollection<?> e = this.adapter.copyItems();
        final SelectMatCountDialogAdapterItem[] array = new SelectMatCountDialogAdapterItem[e.size()];
        final Iterator<?> it = e.iterator();
        for (int i = 0; i < array.length && it.hasNext(); ++i) {
            array[i] = (SelectMatCountDialogAdapterItem) it.next();
        }
        outState.putParcelableArray(ChartUtils.SELECTED_ITEMS_KEY, array);
    }

    @Override
    public final void onLayoutReady() {
        final androidx.fragment.app.Fragment caller = this.getTargetFragment();
        if (caller instanceof MaterialUsingFragment) {
            ((MaterialUsingFragment) caller).setIssueFields(null, null, null, null, null);
            this.dismiss();
        }
    }

    @Override
    public final void onClick(View view) {

        // getChildAdapterPosition gives RecyclerView.NO_POSITION, -1, for a view it cannot place,
        // which the range check rejects.
        final int position = recyclerView.getChildAdapterPosition(view);
        if (position >= 0 && position < this.adapter.copyItems().size()) {
            final SelectMatCountDialogAdapterItem item =
                    (SelectMatCountDialogAdapterItem)this.adapter.getItem(position);
            final Long itemId = item.itemId;
            final String matName = item.matName;
            final Integer count = item.count;
            final String location = item.location;
            final String comment = item.comment;
            final androidx.fragment.app.Fragment caller = this.getTargetFragment();
            // If the target is not a MaterialUsingFragment, the click does nothing and the dialog
            // stays open.
            if (caller instanceof MaterialUsingFragment) {
                ((MaterialUsingFragment) caller).setIssueFields(itemId, matName, count, location, comment);
                this.dismiss();
            }
        }
    }

}
