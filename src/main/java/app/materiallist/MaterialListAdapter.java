/*
 * Binds material entries to rows of list_item_material: name, line, manufacturer and supplier
 * texts, an amounts table shown only when one of its texts is set, and a prices table of pooled
 * TableRow views. Price rows are pooled at two levels: each MaterialViewHolder keeps the rows it
 * showed last, and the adapter keeps a shared pool of rows that any holder released. bindItem gets
 * its rows from bindPriceRow, which takes the holder's own rows first, then the shared pool, and
 * only then inflates a new row; rows left over go back to the shared pool.
 */
package app.materiallist;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import listadapter.FragmentItemListAdapter;
import listadapter.ItemList;
import listadapter.ItemListAdapter;
import listadapter.ContextMenuViewHolder;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;
import de.mitalio.conligata.gui.materials.list.MaterialListAdapterItem;



import java.util.ArrayList;

import app.widgets.ChartUtils;

import app.ads2.KnittingChartRenderer;

import app.camera.SwitchRunnable;

public final class MaterialListAdapter
        extends FragmentItemListAdapter {
    /**
     * Shared pool of price rows that no holder shows. bindItem removes each one from its table
     * before adding it here, and bindPriceRow adds a pooled row back to the table it binds.
     */
    public final ArrayList recycledRows = new ArrayList();
    /**
     * Top padding in pixels for price rows that start a new pair; bindPriceRow applies it when an
     * even, non-zero number of rows is already bound.
     */
    public final int textPadding;

    public MaterialListAdapter(final FragmentActivity activity, final Fragment fragmentManager, final View.OnClickListener itemClickListener) {
        super(activity, fragmentManager, itemClickListener);
        // calculate padding
        final Resources resources = activity.getResources();
        final float padding = resources.getDimension(R.dimen.text_padding_half);
        this.textPadding = Math.round(padding);
    }

    @Override
    public final String getStateKey() {
        return ChartUtils.STATE_KEY;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // create a new view
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View itemView = inflater.inflate(R.layout.list_item_material, parent, false);
        return new MaterialViewHolder(this, itemView);
    }

    @Override
    public final void bindItem(final ContextMenuViewHolder baseHolder, final BaseListAdapterItem
            baseItem) {
        // onCreateViewHolder always makes a MaterialViewHolder, but the item cast needs every
        // entry to be a MaterialListAdapterItem.
        final MaterialViewHolder holder = (MaterialViewHolder) baseHolder;
        final MaterialListAdapterItem item = (MaterialListAdapterItem) baseItem;

        // bind thumbnail
        holder.thumbnailView.post(new SwitchRunnable(19, this, item, holder));

        // bind key value
        holder.setValue(item.itemId);

        // bind material name
        ItemListAdapter.bindHtmlText(holder.nameView, item.name, true);
        // bind material line
        ItemListAdapter.bindHtmlText(holder.lineView, item.description, true);
        // bind manufacturer
        ItemListAdapter.bindHtmlText(holder.manufacturerView, item.manufacturer, true);
        // bind product code
        ItemListAdapter.bindHtmlText(holder.productCodeView, item.supplier, true);

        // show amounts
        final boolean hasSummary = !TextUtils.isEmpty(item.sortKey) || !TextUtils.isEmpty(item
                        .sortKeyDisplay) ||
                !TextUtils.isEmpty(item.sortKeyExtra);
        // The amounts table is hidden only when all three sort-key texts are empty; its three
        // views are bound either way.
        final int amountTableVisibility = hasSummary ? View.VISIBLE : View.GONE;
        holder.amountTable.setVisibility(amountTableVisibility);
        ItemListAdapter.bindHtmlText(holder.stockView, item.sortKey, true);
        ItemListAdapter.bindHtmlText(holder.plannedView, item.sortKeyDisplay, true);
        ItemListAdapter.bindHtmlText(holder.freelyView, item.sortKeyExtra, true);
        // bind prices
        final ArrayList rows = new ArrayList();
        // A null priceValues gives no iterations. Otherwise sizeValues, quantityValues,
        // unitValues, unitSuffixes and noteValues need at least as many entries, or indexing
        // throws. Each index yields up to two rows, min/max first and cart/sum second, because
        // bindPriceRow drops a row whose three texts are all empty.
        for (int i = 0; i < (item.priceValues != null ? item.priceValues.length : 0); i++) {
            bindPriceRow(
                    holder, rows,
                    R.drawable.ic_min_black_tab,
                    item.sizeValues[i],
                    R.drawable.ic_max_black_tab,
                    item.quantityValues[i],
                    item.unitValues[i]
            );
            bindPriceRow(
                    holder, rows,
                    R.drawable.ic_shopping_cart_black_tab,
                    item.unitSuffixes[i],
                    R.drawable.ic_sum_black_tab,
                    item.priceValues[i],
                    item.noteValues[i]
            );
        }

        // release any old recycledRows
        for (final Object element : holder.recycledPriceRows) {
            // Rows still here were not reused by bindPriceRow in this pass. A holder that showed
            // four rows and now binds two keeps two here, and those two leave the table and join
            // the shared pool.
            final PriceRowHolder recycledRow = (PriceRowHolder) element;
            holder.pricesTable.removeView(recycledRow.row);
            holder.adapter.recycledRows.add(recycledRow);
        }
        // clear and copy recyled rows into this holder
        holder.recycledPriceRows.clear();
        // The rows just bound stay attached and become this holder's own rows, reused first and in
        // the same order on its next bind.
        if (rows.size() > 0) {
            holder.recycledPriceRows.addAll(rows);
        }

        final boolean hasPrices = rows.size() > 0;

        final int priceTableVisibility = hasPrices ? View.VISIBLE : View.GONE;
        holder.pricesTable.setVisibility(priceTableVisibility);

        // determine spacer visibility
        final int splitterVisibility = hasSummary && hasPrices ? View.VISIBLE : View
                .GONE;
        // The spacer shows only when both tables are visible.
        holder.tablesSpacer.setVisibility(splitterVisibility);

        final Object value = holder.getBoundItem();
        // Keeps the key of the bound MaterialEditItem in step with the item this holder now shows.
        if (value instanceof MaterialEditItem) {
            final MaterialEditItem boundItem = (MaterialEditItem) value;
            boundItem.key = item.itemId;
        }
    }

    /**
     * Binds one row and appends it to rows, but only when value, amount or units is non-empty.
     * rows must hold the rows already bound for this item, because its size picks the top padding.
     * Empty parts get icon resource 0 and empty text, so a reused row shows nothing from its last
     * item.
     */
    public static void bindPriceRow(final MaterialViewHolder holder, final ArrayList rows, final int
            typeA, final String value, final int typeB, final String amount, final String units) {
        // skip empty rows
        if (!TextUtils.isEmpty(value) || !TextUtils.isEmpty(amount) || !TextUtils.isEmpty(units)) {
            final PriceRowHolder row;
            // A row from the holder's own list is already in pricesTable at its display position;
            // a pooled or new row is added at the end.
            if (holder.recycledPriceRows.size() > 0) {
                // use recycled row
                row = (PriceRowHolder) holder.recycledPriceRows.get(0);
                holder.recycledPriceRows.remove(0);

            } else {
                // use new row
                final PriceRowHolder usableRow;
                if (holder.adapter.recycledRows.size() > 0) {
                    usableRow = (PriceRowHolder) holder.adapter.recycledRows.get(0);
                    holder.adapter.recycledRows.remove(0);

                } else {
                    usableRow = new PriceRowHolder(holder.adapter, holder.pricesTable.getContext());
                }
                row = usableRow;
                holder.pricesTable.addView(row.row);
            }

            // bind padding
            if ((rows.size() > 0) && (rows.size() % 2 == 0)) {
                row.row.setPadding(
                        row.paddingLeft,
                        row.adapter.textPadding,
                        row.paddingRight,
                        row.paddingBottom
                );

            } else {
                row.row.setPadding(
                        row.paddingLeft,
                        row.paddingTop,
                        row.paddingRight,
                        row.paddingBottom
                );
            }

            // bind row contents
            if (TextUtils.isEmpty(value)) {
                row.iconA.setImageResource(0);
                row.valueA.setText("");
            } else {
                row.iconA.setImageResource(typeA);
                row.valueA.setText(value);
                final int gravity = typeA == R.drawable.ic_shopping_cart_black_tab ? Gravity
                        .START : Gravity.END;
                row.valueA.setGravity(gravity);
            }
            if (TextUtils.isEmpty(amount)) {
                row.iconB.setImageResource(0);
                row.valueB.setText("");
            } else {
                row.iconB.setImageResource(typeB);
                row.valueB.setText(amount);
                final int gravity;
                if (typeB == R.drawable.ic_shopping_cart_black_tab) {
                    gravity = Gravity.START;
                } else {
                    gravity = Gravity.END;
                }
                row.valueB.setGravity(gravity);
            }
            if (TextUtils.isEmpty(units)) {
                row.iconC.setImageResource(0);
                row.valueC.setText("");
            } else {
                // The third column always shows the average icon, whatever the row type.
                row.iconC.setImageResource(R.drawable.ic_average_black_tab);
                row.valueC.setText(units);
                row.valueC.setGravity(Gravity.END);
            }

            rows.add(row);

        }
    }

    @Override
    public final ItemList createItemListWithCapacity(final int capacity) {
        return new MaterialBlankItem(capacity);
    }

    @Override
    public final ItemList createItemList() {
        return new MaterialBlankItem();
    }
}
