/*
 * Parcelable list item for chart texts that adds only a CREATOR, a ListItemCreator built with 11,
 * and a Parcel constructor to the base text item.
 */
package de.mitalio.conligata.gui.charts.data.texts.list;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ListItemCreator;

import de.mitalio.conligata.gui.lists.BaseTextListAdapterItem;

public final class ChartTextsListAdapterItem extends BaseTextListAdapterItem
{

	public static final Parcelable.Creator<ChartTextsListAdapterItem> CREATOR = new ListItemCreator(11);


	public ChartTextsListAdapterItem(Context context, long id)
	{
		super(context, id);
	}

	public ChartTextsListAdapterItem(Parcel parcel)
	{
		super(parcel);
	}
}
