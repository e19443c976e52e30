package app.charts;

import app.ads2.CoroutineLauncher;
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
		Integer[] ids = new Integer[] { current + this.xScale.value, max + this.yScale.value };
		// Hands the offset values to the import task on a coroutine
		CoroutineLauncher.launch((CoroutineScope) Task.defaultContext.getValue(), new ImportWorkerCoroutine(this.endpoints, ids, null));
	}

	@Override
	public final void onEntryName(String entryName) {
	}

	@Override
	public final void onStep(int step, int maxSteps, boolean isInit) {
	}
}
