/*
 * A list fragment shows selectable material items in a grid and hands the chosen item's fields to
 * its target fragment. A tap maps the clicked view to an adapter position, reads that item and
 * passes its fields to a MaterialUsingFragment target through setUseFields, then dismisses.
 * onLayoutReady sends all-null fields to the same target and dismisses. The adapter field is the
 * shared state: onSaveInstanceState writes its items as a parcelable array under
 * ChartUtils.KEY_ITEMS, and onCreateView rebuilds an adapter from that array only when none is
 * already set.
 */
package app.material3;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.listfragment.BaseListFragment;
import app.selectdialog.SelectItemAdapter;
import app.usage.MaterialUsingFragment;
import app.widgets.ChartUtils;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.dialogs.materials.SelectMaterialDialogAdapterItem;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;

import java.util.AbstractCollection;
import java.util.Arrays;

import listadapter.ItemListAdapter;

public final class MaterialSelectDialog extends BaseListFragment
{
    /**
     * Either set before the dialog is shown or rebuilt from saved state in onCreateView; onClick
     * and onSaveInstanceState dereference it, so it must be non-null by then.
     */
    public SelectItemAdapter adapter = null;

    @Override
    public final int getTitleResId()
    {
        return R.string.action_material_select;
    }

    @Override
    public final int getSpanCountResId()
    {
        return R.integer.view_columns_material_intake_list;
    }

    @Override
    public final void onClick(final View view)
    {
        // getChildAdapterPosition returns a negative value for a view that is not bound to a
        // position; the range check ignores such taps as well as positions beyond the current item
        // count.
        final int position = recyclerView.getChildAdapterPosition(view);
        if ((position >= 0) && (position < this.adapter.copyItems().size()))
        {
            // The cast requires every item to be a SelectMaterialDialogAdapterItem, the same type
            // that is saved and restored below.
            final SelectMaterialDialogAdapterItem item =
                    (SelectMaterialDialogAdapterItem) this.adapter.getItem(position);
            final Long id = item.itemId;
            final String materialName = item.materialName;
            final String materialNumber = item.materialNumber;
            final String supplier = item.supplier;
            final String category = item.category;
            final String unit = item.unit;
            final Fragment hostFragment = this.getTargetFragment();

            // Only a MaterialUsingFragment target receives the fields; with any other target, or
            // none, the dialog stays open.
            if (hostFragment instanceof MaterialUsingFragment)
            {
                ((MaterialUsingFragment) hostFragment).setUseFields(id, materialName,
                                                                    materialNumber, supplier,
                                                                    category, unit);
                this.dismiss();
            }
        }
    }

    @Override
    public final int getContentLayoutId()
    {
        return R.layout.dlg_list_select;
    }

    @Override
    public final int getSpanCount()
    {
        final ItemListAdapter listAdapter = this.adapter;
        // One column per item, with a floor of 1: no adapter or 0 items gives 1, and 4 items gives
        // 4.
        return Math.max(1, ((listAdapter != null) ? listAdapter.items.size() : 1));
    }

    @Override
    public final void onLayoutReady()
    {
        final Fragment hostFragment = this.getTargetFragment();

        // All six fields are sent as null, which clears whatever the host held, before dismissing.
        if (hostFragment instanceof MaterialUsingFragment)
        {
            ((MaterialUsingFragment) hostFragment).setUseFields(null, null, null, null, null, null);
            this.dismiss();
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                   final Bundle savedInstanceState)
    {
        final View result = super.onCreateView(inflater, container, savedInstanceState);

        // Restores only when no adapter exists, so an adapter supplied before the view is created
        // takes precedence over saved state.
        if ((this.adapter == null) && (savedInstanceState != null) &&
                savedInstanceState.containsKey(ChartUtils.KEY_ITEMS))
        {
            final Parcelable[] parcs =
                    savedInstanceState.getParcelableArray(ChartUtils.KEY_ITEMS);

            if (parcs != null)
            {
                final MaterialItemList ml = new MaterialItemList();

                // Arrays.copyOf with a target class turns the Parcelable[] into a
                // SelectMaterialDialogAdapterItem[]; any element of another type raises
                // ArrayStoreException.
                ml.addAll(Arrays.asList(Arrays.copyOf(parcs, parcs.length,
                                                      SelectMaterialDialogAdapterItem[].class)));
                this.adapter = new SelectItemAdapter(this.requireHostActivity(), this, this, 1);
                this.adapter.setItems(ml);
            }
        }

        // If no adapter was set and nothing could be restored, this sets a null adapter.
        this.recyclerView.setAdapter(this.adapter);

        return result;
    }

    @Override
    public final void onSaveInstanceState(final @NonNull Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // The items are copied into a typed array so the Bundle receives a Parcelable[] that
        // onCreateView can cast back element by element.
        final AbstractCollection<BaseListAdapterItem> ml = this.adapter.copyItems();
        final SelectMaterialDialogAdapterItem[] ia =
                new SelectMaterialDialogAdapterItem[ml.size()];
        int i = 0;

        for (final BaseListAdapterItem mli : ml)
        {
            ia[i] = (SelectMaterialDialogAdapterItem) mli;
            i++;
        }

        outState.putParcelableArray(ChartUtils.KEY_ITEMS, ia);
    }
}
