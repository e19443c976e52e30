/*
 * List item that adds title, notes and date strings to the base picture item. collectStrings
 * appends them after the base strings, and readStrings reads them back in the same order, starting
 * at the index the base class returns; startingAt and doneAt are left out of both.
 */
package de.mitalio.conligata.gui.needleworks.list;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import de.mitalio.conligata.gui.lists.BaseListPicCropAdapterItem;

import app.chart.editor.CheckBoxList;

import java.util.Collections;

import parcel.ListItemCreator;

public final class LandanoListAdapterItem extends BaseListPicCropAdapterItem {

    public String title;
    public String notes;
    public String date;
    /** start and end of the needlework (nwk_starting_at, nwk_done_at), set by the list loader; not parcelled */
    public Long startingAt;
    public Long doneAt;

    public LandanoListAdapterItem(Context context, long l_linkId) {
        super(context, l_linkId);
    }

    public LandanoListAdapterItem(Parcel parcel) {
        super(parcel);
    }

    @Override
    public final void collectStrings(CheckBoxList checkBoxList) {
        super.collectStrings(checkBoxList);
        // The order must match readStrings: title, notes, date.
        Collections.addAll(checkBoxList, title, notes, date);
    }

    @Override
    public final int readStrings(String[] att) {
        int count = super.readStrings(att);
        title = att[count++];
        notes = att[count++];
        date = att[count++];
        // Returns the index just past date, three beyond the base count.
        return count;
    }

    public static final Parcelable.Creator<LandanoListAdapterItem> CREATOR = new ListItemCreator(28);
}
