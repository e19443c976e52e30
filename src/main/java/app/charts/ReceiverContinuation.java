/*
 * Keeps the suspended state of a ChartHost.handleReceiver call: receiver and savedLength hold
 * values across suspension. On resume, invokeSuspend saves the result, sets the sign bit of
 * stateFlags and calls handleReceiver again with this continuation.
 */
package app.charts;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReceiverContinuation extends ContinuationImpl {
	public ChartHost receiver;
	public Long savedLength;
	public Object savedResult;
	public int stateFlags;
	public final ChartHost receiverHost;

	public ReceiverContinuation(ChartHost host, Continuation completion) {
		super(completion);
		this.receiverHost = host;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.savedResult = result;
		this.stateFlags |= Integer.MIN_VALUE;
		return receiverHost.handleReceiver(null, this);
	}
}
