/*
 * Binds material usage entries into rows that each show up to five blocks: material, reservation,
 * use, landano and description. onCreateViewHolder reads the project id and usage type from the
 * owning MaterialUsageListFragment and falls back to null and "mat" for any other fragment.
 * bindItem then reads them back from the holder to decide which blocks to hide. The state icon
 * comes from comparing the minimum and maximum values, and the thumbnail is refreshed by posting a
 * SwitchRunnable to its view. The list types it creates are UsageItemList instances.
 */
package app.materials.usage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ads2.StringUtils;
import app.camera.SwitchRunnable;
import app.chart.list.ChartListAdapter;
import listadapter.ContextMenuViewHolder;
import listadapter.ItemList;
import app.materials.MaterialUsageListFragment;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import app.widgets.ChartUtils;
import app.widgets.FormatUtils;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;
import de.mitalio.conligata.gui.materials.data.uses.list.MaterialUsingListAdapterItem;

/**
 * List adapter for material usage rows. It builds MaterialUsageViewHolder rows and binds the
 * reservation, use, landano and description sections.
 */
public final class MaterialUsageAdapter extends ChartListAdapter {
    /**
     * True while the screen is in landscape orientation.
     */
    @Override
    public final boolean isLandscape(final android.content.Context ctx) {
        return ctx.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }


    public MaterialUsageAdapter(Context context, Fragment fragmentManager, View.OnClickListener listener, int intialCapacity) {
        super(context, fragmentManager, listener, intialCapacity);
    }

    //<editor-fold desc="overrides">
    @Override
    public ViewHolder onCreateViewHolder(
            android.view.ViewGroup parent,
            int viewType
    ) {
        final String usageType;
        final Long projectId;
        // Any owner other than MaterialUsageListFragment gets type "mat", which later hides the
        // material block for every row.
        if (fragmentManager instanceof MaterialUsageListFragment) {
            MaterialUsageListFragment fragment = (MaterialUsageListFragment) fragmentManager;
            projectId = fragment.getSavedId();
            usageType = fragment.getUsageType();
        } else {
            projectId = null;
            usageType = "mat";
        }
        // The saved id is passed as both the materialId and the projectId argument of the holder.
        return new MaterialUsageViewHolder(
                this,
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_material_usage, parent, false),
                projectId,
                usageType,
                projectId);
    }

    @Override
    public ItemList createItemList() {
        return new UsageItemList();
    }

    @Override
    public ItemList createItemListWithCapacity(int initialCapacity) {
        return new UsageItemList(initialCapacity);
    }

    @Override
    public String getStateKey() {
        return ChartUtils.KEY_STATE;
    }


    @Override
    public void bindItem(ContextMenuViewHolder holder, BaseListAdapterItem item) {
        super.bindItem(holder, item);
        MaterialUsageViewHolder usageHolder = (MaterialUsageViewHolder) holder;
        MaterialUsingListAdapterItem usageItem = (MaterialUsingListAdapterItem) item;

        // Posting to the thumbnail view queues the image update on that view's UI message queue
        // instead of running it inline while binding.
        SwitchRunnable updateImage = new SwitchRunnable(18, this, usageItem, usageHolder);
        usageHolder.thumbnailView.post(updateImage);


        // Null counts become 0 here, so the icon choice below works on plain ints.
        int min = StringUtils.valueOrZero(usageItem.minValue);
        int max = StringUtils.valueOrZero(usageItem.maxValue);

        int res;
        // With a positive max, the filled check appears when max reaches min (min 3, max 5) and
        // the outline check appears otherwise (min 5, max 3). With no max, the filled info icon
        // means a positive min and the outline icon means neither value is set.
        if (max > 0) {
            res = max >= min ? R.drawable.ic_check_circle_black : R.drawable.ic_check_circle_outline;
        }
        else {
            res = min > 0 ? R.drawable.ic_info_black : R.drawable.ic_info_outline_black;
        }
        usageHolder.stateIcon.setImageResource(res);

        String name = usageItem.materialCode;
        bindHtmlText(usageHolder.materialNameView, name, true);
        final String titleSuffix = usageItem.usageType;
        bindHtmlText(usageHolder.manufacturerView, titleSuffix, true);
        final String producer = usageItem.reference;
        bindHtmlText(usageHolder.colorView, producer, true);
        final String color = usageItem.remark;
        bindHtmlText(usageHolder.productLineView, color, true);

        // Decided by the type stored in the holder at creation time, not by the item's own
        // usageType, which is only shown as text above.
        int materialVisibility = StringUtils.compare(usageHolder.usageType, "mat") == 0 ? View.GONE : View.VISIBLE;
        usageHolder.materialLayout.setVisibility(materialVisibility);
        usageHolder.materialDivider.setVisibility(materialVisibility);

        String rDate = ChartUtils.formatDate(usageItem.startTime);
        String rCount = FormatUtils.formatInteger(usageItem.minValue);
        // The reservation block stays visible if either the formatted start date or the minimum
        // count is non-empty.
        boolean rVisible = !StringUtils.isEmpty(rDate) || !StringUtils.isEmpty(rCount);
        int rVisibility = rVisible ? View.VISIBLE : View.GONE;
        usageHolder.reservationLayout.setVisibility(rVisibility);
        bindHtmlText(usageHolder.reservationDateView, rDate, true);
        bindHtmlText(usageHolder.reservationCountView, rCount, true);

        String uDate = ChartUtils.formatDate(usageItem.endTime);
        String uCount = FormatUtils.formatInteger(usageItem.maxValue);
        // The use block follows the same rule, using the end date and the maximum count.
        boolean uVisible = !StringUtils.isEmpty(uDate) || !StringUtils.isEmpty(uCount);
        int uVisibility = uVisible ? View.VISIBLE : View.GONE;
        usageHolder.useLayout.setVisibility(uVisibility);
        bindHtmlText(usageHolder.useDateView, uDate, true);
        bindHtmlText(usageHolder.useCountView, uCount, true);

        // The divider between the two date blocks appears only when both are visible, so a single
        // block never gets a stray separator.
        int dVisibility = rVisible && uVisible ? View.VISIBLE : View.GONE;
        usageHolder.datesDivider.setVisibility(dVisibility);

        String nw = usageItem.location;
        // The landano block is hidden for type "nwk" or when there is no location text.
        int nwVisibility = StringUtils.compare(usageHolder.usageType, "nwk") == 0 || StringUtils.isEmpty(nw) ? View.GONE : View.VISIBLE;
        usageHolder.landanoLayout.setVisibility(nwVisibility);

        bindHtmlText(usageHolder.landanoView, nw, true);

        final String description = usageItem.subtitle;
        usageHolder.descriptionLayout.setVisibility(StringUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
        // The description divider is independent of the description text: it shows whenever the
        // item has no picture id, even if the description block above is hidden.
        usageHolder.descriptionDivider.setVisibility(usageItem.getExtraHelper().pictureId == null ? View.VISIBLE : View.GONE);
        bindHtmlText(usageHolder.descriptionView, description, true);

    }
    //</editor-fold>

}
