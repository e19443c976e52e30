/*
 * Row holder for a chart entry. It looks up the name, designer and thumbnail views once from the
 * inflated row, and it turns a scheme id into a ChartItem whenever the base value holder asks for
 * an item.
 */
package app.chart.ui;

import android.view.View;
import android.widget.TextView;

import app.backup.SelectDialogAdapter;
import listadapter.ValueItem;
import listadapter.ValueViewHolder;

import de.mitalio.conligata.R;
import de.mitalio.mdtoolslib.controls.picasso.PicassoImageView;

public final class ChartViewHolder extends ValueViewHolder {

    //<editor-fold desc="members">
    public final TextView chartNameView;
    public final TextView designerView;
    public final PicassoImageView thumbnailView;
    //</editor-fold>

    //<editor-fold desc="constructors">
    public ChartViewHolder(
            SelectDialogAdapter adapter,
            View itemView
    ) {
        super(adapter, itemView);

        // findViewById returns null for any id that is missing from the row layout, so the final
        // fields depend on the layout containing these ids.
        this.chartNameView = itemView.findViewById(R.id.txtChartName);

        this.designerView = itemView.findViewById(R.id.txtDesigner);
        this.thumbnailView = itemView.findViewById(R.id.imgThumbnail);
    }
    //</editor-fold>

    @Override
    public ValueItem createItem(Long schemeId) {
        // Each call wraps the given id in a new ChartItem.
        return new ChartItem(schemeId);
    }
}
