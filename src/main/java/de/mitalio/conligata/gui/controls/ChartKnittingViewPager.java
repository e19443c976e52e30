/*
 * ChartViewPager subclass with only the context and attribute set constructor used when inflating
 * from layout XML.
 */
package de.mitalio.conligata.gui.controls;

import android.content.Context;
import android.util.AttributeSet;

import app.chart.touch.ChartViewPager;

public final class ChartKnittingViewPager extends ChartViewPager
{
	public ChartKnittingViewPager(Context context,
		AttributeSet attrs)
	{
		super(context, attrs);
	}
}
