/*
 * Wraps a symbol group as an OpenChartAction that cannot be edited. The constructor copies the
 * group's title, stitches, row width and row type into the action's chart name, columns, rows and
 * row step.
 */
package charts.symbolgroups;

import app.chart.list.OpenChartAction;

import de.mitalio.conligata.gui.charts.symbols.groups.SymbolGroupsListAdapterItem;

public final class SymbolGroupItem extends OpenChartAction {

    public final SymbolGroupsAdapter adapter;
    public final SymbolGroupsListAdapterItem symbolGroup;

    public SymbolGroupItem(SymbolGroupsAdapter adapter, Long itemId, SymbolGroupsListAdapterItem symbolGroup) {
        super(adapter, itemId);
        this.adapter = adapter;
        this.symbolGroup = symbolGroup;
        this.chartName = symbolGroup.title;
        this.columns = symbolGroup.stitches;
        this.rows = symbolGroup.rowWidth;
        this.rowStep = symbolGroup.rowType;
    }


    @Override
    public final boolean canEdit() {
        return false;
    }

}
