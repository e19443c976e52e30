/*
 * Keeps the suspended state of a ChartsImportTask.reportProgress call: ids and endpoints hold
 * values across suspension. On resume, invokeSuspend saves the result, sets the sign bit of
 * stateFlags and calls reportProgress again with this continuation.
 */
package app.charts;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ArrayContinuation extends ContinuationImpl {
	public ChartsImportTask endpoints;
	public Integer[] ids;
	public Object savedResult;
	public int stateFlags;
	public final ChartsImportTask idsHost;

	public ArrayContinuation(ChartsImportTask host, Continuation completion) {
		super(completion);
		this.idsHost = host;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.savedResult = result;
		this.stateFlags |= Integer.MIN_VALUE;
		return idsHost.reportProgress(null, this);
	}
}
