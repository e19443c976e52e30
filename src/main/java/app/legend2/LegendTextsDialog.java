/*
 * Full-screen list fragment that shows legend text items through a SelectDialogAdapter and reports
 * a tapped item to its listener. The item list survives recreation: onSaveInstanceState stores it
 * as a Parcelable array under ChartUtils.ITEMS_KEY, and onCreateView rebuilds the adapter from
 * that array when none is set. A click passes the item's search text and translation to the
 * listener, then dismisses the dialog.
 */
package app.legend2;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import app.backup.SelectDialogAdapter;
import app.legend3.LegendEditFragment;
import app.listfragment.BaseListFragment;
import app.widgets.ChartUtils;
import app.widgets.LogUtils;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.dialogs.legends.SearchLegendTextsDialogAdapterItem;

import java.util.AbstractCollection;
import java.util.Arrays;

/**
 * Dialog for selecting a legend text from a list.
 * The search text and translation of the clicked item are passed to the listener.
 */
public final class LegendTextsDialog extends BaseListFragment implements View.OnClickListener
{
    public final String tag = LegendTextsDialog.class.getSimpleName();
    public SelectDialogAdapter adapter = null;
    public LegendCallback listener;

    @Override
    public final int getContentLayoutId() {
        return R.layout.dlg_list_select;
    }
    @Override
    public final int getSpanCountResId() {
        return R.integer.view_columns_legend_texts_list;
    }
    @Override
    public final int getTitleResId() { return R.string.lbl_search_legend_texts; }

    @Override
    public final boolean usesFullscreenLayout() {
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // An adapter already set is kept; without a saved array the adapter stays null and the
        // recycler view is given no adapter.
        if (adapter == null) {
            if (savedInstanceState != null) {
                String itemsKey = ChartUtils.ITEMS_KEY;
                if (savedInstanceState.containsKey(itemsKey)) {
                    Parcelable[] parcelables = savedInstanceState.getParcelableArray(itemsKey);
                    if (parcelables != null) {
                        // a restored bundle returns a plain Parcelable[], so copy the elements
                        SearchLegendTextsDialogAdapterItem[] items =
                            new SearchLegendTextsDialogAdapterItem[parcelables.length];
                        // An element that is not a SearchLegendTextsDialogAdapterItem throws
                        // ClassCastException here.
                        for (int i = 0; i < parcelables.length; i++) {
                            items[i] = (SearchLegendTextsDialogAdapterItem) parcelables[i];
                        }
                        LegendTextList itemList = new LegendTextList();
                        itemList.addAll(Arrays.asList(items));
                        SelectDialogAdapter newAdapter = new SelectDialogAdapter(this.requireHostActivity(), this, this, 2);
                        newAdapter.setItems(itemList);
                        adapter = newAdapter;
                    }
                }
            }
        }
        recyclerView.setAdapter(adapter);
        return v;
    }

    @Override
    public final void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);

        // The items are copied into a typed array so that the array written under ITEMS_KEY is the
        // one onCreateView reads back.
        AbstractCollection itemList = adapter.copyItems();
        SearchLegendTextsDialogAdapterItem[] itemArray =
            new SearchLegendTextsDialogAdapterItem[itemList.size()];
        int i = 0;
        for (Object item : itemList) {
            itemArray[i] = (SearchLegendTextsDialogAdapterItem) item;
            i++;
        }
        state.putParcelableArray(ChartUtils.ITEMS_KEY, itemArray);
    }

    @Override
    public final void onClick(View v) {
        try {
            final int pos = recyclerView.getChildAdapterPosition(v);
            // getChildAdapterPosition gives -1 for a view without an adapter position, and the
            // upper bound keeps getItem within the current item count.
            if ((pos >= 0) && (pos < adapter.copyItems().size()))
            {
                SearchLegendTextsDialogAdapterItem item = (SearchLegendTextsDialogAdapterItem) adapter
                    .getItem(pos);

                // The listener must be a LegendEditFragment; any other type fails the cast, which,
                // like every exception in this block, is logged under tag instead of being thrown.
                LegendCallback changeListener = listener;
                if (changeListener != null)
                {
                    String searchText = item.searchText;
                    // A null search text or translation is passed on as an empty string.
                    String text = searchText == null ? "" : searchText;
                    String translation = item.translation;
                    String translationText = translation != null ? translation : "";
                    ((LegendEditFragment) changeListener).confirmChanges(text, translationText);
                }
            }
        } catch (Exception e) {
            LogUtils.logException(tag, e);
        }
        // Dismissal comes after the try block, so the dialog closes even when the position is out
        // of range, no listener is set or an exception was logged.
        dismiss();
    }
}
