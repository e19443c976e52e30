/*
 * Shows landano entries in a grid and hands the tapped entry to the target fragment. The adapter
 * is rebuilt here only from saved state: onSaveInstanceState writes its items as a typed
 * Parcelable array, and onCreateView reads them back into a LandanoItemList. A tap passes the
 * item's ids and note to a MaterialUsingFragment target and dismisses the dialog. onLayoutReady
 * sends that target four nulls and dismisses at once.
 */
package app.landano.dialog;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import listadapter.ItemListAdapter;
import app.listfragment.BaseListFragment;
import app.selectdialog.SelectItemAdapter;
import app.usage.MaterialUsingFragment;
import app.widgets.ChartUtils;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.dialogs.needleworks.SelectLandanoDialogAdapterItem;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;

import java.util.AbstractCollection;

/**
 * List dialog for choosing a landano. The choice is passed to the parent only when that parent
 * is a MaterialUsingFragment.
 */
public final class LandanoSelectDialog extends BaseListFragment {

    /**
     * Within this class only onCreateView assigns it, from saved state; while it is null the list
     * gets no adapter and getSpanCount returns 1.
     */
    public SelectItemAdapter adapter=null;

    @Override
    public final int getContentLayoutId() {
        return R.layout.dlg_list_select;
    }

    @Override
    public final int getTitleResId() {
        return R.string.action_landano_select;
    }

    @Override
    public final void onLayoutReady() {
        Fragment parent;
        parent=getTargetFragment();
        if(parent instanceof MaterialUsingFragment frag)
        {
            frag.setDateFields(null,null, null,null);
            dismiss();
        }
    }

    @Override
    public final int getSpanCountResId() {
        return R.integer.view_columns_landano_list;
    }

    /**
     * Uses one column per item, with at least one: no adapter or 0 items give 1, and 3 items give
     * 3.
     */
    @Override
    public final int getSpanCount()
    {
        ItemListAdapter listAdapter=adapter;
        return Math.max(1,listAdapter!=null?listAdapter.items.size():1);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result=super.onCreateView(inflater,container,savedInstanceState);

        // An adapter that already exists on the fragment is kept, and the bundle is ignored.
        if(adapter ==null)
        {
            if(savedInstanceState!=null)
            {
                if(savedInstanceState.containsKey(ChartUtils.SELECTED_ITEMS_KEY)) {
                    Parcelable[] selection=savedInstanceState.getParcelableArray(ChartUtils.SELECTED_ITEMS_KEY);
                    if(selection!=null)
                    {
                        LandanoItemList list=new LandanoItemList();
                        // a restored bundle returns a plain Parcelable[], so each element is cast on its own
                        for(Parcelable p:selection)
                        {
                            list.add((SelectLandanoDialogAdapterItem) p);
                        }
                        adapter=new SelectItemAdapter(requireHostActivity(),this,this,2);
                        adapter.setItems(list);
                    }
                }
            }
        }

        // Set on every call, even while adapter is still null.
        recyclerView.setAdapter(adapter);
        return result;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // The adapter must be set when state is saved. Every item must be a
        // SelectLandanoDialogAdapterItem, or the cast throws.
        AbstractCollection items=adapter.copyItems();
        // An empty adapter saves a zero-length array, which onCreateView restores as an adapter
        // with no items.
        SelectLandanoDialogAdapterItem[] parcels=new SelectLandanoDialogAdapterItem[items.size()];
        int i=0;
        for(Object o:items) {
            parcels[i] = (SelectLandanoDialogAdapterItem) (BaseListAdapterItem) o;
            i++;
        }
        outState.putParcelableArray(ChartUtils.SELECTED_ITEMS_KEY, parcels);
    }

    @Override
    public final void onClick(View v)
    {
        int position;
        // A view no longer bound to a position gives RecyclerView.NO_POSITION (-1), which the
        // range check rejects.
        position= recyclerView.getChildAdapterPosition(v);
        Long itemId;
        String note;
        Long landaNoId;
        Long patternId;

        // The bound is the size of a fresh copy of the adapter's items.
        if(position>=0 && position<adapter.copyItems().size())
        {
            SelectLandanoDialogAdapterItem item=(SelectLandanoDialogAdapterItem) adapter.getItem(position);
            itemId =item.itemId;
            note=item.note;
            landaNoId =item.landanoId;
            patternId =item.patternId;
            Fragment parent;
            parent=getTargetFragment();
            // With any other target, the dialog stays open and the tap has no effect.
            if(parent instanceof MaterialUsingFragment frag)
            {
                // Passes the item, landano and pattern ids plus the note. Any of these may be
                // null.
                frag.setDateFields(itemId,landaNoId, patternId,note);
                dismiss();
            }

        }

    }
}
