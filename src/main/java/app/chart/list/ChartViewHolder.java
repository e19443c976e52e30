/*
 * Holds one chart row's views and the chart values that ChartListAdapter.bindItem copies in. The
 * constructor looks up each view once by id. Views whose id is missing from the layout are null,
 * and the adapter checks only the thumbnail and designer views before using them. Chart rows
 * always offer a context menu.
 */
package app.chart.list;

import android.view.View;
import android.widget.TextView;

import listadapter.ValueViewHolder;

import de.mitalio.conligata.R;
import de.mitalio.mdtoolslib.controls.picasso.PicassoImageView;

public abstract class ChartViewHolder extends ValueViewHolder {
  public final TextView nameView;
  public final TextView designerView;
  public final PicassoImageView thumbnailView;
  public final TextView columnsView;
  public final TextView rowsView;
  public final TextView rowStepView;
  public final TextView changedView;
  /**
   * Plain copies refreshed on every bind; they are not read back from the views.
   */
  public String chartName;
  public int stitchCount;
  public int rowCount;
  public int rowStepCount;

  public ChartViewHolder(final ChartListAdapter owner, final View view) {
    super(owner, view);
    nameView = view.findViewById(R.id.txtChartName);
    designerView = view.findViewById(R.id.txtDesigner);
    thumbnailView = view.findViewById(R.id.imgThumbnail);
    columnsView = view.findViewById(R.id.txtChartColumns);
    rowsView = view.findViewById(R.id.txtChartRows);
    rowStepView = view.findViewById(R.id.txtChartRowStep);
    changedView = view.findViewById(R.id.txtChanged);
  }

  @Override
  public final boolean isContextMenuEnabled() {
    return true;
  }
}
