/*
 * Knitting chart view that, after ChartView's constructor, drops the inherited scroller and
 * detectors and sets fixed scales of 0.5 horizontally and 2.0 vertically with a scale factor of 1.
 */
package de.mitalio.conligata.gui.controls;

import android.content.Context;
import android.util.AttributeSet;

import app.chart.touch.ChartView;

public final class ChartKnittingView extends ChartView
{

	public ChartKnittingView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// reset the view state inherited from ChartView
		scroller = null;
		gestureDetector = null;
		scaleDetector = null;
		panning = false;
		touchDisabled = false;
		scaleX = 0.5F;
		scaleY = 2.0F;
		scaleFactor = 1.0F;
		chartToolsConnector = null;
		toolView = -1;
	}

}
