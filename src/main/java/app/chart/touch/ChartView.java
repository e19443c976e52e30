/*
 * Custom View that hosts the chart renderer and routes touches and drawing to it. onTouchEvent
 * creates a scale detector and a gesture detector on first use and feeds each event to both inside
 * a renderer update, invalidating when endUpdate reports a change. onDraw advances any fling from
 * the OverScroller before the renderer draws. The public fields are shared with the touch handler,
 * the pager and the tool fragment, which read panning and touchDisabled and drive the renderer
 * through the viewport and ruler methods.
 */
package app.chart.touch;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.OverScroller;

import de.mitalio.conligata.gui.controls.ChartKnittingView;

import app.chart.editor.ChartToolsFragment;
import app.chart2.ChartDrawer;
import app.chart2.ChartRenderer;
import gestures.ChartScaleListener;
import vibration.VibrationHelper;

public abstract class ChartView extends View {
    public ChartRenderer drawPageCreator;
    public ChartDrawer chartDrawer;
    /**
     * Set by scroll panning and cleared in onDown; while true, drags do not paint and the pager
     * does not intercept.
     */
    public boolean panning;  // are we currently panning?
    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleDetector;
    public OverScroller scroller;
    /**
     * Overscroll distance for flings, also stored in the renderer's visibleFrom by updateViewport.
     */
    public int flingRange;
    public float scaleFactor;
    public float scaleX, scaleY;
    public boolean touchDisabled;
    public VibrationHelper feedbackListener;
    public ChartViewListener chartToolsConnector;
    public ChartToolsConnector chartController;
    /**
     * selectMode picks hide, show or flip for select edits; toolView 1 routes edits to the select
     * mode, any other value to the stitch tools.
     */
    public int selectMode;
    public int toolView;
    /**
     * Touch slop in pixels, set by the chart editor fragment.
     */
    public int touchSlop;
    /**
     * Zoom limits of pinch scaling, set by the chart editor fragment from the preferences.
     */
    public float minScale;
    public float maxScale;
    /**
     * Zoom that resetting the scale returns to, set by the chart editor fragment.
     */
    public float defaultScale;

    /**
     * change the viewport by symbol columns and rows and update the scroll offset
     *
     * @param columns   the number of symbol columns
     * @param rows      the number of symbol rows
     * @param lineSize  the row step of the chart
     * @param scrollTo0 if true, the view is scrolled to the end of the content, else the current offset is kept
     * @param invalidate if true, redraw
     */
    public final void updateViewport(int columns, int rows, int lineSize, boolean scrollTo0, boolean invalidate) {
        drawPageCreator.beginUpdate();
        try {
            ChartRenderer c = drawPageCreator;
            // Synchronized on the renderer so the three dimensions change together; redraw is
            // called only when one of them differs.
            synchronized (c) {
                if (c.columnCount != columns || c.rowCount != rows || c.labelStep != lineSize) {
                    c.columnCount = columns;
                    c.rowCount = rows;
                    c.labelStep = lineSize;
                    c.redraw(); //invalidates impl
                }
            }
            // updateMetrics runs first so the content size reflects the new dimensions. Example:
            // content 1200 wide in an 800 wide view scrolls x to 400, while content no larger than
            // the view keeps the current offset.
            if (scrollTo0) {
                drawPageCreator.updateMetrics();
                drawPageCreator.setOffset(
                        drawPageCreator.contentWidth > drawPageCreator.viewWidth ?
                                drawPageCreator.contentWidth - drawPageCreator.viewWidth : drawPageCreator.offsetX,
                        drawPageCreator.contentHeight > drawPageCreator.viewHeight ?
                                drawPageCreator.contentHeight - drawPageCreator.viewHeight : drawPageCreator.offsetY,
                        0
                );
            } else {
                drawPageCreator.updateMetrics();
                drawPageCreator.setOffset(
                        drawPageCreator.offsetX,
                        drawPageCreator.offsetY,
                        0
                );
            }
            drawPageCreator.visibleFrom = flingRange;
        } finally {
            drawPageCreator.endUpdate(false);
        }
        if (!scrollTo0) {
            drawPageCreator.updateMetrics();
            drawPageCreator.setOffset(drawPageCreator.offsetX, drawPageCreator.offsetY, 0);
        }
        if (invalidate) this.invalidate();
    }

