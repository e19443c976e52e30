/*
 * Keeps the suspended state of a ChartsImportTask.finishImport call: items and endpoints hold
 * values across suspension. On resume, invokeSuspend saves the result, sets the sign bit of
 * stateFlags and calls finishImport again with this continuation.
 */
package app.charts;

import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ListContinuation extends ContinuationImpl {
	public ChartsImportTask endpoints;
	public List items;
	public Object savedResult;
	public int stateFlags;
	public final ChartsImportTask listHost;

	public ListContinuation(ChartsImportTask host, Continuation completion) {
		super(completion);
		this.listHost = host;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.savedResult = result;
		this.stateFlags |= Integer.MIN_VALUE;
		return listHost.finishImport(null, this);
	}
}
