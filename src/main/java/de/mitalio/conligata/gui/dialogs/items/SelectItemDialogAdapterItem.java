/*
 * A plain text entry for a selection dialog: collectStrings appends the text after the base
 * class's strings, and readStrings takes the uuid from index 1 and the text from index 2.
 */
package de.mitalio.conligata.gui.dialogs.items;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ListItemCreator;

import de.mitalio.conligata.gui.lists.BaseListAdapterItem;

import app.chart.editor.CheckBoxList;

public final class SelectItemDialogAdapterItem extends BaseListAdapterItem {
    public static final Parcelable.Creator<SelectItemDialogAdapterItem>
            CREATOR = new ListItemCreator(16);
    public String text;

    public SelectItemDialogAdapterItem(Parcel in) {
        super(in);
    }

    @Override
    public final void collectStrings(CheckBoxList sl) {
        super.collectStrings(sl);
        sl.add(this.text);
    }

    @Override
    public final int readStrings(String[] str) {
        // Returns 3, the index just past the text.
        int i = 1;
        setUuid(str[i++]);
        this.text = str[i++];
        return i;
    }

    public SelectItemDialogAdapterItem(Context context, long position) {
        super(context, position);
    }
}
