/*
 * Recycler adapter for material code rows: it creates MaterialCodeViewHolder rows from their
 * layout, supplies MaterialCodeItem lists, either empty or sized, and names the key its list state
 * is saved under. bindItem lets the base adapter bind the row first, then fills four HTML text
 * views from the item and posts a ProductImageLoader for the product code onto the row's image
 * view.
 */
package app.materials.codes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;
import de.mitalio.conligata.gui.materials.data.codes.list.MaterialCodeListAdapterItem;

import app.camera.ProductImageLoader;
import app.chart.list.ChartListAdapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import app.widgets.ChartUtils;
import listadapter.ContextMenuViewHolder;
import listadapter.ItemList;
import listadapter.ItemListAdapter;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public final class MaterialCodeAdapter extends ChartListAdapter {
    /**
     * True while the screen is in landscape orientation.
     */
    @Override
    public final boolean isLandscape(final android.content.Context ctx) {
        return ctx.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }


    public MaterialCodeAdapter(Context context, androidx.fragment.app.Fragment fragmentManager,
                               View.OnClickListener host, int containerId) {
        super(context, fragmentManager, host, containerId);
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MaterialCodeViewHolder(this,
            LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_material_code, parent, false));
    }

    @Override
    public final ItemList createItemList() {
        return new MaterialCodeItem();
    }

    @Override
    public final ItemList createItemListWithCapacity(int capacity) {
        return new MaterialCodeItem(capacity);
    }

    @Override
    public final String getStateKey() {
        return ChartUtils.MATERIAL_CODE_STATE_KEY;
    }

    @Override
    public final void bindItem(ContextMenuViewHolder holder, BaseListAdapterItem item_) {
        // The base adapter binds the row first; the casts below assume that the holders come from
        // this adapter and that the items are material code list items.
        super.bindItem(holder, item_);
        final Context context = this.context;
        MaterialCodeViewHolder h = (MaterialCodeViewHolder) holder;

        MaterialCodeListAdapterItem item = (MaterialCodeListAdapterItem) item_;

        final String productCode = item.code;
        // The item's comment field is shown as the manufacturer name.
        final String manufacturerName = item.comment;
        final HtmlTextView nameView = h.manufacturerView;
        ItemListAdapter.bindHtmlText(nameView, manufacturerName, true);

        // The rank is turned into text before it is bound like the other fields; for example, 3
        // becomes "3".
        final String productRankStr = String.valueOf(item.rank);
        final HtmlTextView rankView = h.countView;
        ItemListAdapter.bindHtmlText(rankView, productRankStr, true);

        final HtmlTextView productCodeView = h.productCodeView;
        ItemListAdapter.bindHtmlText(productCodeView, productCode, true);
        final HtmlTextView codeTypeView = h.codeTypeView;
        ItemListAdapter.bindHtmlText(codeTypeView, item.description, true);
        final ImageView imgView = h.productImageView;
        ProductImageLoader postRefresh = new ProductImageLoader(this, productCode, context, h, 8);
        // Posting moves the image load onto the image view's message queue instead of running it
        // during binding.
        imgView.post(postRefresh);
    }
}
