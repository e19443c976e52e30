/*
 * Base RecyclerView adapter that keeps its rows in one ItemList, created by the subclass, and
 * binds each row to a ContextMenuViewHolder through bindItem. Row ids come from each item's itemId
 * and view types from its aspect ratio. Contents are replaced through setItems, which restoreItems
 * also uses to rebuild them from a Bundle saved under getStateKey.
 */
package listadapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.ads2.CodecUtils;

import de.mitalio.conligata.gui.lists.BaseListAdapterItem;

import androidx.recyclerview.widget.RecyclerView;


import java.util.ArrayList;
import java.util.Iterator;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public abstract class ItemListAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final ItemList items;
    public final View.OnClickListener clickListener;
    /**
     * Holds the runtime subclass's simple name, not ItemListAdapter's.
     */
    public final String logTag = getClass().getSimpleName();

    public static void bindHtmlText(TextView textView, String string, boolean hideIfEmpty) {
        int visibility;
        // A null view is ignored. Non-empty text is shown as HTML and made VISIBLE (0). Empty or
        // null text clears the view and sets it GONE (8) only when hideIfEmpty is true; otherwise
        // its visibility is left as it was.
        if (textView != null) {
            if (!TextUtils.isEmpty(string)) {
                if (textView instanceof HtmlTextView) {
                    ((HtmlTextView) textView).setHtml(string);
                } else {
                    textView.setText(CodecUtils.fromHtmlText(string));
                }
                visibility = 0;
            } else {
                textView.setText("");
                if (!hideIfEmpty) {
                    return;
                } else {
                    visibility = 8;
                }
            }
            textView.setVisibility(visibility);
        }
    }

    public ItemListAdapter(Context context, View.OnClickListener onClickListener) {
        this.context = context;
        this.clickListener = onClickListener;
        setHasStableIds(true);
        // createItemList runs before the subclass constructor body, so it must not rely on
        // subclass fields. The list it returns is the only one this adapter ever shows.
        this.items = createItemList();
    }

    public abstract void bindItem(ContextMenuViewHolder contextMenuViewHolder, BaseListAdapterItem baseListAdapterItem);

    public abstract ItemList createItemList();

    public abstract ItemList createItemListWithCapacity(int capacity);

    public final ItemList copyItems() {
        ItemList itemList = this.items;
        // Shallow copy: a new list of the subclass's type holding the same item objects, suitable
        // to pass to setItems.
        ItemList createItemListWithCapacity = createItemListWithCapacity(itemList.size());
        for (int i = 0; i < itemList.size(); i++) {
            createItemListWithCapacity.add((BaseListAdapterItem) itemList.get(i));
        }
        return createItemListWithCapacity;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    public final BaseListAdapterItem getItem(int position) {
        return (BaseListAdapterItem) this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return ((BaseListAdapterItem) this.items.get(position)).itemId;
    }

    @Override
    public final int getItemViewType(int position) {
        // Out-of-range positions get type 0 instead of throwing.
        if (position < 0 || position >= this.items.size()) {
            return 0;
        }
        // Rows with different aspect ratios get different holders, so a holder is only reused for
        // the same ratio.
        return getItem(position).getAspectRatio();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((ContextMenuViewHolder) viewHolder, (BaseListAdapterItem) this.items.get(position));
    }

    public final void restoreItems(Bundle bundle) {
        String stateKey = getStateKey();
        // Nothing changes when the key is missing. A stored null list empties the adapter, and
        // entries that are not BaseListAdapterItem are skipped.
        if (bundle.containsKey(stateKey)) {
            ArrayList<? extends Parcelable> parcelableArrayList = bundle.getParcelableArrayList(stateKey);
            ItemList createItemList = createItemList();
            if (parcelableArrayList != null) {
                Iterator<? extends Parcelable> it = parcelableArrayList.iterator();
                while (it.hasNext()) {
                    Parcelable parcelable = it.next();
                    if (parcelable instanceof BaseListAdapterItem) {
                        createItemList.add((BaseListAdapterItem) parcelable);
                    }
                }
            }
            setItems(createItemList);
        }
    }

    public abstract String getStateKey();

    /**
     * itemList must not be items itself: clear runs first, so the copy loop would find nothing and
     * the adapter would end empty. notifyDataSetChanged then redraws every row.
     */
    public void setItems(ItemList itemList) {
        ItemList itemList2 = this.items;
        itemList2.clear();
        Iterator it = itemList.iterator();
        while (it.hasNext()) {
            BaseListAdapterItem baseListAdapterItem = (BaseListAdapterItem) it.next();
            itemList2.add(baseListAdapterItem);
        }
        notifyDataSetChanged();
    }
}
