/*
 * Resumption state for BillingRepository.connectClient. On resume it stores the result, sets the
 * sign bit of label and calls connectClient on owner, passing itself. owner must be set before
 * resuming.
 */
package app.billing;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class ConnectContinuation extends ContinuationImpl {

    public BillingRepository owner;
    public Object result;
    public int label;

    public ConnectContinuation(Continuation continuationCallback) {
        super(continuationCallback);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.connectClient(null, this);
    }
}
