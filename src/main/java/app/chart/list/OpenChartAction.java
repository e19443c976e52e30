/*
 * Value item that opens the chart editor for its id when refreshed. It passes the chart name, size
 * fields and the subclass's canEdit answer. The public fields must be set before onRefresh runs.
 * With no foreground activity, it only logs an error.
 */
package app.chart.list;

import de.mitalio.conligata.App;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.charts.EditChartActivity;

import app.ui2.DataSaveHost;
import listadapter.ValueItem;
import app.widgets.LogUtils;

public abstract class OpenChartAction extends ValueItem {
  public final ChartListAdapter owner;
  public String chartName;
  public int columns;
  public int rows;
  public int rowStep;

  public OpenChartAction(ChartListAdapter owner, Long id) {
    super(id);
    this.owner = owner;
  }

  @Override
  public final void onRefresh() {
    final DataSaveHost app = App.foregroundActivity;
    if (app != null) {
      // The foreground activity is cast to BaseActivity, and the owner's fragment manager is
      // passed along with the item value.
      EditChartActivity.start((BaseActivity) app, owner.fragmentManager, value, chartName, canEdit(), columns, rows, rowStep);
    } else LogUtils.logError(owner.logTag, LogUtils.nullArgumentMessage(DataSaveHost.class.getSimpleName()));
  }

  public abstract boolean canEdit();
}
