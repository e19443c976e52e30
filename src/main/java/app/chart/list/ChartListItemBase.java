/*
 * Abstract ItemList base for chart lists, optionally given an initial item count.
 */
package app.chart.list;

import listadapter.ItemList;

public abstract class ChartListItemBase extends ItemList {
  public ChartListItemBase() {
  }

  public ChartListItemBase(final int itemCount) {
    super(itemCount);
  }

}
