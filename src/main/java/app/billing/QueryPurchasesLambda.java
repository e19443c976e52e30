package app.billing;

import android.text.TextUtils;

import com.google.android.gms.internal.play_billing.n_2;

import de.mitalio.conligata.gui.activities.BaseGuiActivity;

import kotlin.ResultKt;
import app.camera.MultiCallback;
import app.reflect.IntHolder;

import kotlinx.coroutines.CoroutineScope;

import adapters.BindingAdapters;

import billingclient.ActivityRef;
import billingclient.BillingClient;
import billingclient.BillingResponse;
import billingclient.QueryRunnable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import results.BillingResult;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Coroutine body that clears the cached purchases, starts one purchase query per SKU key, waits
 * for them, then hands the merged list to the activity.
 */
public final class QueryPurchasesLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object result;
    public final BillingRepository repository;
    public final BillingClient billingClient;
    public final IntHolder counter;
    public final ActivityRef activity;

    public QueryPurchasesLambda(BillingRepository repository, BillingClient client, IntHolder counter, ActivityRef activity, Continuation continuationCallback) {
        super(2, continuationCallback);
        this.repository = repository;
        this.billingClient = client;
        this.counter = counter;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuationCallback) {
        // Copies the captured fields into a fresh instance and stores the scope as result, which
        // invokeSuspend casts back to CoroutineScope.
        QueryPurchasesLambda continuation = new QueryPurchasesLambda(this.repository, this.billingClient, this.counter, this.activity, continuationCallback);
        continuation.result = obj;
        return continuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body at once and always returns the unit value.
        QueryPurchasesLambda invokeSuspend = (QueryPurchasesLambda) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        invokeSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            CoroutineScope scope = (CoroutineScope) this.result;
            BillingRepository repository = this.repository;
            // Cleared under the map's own lock, the same lock held when the results are read back
            // below.
            synchronized (repository.purchasesByType) {
                repository.purchasesByType.clear();
            }
            BillingRepository owner = this.repository;
            ArrayList skus = owner.skus;
            BillingClient billingClient = this.billingClient;
            IntHolder counter = this.counter;
            for (SkuTypeKey key : (ArrayList<SkuTypeKey>) skus) {
                // Incremented under the scope lock before each query starts. The wait loop below
                // reads the same counter under the same lock and treats any value above zero as
                // queries still outstanding.
                synchronized (scope) {
                    counter.value++;
                }
                String type = key.type;
                MultiCallback callback = new MultiCallback(key, owner, billingClient, counter);
                BillingResult failure;
                if (!billingClient.isReady()) {
                    com.google.android.gms.internal.auth.l_2 logger = billingClient.logger;
                    failure = BillingResponse.NOT_READY;
                    logger.u(BindingAdapters.buildFailure(2, 9, failure));
                    com.google.android.gms.internal.play_billing.c_2 ignored = com.google.android.gms.internal.play_billing.e_2.X;
                } else {
                    if (!TextUtils.isEmpty(type)) {
                        // A null return means the task was not scheduled, so the callback is
                        // answered directly with the connection result. Either way every key gets
                        // a response.
                        if (billingClient.runAsync(new QueryRunnable(2, billingClient, type, callback), 30000L,
                                new android.support.v4.media.g_2(billingClient, callback, 22),
                                billingClient.getHandler()) == null) {
                            BillingResult connectionResult = billingClient.connectionResult();
                            billingClient.logger.u(BindingAdapters.buildFailure(25, 9, connectionResult));
                            com.google.android.gms.internal.play_billing.c_2 ignored = com.google.android.gms.internal.play_billing.e_2.X;
                            callback.onResponse(connectionResult, com.google.android.gms.internal.play_billing.h_2.r0);
                        }
                        // Skips the shared failure call at the end of the loop body.
                        continue;
                    }
                    n_2.e("BillingClient", "Please provide a valid product type.");
                    com.google.android.gms.internal.auth.l_2 logger = billingClient.logger;
                    failure = BillingResponse.INVALID_TYPE;
                    logger.u(BindingAdapters.buildFailure(50, 9, failure));
                    com.google.android.gms.internal.play_billing.c_2 ignored = com.google.android.gms.internal.play_billing.e_2.X;
                }
                // Reached only when the client is not ready or the type is empty; failure holds
                // the matching response.
                callback.onResponse(failure, com.google.android.gms.internal.play_billing.h_2.r0);
            }

            // Wait for pending queries, giving up after 5000 polls of 2 ms
            IntHolder pendingCounter = this.counter;
            boolean pending;
            int remaining;
            // Polls at most 5000 times with 2 ms sleeps, so the wait ends after about 10 s of
            // sleeping even if some queries never answer.
            synchronized (scope) {
                pending = pendingCounter.value > 0;
                remaining = 5000;
            }
            while (pending) {
                Thread.sleep(2L);
                remaining--;
                IntHolder currentCounter = this.counter;
                synchronized (scope) {
                    pending = currentCounter.value > 0 && remaining > 0;
                }
            }

            BillingRepository target = this.repository;
            HashMap purchases = target.purchasesByType;
            ActivityRef activity = this.activity;
            // Read under the map lock. A null activity gets nothing, but the map has still been
            // refilled.
            synchronized (purchases) {
                if (activity != null) {
                    ArrayList list = new ArrayList<>();
                    for (Map.Entry entry : (Set<Map.Entry>) target.purchasesByType.entrySet()) {
                        list.addAll((Collection) entry.getValue());
                    }
                    BillingResult builder = BillingResult.newBuilder();
                    // Code 0 marks success, so the merged list is delivered as a successful update
                    // whatever each query returned.
                    builder.responseCode = 0;
                    BillingResult okResult = builder.build();
                    ((BaseGuiActivity) activity).onPurchasesUpdated(okResult, list);
                }
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Rethrows any Throwable unchecked through generic type erasure; the return type only lets
     * callers write "throw".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
