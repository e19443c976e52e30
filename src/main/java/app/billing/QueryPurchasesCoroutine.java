package app.billing;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that runs the repository's queryAllPurchases: the SKU details of the in-app
 * products, then of the subscriptions.
 */
public final class QueryPurchasesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public int label;
    public final BillingRepository repository;

    public QueryPurchasesCoroutine(BillingRepository repository, Continuation continuationCallback) {
        super(2, continuationCallback);
        this.repository = repository;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuationCallback) {
        return new QueryPurchasesCoroutine(this.repository, continuationCallback);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((QueryPurchasesCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                this.label = 1;
                if (this.repository.queryAllPurchases(this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(obj);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
