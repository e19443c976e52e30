/*
 * Holds the view references for one material usage row along with the context it was created in:
 * the material id, usage type and project id chosen by MaterialUsageAdapter.onCreateViewHolder.
 * The adapter's bindItem fills these views and hides whole layout blocks, and the stored usage
 * type controls which blocks appear. When the base holder needs an item for a row id, createItem
 * builds a UsageEditAction that carries the same context into the usage editor.
 */
package app.materials.usage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import listadapter.TextValueViewHolder;
import listadapter.ValueItem;

import de.mitalio.conligata.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public final class MaterialUsageViewHolder extends TextValueViewHolder {
    //<editor-fold desc="members">
    public final MaterialUsageAdapter adapter;
    public final Long materialId;
    /**
     * Compared against "mat" and "nwk" during binding to hide the material and landano blocks.
     */
    public final String usageType;
    /**
     * Passed through unchanged into each created UsageEditAction, where it becomes the project id
     * extra.
     */
    public final Long projectId;
    public final ImageView stateIcon;
    public final LinearLayout materialLayout;
    public final HtmlTextView materialNameView;
    public final HtmlTextView manufacturerView;
    public final HtmlTextView colorView;
    public final HtmlTextView productLineView;
    public final View materialDivider;
    public final LinearLayout reservationLayout;
    public final HtmlTextView reservationDateView;
    public final HtmlTextView reservationCountView;
    public final View datesDivider;
    public final LinearLayout useLayout;
    public final HtmlTextView useDateView;
    public final HtmlTextView useCountView;
    public final LinearLayout landanoLayout;
    public final ImageView thumbnailView;
    public final HtmlTextView landanoView;
    public final LinearLayout descriptionLayout;
    public final View descriptionDivider;
    public final HtmlTextView descriptionView;
    //</editor-fold>

    //<editor-fold desc="constructor">
    public MaterialUsageViewHolder(
            MaterialUsageAdapter adapter,
            View itemView,
            Long materialId,
            String usageType,
            Long projectId
            ) {
        super(adapter, itemView);
        this.adapter = adapter;
        this.materialId = materialId;
        this.usageType = usageType;
        this.projectId = projectId;
        // All lookups happen once, here; bindItem only toggles visibility and text on these cached
        // views.
        this.stateIcon = itemView.findViewById(R.id.icoState);

        this.materialLayout = itemView.findViewById(R.id.lloMaterial);
        this.materialNameView = itemView.findViewById(R.id.txtMaterialName);
        this.manufacturerView = itemView.findViewById(R.id.txtManufacturerName);
        this.colorView = itemView.findViewById(R.id.txtMaterialColor);
        this.productLineView = itemView.findViewById(R.id.txtProductLine);
        this.materialDivider = itemView.findViewById(R.id.divMaterial);

        this.reservationLayout = itemView.findViewById(R.id.lloReservation);
        this.reservationDateView = itemView.findViewById(R.id.txtReservationDate);
        this.reservationCountView = itemView.findViewById(R.id.txtReservationCount);

        this.datesDivider = itemView.findViewById(R.id.divDates);

        this.useLayout = itemView.findViewById(R.id.lloUse);
        this.useDateView = itemView.findViewById(R.id.txtUseDate);
        this.useCountView = itemView.findViewById(R.id.txtUseCount);

        this.landanoLayout = itemView.findViewById(R.id.lloLandano);
        this.landanoView = itemView.findViewById(R.id.txtLandano);
        this.thumbnailView = itemView.findViewById(R.id.imgThumbnail);

        this.descriptionLayout = itemView.findViewById(R.id.lloDescription);
        this.descriptionDivider = itemView.findViewById(R.id.divDescription);
        this.descriptionView = itemView.findViewById(R.id.txtDescription);

    }
    //</editor-fold>

    @Override
    public ValueItem createItem(Long usageId) {
        // The usage type fills the action's note field and the project id fills its amount field,
        // in that order of parameters.
        return new UsageEditAction(adapter, usageId, materialId, usageType, projectId);
    }

}
