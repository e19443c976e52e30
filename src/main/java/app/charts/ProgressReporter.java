/*
 * Turns file progress callbacks into coroutine work. Each onProgress call shifts current and max
 * by the two IntHolder offsets and launches an ImportWorkerCoroutine with that pair on the default
 * task scope. Entry-name and step callbacks are ignored.
 */
package app.charts;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.reflect.IntHolder;
import app.task.ImportWorkerCoroutine;
import app.task.Task;
import fileutils.ProgressListener;
import kotlinx.coroutines.CoroutineScope;

public final class ProgressReporter implements ProgressListener {

	public final ChartsImportTask endpoints;
    public final IntHolder xScale;
    public final IntHolder yScale;

	public ProgressReporter(ChartsImportTask endpoints, IntHolder xScale, IntHolder yScale) {
		super();
		this.endpoints = endpoints;
        this.xScale = xScale;
        this.yScale = yScale;
	}

	@Override
	public final void onProgress(int current, int max) {
		// Example: current 3 and max 10, with xScale.value 100 and yScale.value 200, give ids
		// {103, 210}.
		Integer[] ids = new Integer[] { current + this.xScale.value, max + this.yScale.value };
		// Hands the offset values to the import task on a coroutine
		BuildersKt.launch((CoroutineScope) Task.defaultContext.getValue(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ImportWorkerCoroutine(this.endpoints, ids, null));
	}

	@Override
	public final void onEntryName(String entryName) {
	}

	@Override
	public final void onStep(int step, int maxSteps, boolean isInit) {
	}
}
