package app.chart.editor;

/**
 * Posted with a short delay to redraw the chart once the fragment's view is laid out: after the
 * view is created (actionId 0) and after a chart shape dialog is confirmed (actionId 1). Both
 * refresh the chart view, as their callers do at once when there is no view.
 */
public final class DelayedRunnable implements Runnable {

    public final ChartToolsFragment editorFragment;
    public final int actionId;

    public DelayedRunnable(ChartToolsFragment editorFragment, int actionId) {
        this.editorFragment = editorFragment;
        this.actionId = actionId;
    }

    @Override
    public final void run() {
        editorFragment.refreshChartView(false);
    }
}
