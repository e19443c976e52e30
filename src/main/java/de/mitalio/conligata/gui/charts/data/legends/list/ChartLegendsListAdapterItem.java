/*
 * Adds legend fields to the base text list item and writes them into, and reads them back from,
 * flat int, long and string arrays. Each read method takes its own values at fixed positions after
 * the base class's values: index 3 for ints and longs, and 4 to 8 for strings. It then returns the
 * count used. So every collect method must add values in the same order, and the base must supply
 * exactly three ints, three longs and four strings.
 */
package de.mitalio.conligata.gui.charts.data.legends.list;

import android.content.Context;

import app.backup.SelectItemList;
import app.chart.editor.CheckBoxList;
import app.ads2.StringUtils;

import de.mitalio.conligata.gui.lists.BaseTextListAdapterItem;

public final class ChartLegendsListAdapterItem extends BaseTextListAdapterItem
{
	public Long    parentId;
	public String  legendName;
	public String  text2;
	public String  subtitle2;
	public String  detail;
	public String  extra;
	public int     labelColor;
	public Long    legendId;

	public ChartLegendsListAdapterItem(Context context, long id)
	{
		super(context, id);
	}

	@Override
	public final void collectLongs(SelectItemList collect)
	{
		super.collectLongs(collect);
		// A null legendId is written as -1L, and readLongs passes the stored value through
		// StringUtils.longOrNull on the way back.
		collect.add(legendId == null ? -1L : legendId);
	}

	@Override
	public final void collectStrings(CheckBoxList collect)
	{
		super.collectStrings(collect);
		collect.add(legendName);
		collect.add(text2);
		collect.add(subtitle2);
		collect.add(detail);
		collect.add(extra);
	}

	@Override
	public final void collectInts(SelectItemList collect)
	{
		super.collectInts(collect);
		collect.add(labelColor);
	}

	@Override
	public final int readInts(int[] values)
	{
		super.readInts(values);
		this.labelColor = values[3];
		return 4;
	}

	@Override
	public final int readLongs(long[] values)
	{
		super.readLongs(values);
		this.legendId = StringUtils.longOrNull(values[3]);
		return 4;
	}

	@Override
	public final int readStrings(String[] values)
	{
		super.readStrings(values);
		this.legendName = values[4];
		this.text2 = values[5];
		this.subtitle2 = values[6];
		this.detail = values[7];
		this.extra = values[8];
		return 9;
	}
}
