/*
 * Resumption state for BillingRepository.queryAllPurchases. On resume it stores the incoming
 * result and sets the sign bit of label. It then calls queryAllPurchases, passing itself, on the
 * repository given at construction.
 */
package app.billing;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class FetchPurchasesContinuation extends ContinuationImpl {

    public BillingRepository owner;
    public Object result;
    public int label;
    public final BillingRepository repository;

    public FetchPurchasesContinuation(BillingRepository repository, Continuation continuationCallback) {
        super(continuationCallback);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return repository.queryAllPurchases(this);
    }
}
