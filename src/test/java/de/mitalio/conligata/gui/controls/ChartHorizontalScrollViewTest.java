package de.mitalio.conligata.gui.controls;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// The app's App class is not in the build yet (left-out.txt): a plain Application hosts the view.
@Config(application = android.app.Application.class)
public class ChartHorizontalScrollViewTest {

    @Test
    public void touchGoesOnToTheChartWhenTheChartFits() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChartHorizontalScrollView scroll = new ChartHorizontalScrollView(activity, null);
        View chart = new View(activity);
        scroll.addView(chart, new FrameLayout.LayoutParams(100, 50));
        activity.setContentView(scroll, new FrameLayout.LayoutParams(500, 50));
        scroll.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 500, 50);

        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
        assertFalse(scroll.onInterceptTouchEvent(down));
        assertFalse(scroll.onTouchEvent(down));
    }
}
