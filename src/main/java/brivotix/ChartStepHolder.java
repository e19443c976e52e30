/*
 * Row holder for LegendAdapter lists that wraps each row id in a ChartStepClickItem bound to the
 * same adapter, whose fragmentManager and logTag onRefresh uses.
 */
package brivotix;

import android.view.View;

import app.ui.legend.LegendAdapter;

import listadapter.TextValueViewHolder;
import listadapter.ValueItem;

public final class ChartStepHolder extends TextValueViewHolder {

    public final LegendAdapter fragment;

    public ChartStepHolder(LegendAdapter fragment, View root) {
        super(fragment, root);

        this.fragment = fragment;
    }

    @Override
    public final ValueItem createItem(Long itemId) {
        return new ChartStepClickItem(fragment, itemId);
    }
}