    /**
     * reset the viewport to the chart's dimensions and clear the highlight
     */
    public final void resetViewport() {
        if (drawPageCreator != null) {
            // This outer update wraps updateViewport's own begin and end as well as the highlight
            // change.
            drawPageCreator.beginUpdate();
            try {
                updateViewport(
                        ((ChartToolsFragment)chartController).chart.columnCount,
                        ((ChartToolsFragment)chartController).chart.rowCount,
                        ((ChartToolsFragment)chartController).chart.rowStep,
                        false, false);
                // The current highlight column and row are saved in prevWidth and prevHeight
                // before being cleared with Integer.MIN_VALUE; highlightRange becomes both
                // minOffset and the highlight count.
                drawPageCreator.prevWidth = drawPageCreator.highlightColumn;
                drawPageCreator.prevHeight = drawPageCreator.highlightRow;
                drawPageCreator.setHighlight(Integer.MIN_VALUE, Integer.MIN_VALUE,
                        (drawPageCreator.minOffset = drawPageCreator.highlightRange));
            } finally {
                drawPageCreator.endUpdate(true);
            }
            if (!drawPageCreator.isLocked())
                invalidate();
        }
    }


    /**
     * show left coded ruler
     *
     * @param show show?
     */
    public final void setShowLeftRuler(boolean show) {
        // Each ruler setter redraws and invalidates only when the value changes, and skips
        // invalidate while the renderer is locked.
        if (drawPageCreator != null) {
            boolean doIt = drawPageCreator.highlightLeft != show;
            if (doIt) {
                drawPageCreator.highlightLeft = show;
                drawPageCreator.redraw(); //invalidates impl
            }
            if (doIt && !drawPageCreator.isLocked())
                invalidate();
        }
    }

    /**
     * show top coded ruler
     *
     * @param show show?
     */
    public final void setShowTopRuler(boolean show) {
        if (drawPageCreator != null) {
            boolean doIt = drawPageCreator.allowHighlight != show;
            if (doIt) {
                drawPageCreator.allowHighlight = show;
                drawPageCreator.redraw(); //invalidates impl
            }
            if (doIt && !drawPageCreator.isLocked())
                invalidate();
        }
    }

    /**
     * show right coded ruler
     *
     * @param show show?
     */
    public final void setShowRightRuler(boolean show) {
        if (drawPageCreator != null) {
            boolean doIt = drawPageCreator.highlightColumns != show;
            if (doIt) {
                drawPageCreator.highlightColumns = show;
                drawPageCreator.redraw(); //invalidates impl
            }
            if (doIt && !drawPageCreator.isLocked())
                invalidate();
        }
    }

    public final ChartRenderer getDrawPageCreator() {
        return drawPageCreator;
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawPageCreator != null) {
            drawPageCreator.beginUpdate();
            try {
                // The view size is pushed to the renderer on every frame so size changes are
                // picked up before drawing.
                drawPageCreator.setViewSize(getWidth(), getHeight());
                // computeScrollOffset is true while a fling runs; postInvalidateOnAnimation
                // requests the next frame until it ends.
                if (scroller.computeScrollOffset()) {
                    //scroll animation
                    drawPageCreator.setOffset(scroller.getCurrX(), scroller.getCurrY(), drawPageCreator.visibleFrom);
                    // keep on drawing until the animation has finished
                    postInvalidateOnAnimation();
                }
            } finally {
                drawPageCreator.endUpdate(false);
            }
            //do the custom drawing here
            drawPageCreator.drawChart(canvas);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        if (drawPageCreator != null) {
            drawPageCreator.beginUpdate();
            try {
                // Scale gestures are processed even when touchDisabled is set; only the gesture
                // detector is skipped.
                if (scaleDetector == null) {
                    scaleDetector = new ScaleGestureDetector(getContext(), new ChartScaleListener(this, 2));
                }
                if (scaleDetector != null && scaleDetector.onTouchEvent(event)) {
                    handled = true;
                }
                if (!touchDisabled) {
                    // Touch handling
                    if (gestureDetector == null) {
                        // The listener is built from this view cast to ChartKnittingView, so this
                        // view must be a ChartKnittingView for gestures to work.
                        gestureDetector = new GestureDetector(getContext(),
                                new KnittingSelectionProvider((ChartKnittingView) this));
                        // Double-tap callbacks are switched off for this detector.
                        gestureDetector.setOnDoubleTapListener(null);
                    }
                    if (gestureDetector != null && gestureDetector.onTouchEvent(event)) {
                        handled = true;
                    }
                }
            } finally {
                // endUpdate's result decides whether the events changed anything that needs a
                // redraw.
                if (drawPageCreator.endUpdate(false))
                    invalidate();
            }
        }
        return handled;
    }

    public final void setChartToolsConnector(ChartViewListener chartToolsConnector) {
        this.chartToolsConnector = chartToolsConnector;
    }

    public final int getSelectMode() {
        return selectMode;
    }

    public final void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    public final int getToolView() {
        return toolView;
    }

    public final void setToolView(int toolView) {
        this.toolView = toolView;
    }
}
