/*
 * Chart list item for symbol groups that carries a grid of cells, a selected flag and a
 * TaskDispatcher selection next to the base chart item data.
 */
package de.mitalio.conligata.gui.charts.symbols.groups;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.camera.TaskDispatcher;
import parcel.ListItemCreator;
import app.chart.Cell;

import de.mitalio.conligata.gui.charts.base.BaseChartsListAdapterItem;

public final class SymbolGroupsListAdapterItem extends BaseChartsListAdapterItem
{
	public static final Parcelable.Creator<SymbolGroupsListAdapterItem> CREATOR = new ListItemCreator(13);

	public Cell[][]        symbols;
	public boolean         selected;
	public TaskDispatcher  selection;


	public SymbolGroupsListAdapterItem(Context context, long id)
	{
		super(context, id);
	}

	/**
	 * The Parcel constructor only passes the parcel to the base class, so symbols, selected and
	 * selection hold null, false and null after unparceling.
	 */
	public SymbolGroupsListAdapterItem(Parcel parcel)
	{
		super(parcel);
	}
}
