/*
 * Builds, lists and binds the rows of three selection dialogs from one class. The superclass is
 * constructed with 1, and the dialog choice sits in viewType2, fixed at construction, so every
 * factory and bind method switches the same way. These switches must stay in step, because
 * bindItem casts the holder and the item to the types the matching branch created, and a mismatch
 * throws ClassCastException. Each bind first lets the superclass bind, then sets the holder's
 * value to the item ID and writes the item's fields as HTML text.
 */
package app.selectdialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.dialogs.matCounts.SelectMatCountDialogAdapterItem;
import de.mitalio.conligata.gui.dialogs.materials.SelectMaterialDialogAdapterItem;
import de.mitalio.conligata.gui.dialogs.needleworks.SelectLandanoDialogAdapterItem;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;



import app.chart.list.ChartListAdapter;
import app.material3.MaterialItemList;
import app.material3.MaterialViewHolder;
import app.landano.dialog.LandanoItemList;
import app.landano.dialog.LandanoViewHolder;
import app.widgets.ChartUtils;
import app.widgets.FormatUtils;
import listadapter.ContextMenuViewHolder;
import listadapter.ItemList;
import listadapter.ItemListAdapter;

/**
 * One adapter serves three select dialogs. viewType2 picks the layout, list type, state key and
 * binding: 0 means material intakes, 1 means materials, and any other value means landano.
 */
public final class SelectItemAdapter extends ChartListAdapter {
    /**
     * True while the screen is in landscape orientation.
     */
    @Override
    public final boolean isLandscape(final android.content.Context ctx) {
        // Compares the current configuration orientation with landscape, so a portrait or
        // undefined orientation counts as not landscape.
        return ctx.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }


    /**
     * Set once in the constructor; 0, 1 and any other value pick the material intake, material and
     * landano variants.
     */
    public final int viewType2;

//region Constructor
    public SelectItemAdapter(FragmentActivity host, androidx.fragment.app.Fragment caller,
                      View.OnClickListener listener, int type2) {

        super(host, caller, listener, 1);

        this.viewType2 = type2;
    }
//endregion

//region ItemListAdapter (Overrides)
    public final ContextMenuViewHolder createHolder(ViewGroup parent) {
        // Rows are inflated with attachToRoot false, because RecyclerView attaches the holder's
        // view itself.
        switch (this.viewType2) {
            case 0:
                return new MatCountViewHolder(this,
                        LayoutInflater.from(parent.getContext()).
                                inflate(R.layout.dlg_item_select_material_intake, parent, false));
            case 1:
                return new MaterialViewHolder(this,
                        LayoutInflater.from(parent.getContext()).
                                inflate(R.layout.dlg_item_select_material, parent, false));
            default:
                return new LandanoViewHolder(this,
                        LayoutInflater.from(parent.getContext()).
                                inflate(R.layout.dlg_item_select_landano, parent, false));
        }
    }

    @Override
    public final ItemList createItemList() {
        switch (this.viewType2) {
            case 0:
                return new MatCountItemList();
            case 1:
                return new MaterialItemList();
            default:
                return new LandanoItemList();
        }
    }

    /**
     * The capacity is passed unchanged to the list type that createItemList would pick.
     */
    @Override
    public final ItemList createItemListWithCapacity(int initialCapacity) {
        switch (this.viewType2) {
            case 0:
                return new MatCountItemList(initialCapacity);
            case 1:
                return new MaterialItemList(initialCapacity);
            default:
                return new LandanoItemList(initialCapacity);
        }
    }

