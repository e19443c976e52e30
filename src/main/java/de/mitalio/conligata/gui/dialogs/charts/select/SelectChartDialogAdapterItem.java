/*
 * A chart entry for a selection dialog that carries a title, subtitle, description and chart type.
 * The collect methods append these after the base class's strings and ints, and the read methods
 * take them back by position starting at index 1, returning the next unread index.
 */
package de.mitalio.conligata.gui.dialogs.charts.select;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ListItemCreator;

import de.mitalio.conligata.gui.lists.BaseListAdapterItem;

import app.chart.editor.CheckBoxList;

import app.backup.SelectItemList;

public final class SelectChartDialogAdapterItem extends BaseListAdapterItem {
    public static final Parcelable.Creator<SelectChartDialogAdapterItem>
            CREATOR = new ListItemCreator(15);
    public String title;
    public String subtitle;
    public String description;
    public int chartType;

    public SelectChartDialogAdapterItem(Parcel in) {
        super(in);
    }


    @Override
    public final void collectStrings(CheckBoxList sl) {
        super.collectStrings(sl);
        sl.add(this.title);
        sl.add(this.subtitle);
        sl.add(this.description);
    }

    @Override
    public final void collectInts(SelectItemList il) {
        super.collectInts(il);
        il.add(this.chartType);
    }

    @Override
    public final int readInts(int[] in) {
        int i = 1;
        // Index 1 fills the inherited orderIndex and index 2 fills chartType; the return value of
        // 3 tells the caller where the unread values start.
        this.orderIndex = in[i++];
        this.chartType = in[i++];
        return i;
    }

    @Override
    public final int readStrings(String[] str) {
        int i = 1;
        setUuid(str[i++]);
        this.title = str[i++];
        this.subtitle = str[i++];
        this.description = str[i++];
        return i;
    }

    public SelectChartDialogAdapterItem(Context context, long position) {
        super(context, position);
    }
}
