/*
 * Shows the scanner's BarcodeListAdapterItem rows in list_item_barcode views, keeps them in
 * SelectItemList containers and saves state under ChartUtils.barcodeListKey. bindItem copies the
 * item's value, a readable format name and its page label into the BarcodeViewHolder, then renders
 * each one as HTML text.
 */
package de.mitalio.conligata.gui.scanner;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import listadapter.ContextMenuViewHolder;
import listadapter.ItemList;
import listadapter.ItemListAdapter;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;
import de.BarcodeViewHolder;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.backup.SelectItemList;

import app.widgets.ChartUtils;

import app.ads2.BarcodeUtil;

import com.google.zxing.BarcodeFormat;

public final class BarcodeListAdapter extends ItemListAdapter {
  public BarcodeListAdapter(final Context context,
                            final View.OnClickListener showContextMenuListener) {
    super(context, showContextMenuListener);
  }

  @Override
  public final ItemList createItemList() {
    return new SelectItemList();
  }

  @Override
  public final ItemList createItemListWithCapacity(final int capacity) {
    return new SelectItemList(capacity);
  }

  @Override
  public final String getStateKey() {
    return ChartUtils.barcodeListKey;
  }

  @Override
  public final ViewHolder onCreateViewHolder(android.view.ViewGroup recyclerView, int viewType) {
    return new BarcodeViewHolder(this,
        LayoutInflater.from(recyclerView.getContext()).
            inflate(R.layout.list_item_barcode, recyclerView, false));
  }

  @Override
  public final void bindItem(ContextMenuViewHolder holder, BaseListAdapterItem item) {
    BarcodeViewHolder barcodeHolder = (BarcodeViewHolder) holder;
    BarcodeListAdapterItem barcodeItem = (BarcodeListAdapterItem) item;
    barcodeHolder.rawValue = barcodeItem.barcodeValue;
    // The format name is worked out once and cached on the item, with underscores turned into
    // spaces: EAN_13 shows as "EAN 13". A format that formatFromHint does not map caches an empty
    // string, so the lookup runs again on every bind.
    if (TextUtils.isEmpty(barcodeItem.formatName)) {
      BarcodeFormat fmt = BarcodeUtil
          .formatFromHint(barcodeItem.barcodeFormat);
      barcodeItem.formatName = fmt != null
          ? fmt.toString().replace("_", " ") : "";
    }
    barcodeHolder.formatName = barcodeItem.formatName;
    // The label is rebuilt from the item's page lists on every bind.
    barcodeHolder.countLabel = barcodeItem.buildLabel();
    bindHtmlText(barcodeHolder.barcodeText, barcodeHolder.rawValue, true);
    bindHtmlText(barcodeHolder.formatText, barcodeHolder.formatName, true);
    bindHtmlText(barcodeHolder.countText, barcodeHolder.countLabel, true);
  }
}