    /**
     * Returns a different key for each of the three list types.
     */
    @Override
    public final String getStateKey() {
        switch (this.viewType2) {
            case 0:
                return ChartUtils.MAT_COUNT_KEY;
            case 1:
                return ChartUtils.MATERIAL_KEY;
            default:
                return ChartUtils.LANDANO_KEY;
        }
    }
//endregion

//region Layout
    @Override
    public final void bindItem(ContextMenuViewHolder holder, BaseListAdapterItem item) {

        switch (this.viewType2) {
            case 0:
                // The superclass binds first; only then are the holder and item cast to the intake
                // types.
                super.bindItem(holder, item);

                final MatCountViewHolder holder1 = (MatCountViewHolder) holder;
                final SelectMatCountDialogAdapterItem item1 = (SelectMatCountDialogAdapterItem) item;

                holder1.setValue(item1.itemId);

                // date
                final String sMatName = item1.matName;
                // The view named dateView shows the item's matName.
                ItemListAdapter.bindHtmlText(holder1.dateView, sMatName, true);

                final String sCount = FormatUtils.formatInteger(item1.count);
                ItemListAdapter.bindHtmlText(holder1.countView, sCount, true);

                final String sLocation = item1.location;
                // colorNumberView shows the location and lotNumberView below shows the comment.
                ItemListAdapter.bindHtmlText(holder1.colorNumberView, sLocation, true);

                final String sComment = item1.comment;
                ItemListAdapter.bindHtmlText(holder1.lotNumberView, sComment, true);
                break;
            case 1:
                super.bindItem(holder, item);

                final MaterialViewHolder holder2 = (MaterialViewHolder) holder;
                final SelectMaterialDialogAdapterItem item2 = (SelectMaterialDialogAdapterItem) item;

                holder2.setValue(item2.itemId);

                // name
                final String sName = item2.materialName;
                ItemListAdapter.bindHtmlText(holder2.materialName, sName, true);

                // code
                final String sCode = item2.materialNumber;
                // A null material number becomes an empty string, while the manufacturer and line
                // values are passed as they are, null included.
                ItemListAdapter.bindHtmlText(holder2.materialColor, (sCode == null ? "" : sCode), true);

                // manufacturer
                final String sManufacturer = item2.supplier;
                ItemListAdapter.bindHtmlText(holder2.materialManufacturer, sManufacturer, true);

                // line
                final String sLine = item2.category;
                ItemListAdapter.bindHtmlText(holder2.materialLine, sLine, true);

                // product code
                final String sProductCode = item2.unit;
                // The productCode view shows the item's unit field.
                ItemListAdapter.bindHtmlText(holder2.productCode, sProductCode, true);
                break;
            default:
                super.bindItem(holder, item);

                final LandanoViewHolder holder3 = (LandanoViewHolder) holder;
                final SelectLandanoDialogAdapterItem item3 = (SelectLandanoDialogAdapterItem) item;

                holder3.setValue(item3.itemId);

                // name
                final String sNote = item3.note;
                // A null note becomes an empty string.
                ItemListAdapter.bindHtmlText(holder3.nameView, (sNote == null ? "" : sNote), true);

                // started at
                final Long lStartedAt = item3.landanoId;
                // Both dates pass through formatDate, and a null result becomes an empty
                // string. Only the start date passes false as the last argument.
                String sDate = ChartUtils.formatDate(lStartedAt);
                sDate = (sDate == null ? "" : sDate);
                ItemListAdapter.bindHtmlText(holder3.startedAtView, sDate, false);

                // finished at
                final Long lFinishedAt = item3.patternId;
                // The finished-at text comes from the item's patternId, just as the started-at
                // text comes from landanoId.
                sDate = ChartUtils.formatDate(lFinishedAt);
                sDate = (sDate == null ? "" : sDate);
                ItemListAdapter.bindHtmlText(holder3.finishedAtView, sDate, true);
        }
    }
//endregion

//region RecyclerView.Adapter (Overrides)
    @SuppressWarnings("RedundantSuppression")
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType2) {
        // Every branch calls createHolder, which switches on the field this.viewType2; the
        // parameter of the same name is not read.
        switch (this.viewType2) {
            case 0:
                return createHolder(parent);
            case 1:
                return createHolder(parent);
            default:
                return createHolder(parent);
        }
    }
//endregion
}
