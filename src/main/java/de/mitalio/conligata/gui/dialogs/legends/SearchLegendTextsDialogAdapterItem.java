/*
 * A legend search result for a dialog list that keeps a search text and its translation in the
 * base item's string list. collectStrings writes nulls as empty strings and resetIdentity empties
 * both fields, while readStrings takes the uuid, search text and translation from indices 1 to 3.
 * The label, hint, position, query and note fields are neither written nor read here.
 */
package de.mitalio.conligata.gui.dialogs.legends;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ListItemCreator;

import de.mitalio.conligata.gui.lists.BaseListAdapterItem;

import app.chart.editor.CheckBoxList;

public final class SearchLegendTextsDialogAdapterItem extends BaseListAdapterItem {
    public static final Parcelable.Creator<SearchLegendTextsDialogAdapterItem>
            CREATOR = new ListItemCreator(17);
    public String label;
    @SuppressWarnings("unused")
    public String hint;
    public String searchText;
    public String translation;
    @SuppressWarnings("unused")
    public int position;
    @SuppressWarnings("unused")
    public String query;
    @SuppressWarnings("unused")
    public String note;

    public SearchLegendTextsDialogAdapterItem(Parcel in) {
        super(in);
    }


    @Override
    public final void collectStrings(CheckBoxList stringList) {
        super.collectStrings(stringList);
        // Because empty strings are written in place of null, a saved null search text or
        // translation reads back as an empty string.
        stringList.add(this.searchText != null ? this.searchText : "");
        stringList.add(this.translation != null ? this.translation : "");
    }

    @Override
    public final void resetIdentity() {
        super.resetIdentity();
        this.searchText = "";
        this.translation = "";
    }

    @Override
    public final int readStrings(String[] stringList) {
        int i = 1;
        setUuid(stringList[i++]);
        this.searchText = stringList[i++];
        this.translation = stringList[i++];
        return i;
    }


    public SearchLegendTextsDialogAdapterItem(Context context, long position) {
        super(context, position);
    }
}
