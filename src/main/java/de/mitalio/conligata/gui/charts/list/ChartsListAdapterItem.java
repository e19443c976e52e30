/*
 * Parcelable chart list item that adds only a CREATOR, a ListItemCreator built with 12, and a
 * Parcel constructor that hands all reading to BaseChartsListAdapterItem.
 */
package de.mitalio.conligata.gui.charts.list;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ListItemCreator;

import de.mitalio.conligata.gui.charts.base.BaseChartsListAdapterItem;

public final class ChartsListAdapterItem extends BaseChartsListAdapterItem
{

	public static final Parcelable.Creator<ChartsListAdapterItem> CREATOR = new ListItemCreator(12);


	public ChartsListAdapterItem(Context context, long id)
	{
		super(context, id);
	}

	public ChartsListAdapterItem(Parcel parcel)
	{
		super(parcel);
	}
}
