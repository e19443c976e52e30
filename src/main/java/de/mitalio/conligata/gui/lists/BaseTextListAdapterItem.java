/*
 * Text list item that appends text, subtitle, badge count and a selected flag to the base layout.
 * Its int and string readers restart at index 1 instead of calling the parent, so they must keep
 * the slot order that the collect methods produce.
 */
package de.mitalio.conligata.gui.lists;

import android.content.Context;
import android.os.Parcel;

import app.backup.SelectItemList;

import app.chart.editor.CheckBoxList;

public abstract class BaseTextListAdapterItem extends BaseListAdapterItem {


    // text and subtitle
    public String text;
    public String subtitle;
    public int badgeCount;


    public String tag;
    public boolean selected;

    public BaseTextListAdapterItem(final Context context, final long itemId) {
        super(context, itemId);
    }

    public BaseTextListAdapterItem(final Parcel in) {
        super(in);
    }


    @Override
    public void collectStrings(final CheckBoxList mValues) {
        super.collectStrings(mValues);
        // getText is used when writing, so an override of it decides the stored text, while
        // readStrings assigns the field directly.
        mValues.add(getText());
        mValues.add(subtitle);
    }

    @Override
    public void collectInts(final SelectItemList mValues) {
        super.collectInts(mValues);
        mValues.add(badgeCount);
    }

    @Override
    public final void collectBooleans(final SelectItemList mValues) {
        mValues.add(Boolean.FALSE);// index 0 is skipped when reading
        mValues.add(selected);
    }

    @Override
    public final void restoreBooleans(final boolean[] values) {
        int index = 1;
        selected = values[index++];
    }

    @Override
    public final void resetIdentity() {
        super.resetIdentity();
        // This runs from the base constructors, before this class's field initializers. selected
        // has no initializer, so the true value survives. In the Parcel constructor,
        // restoreBooleans later replaces it when a boolean array is present.
        selected = true; // selected by default
    }

    @Override
    public int readInts(final int[] values) {
        int index = 1;
        orderIndex = values[index++];
        badgeCount = values[index++];
        return index;
    }

    @Override
    public int readStrings(final String[] values) {
        int index = 1;
        setUuid(values[index++]);
        text = values[index++];
        subtitle = values[index++];
        return index;
    }



    public String getText() {
        return text;
    }

}
