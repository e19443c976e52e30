/*
 * ViewPager that keeps touches on the chart while its first page shows: when a touch falls on a
 * chart cell, or the chart is panning or touch is disabled, it declines to intercept, so page
 * swipes only start outside the chart's cells.
 */
package app.chart.touch;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import de.mitalio.conligata.gui.controls.AppViewPager;

import app.widgets.LogUtils;

public abstract class ChartViewPager extends AppViewPager implements ChartViewReceiver {

    public ChartView chartView = null;

    public ChartViewPager(final Context context, final AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(final MotionEvent event) {
        try {
            if (chartView != null && getCurrentItem() == 0) {
                int i = event.getActionIndex();
                Rect viewRect = new Rect();
                Rect drawRect = new Rect();
                this.getGlobalVisibleRect(viewRect);
                chartView.getGlobalVisibleRect(drawRect);
                if (chartView.panning || chartView.touchDisabled) {
                    return false;
                }
                // Converts the pager-relative position into chart view coordinates using both
                // views' on-screen rectangles.
                float x = (event.getX(i) - drawRect.left + viewRect.left),
                        y = (event.getY(i) - drawRect.top + viewRect.top);
                if (chartView.getDrawPageCreator() != null
                        && chartView.getDrawPageCreator().getCell(chartView.getDrawPageCreator().pointToCell(x, y)) != null)
                    return false;
            } else if (chartView == null) {
                LogUtils.logError("AppViewPager", "mChartView is null!");
            }
            return super.onInterceptTouchEvent(event);
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public final void setChartView(ChartView chartView) {
        this.chartView = chartView;
    }

}
