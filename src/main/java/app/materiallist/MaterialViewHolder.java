/*
 * Holds the views of one material row and the price rows it shows. MaterialListAdapter.bindItem
 * fills the views, reuses rows from recycledPriceRows through bindPriceRow, moves unused rows to
 * the adapter's shared pool and then stores the rows it bound here. createItem makes the
 * MaterialEditItem for an id, tied to this holder's adapter.
 */
package app.materiallist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import de.mitalio.conligata.R;

import java.util.ArrayList;

import listadapter.ValueItem;
import listadapter.ValueViewHolder;

public final class MaterialViewHolder
        extends ValueViewHolder {
    public final MaterialListAdapter adapter;
    /**
     * Price rows attached to pricesTable by the last bind, in display order; bindPriceRow takes
     * them from the front as it reuses them.
     */
    public final ArrayList recycledPriceRows = new ArrayList();
    public final ImageView thumbnailView;
    public final TextView nameView;
    public final TextView lineView;
    public final TextView manufacturerView;
    public final TextView productCodeView;
    public final TextView stockView;
    public final TextView plannedView;
    public final TextView freelyView;
    public final TableLayout amountTable;
    public final View tablesSpacer;
    public final TableLayout pricesTable;

    public MaterialViewHolder(final MaterialListAdapter adapter, final View rootView) {
        super(adapter, rootView);
        this.adapter = adapter;
        this.nameView = rootView.findViewById(R.id.txtMaterialName);
        this.lineView = rootView.findViewById(R.id.txtMaterialLine);
        this.manufacturerView = rootView.findViewById(R.id.txtMaterialManufacturer);
        this.productCodeView = rootView.findViewById(R.id.txtProductCode);
        this.thumbnailView = rootView.findViewById(R.id.imgThumbnail);
        this.amountTable = rootView.findViewById(R.id.tblAmount);
        this.stockView = rootView.findViewById(R.id.txtStock);
        this.plannedView = rootView.findViewById(R.id.txtPlanned);
        this.freelyView = rootView.findViewById(R.id.txtFreely);
        this.tablesSpacer = rootView.findViewById(R.id.splTables);
        this.pricesTable = rootView.findViewById(R.id.tblPrices);

    }

    @Override
    public final ValueItem createItem(final Long id) {
        return new MaterialEditItem(this.adapter, id);
    }
}
