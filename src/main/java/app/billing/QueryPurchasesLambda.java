/*
 * A coroutine body that refreshes the repository's purchases. It clears purchasesBySku, then
 * starts one queryPurchasesAsync call per SkuTypeKey in the repository's skus list, raising a
 * shared counter for each. It polls that counter under the scope's lock until it reaches zero or
 * the retry budget runs out. Finally it joins every stored purchase collection into one list and
 * passes it, with an OK result, to the listener's onPurchasesUpdated. The body never suspends, so
 * invoke runs the whole refresh before it returns.
 */
package app.billing;

import de.mitalio.conligata.gui.activities.BaseGuiActivity;

import kotlin.ResultKt;
import app.camera.MultiCallback;
import app.reflect.IntHolder;

import kotlinx.coroutines.CoroutineScope;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class QueryPurchasesLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object result;
    public final BillingRepository repository;
    public final BillingClient billingClient;
    /**
     * Raised once per started query and polled until it reaches zero; the same instance is handed
     * to every MultiCallback.
     */
    public final IntHolder counter;
    public final PurchasesUpdatedListener activity;

    public QueryPurchasesLambda(BillingRepository repository, BillingClient client, IntHolder counter, PurchasesUpdatedListener activity, Continuation continuationCallback) {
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
        // Calls invokeSuspend directly with Unit and ignores its return value; this works because
        // the body always finishes without suspending.
        QueryPurchasesLambda invokeSuspend = (QueryPurchasesLambda) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        invokeSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            // Rethrows at once if the coroutine was resumed with a failure result.
            ResultKt.throwOnFailure(obj);
            CoroutineScope scope = (CoroutineScope) this.result;
            BillingRepository repository = this.repository;
            // Emptied first so that entries from an earlier run are not reported again. The map's
            // own monitor guards it here and again during collection below.
            synchronized (repository.purchasesBySku) {
                repository.purchasesBySku.clear();
            }
            BillingRepository owner = this.repository;
            ArrayList skus = owner.skus;
            BillingClient billingClient = this.billingClient;
            IntHolder counter = this.counter;
            // With an empty skus list no query starts; if the counter is then 0, the wait is
            // skipped and the listener receives an empty list.
            for (SkuTypeKey key : (ArrayList<SkuTypeKey>) skus) {
                // The scope's monitor is the lock for every read and write of the counter in this
                // method.
                synchronized (scope) {
                    counter.value++;
                }
                String type = key.type;
                // Counted before the query starts, so the wait below covers every key that was
                // issued.
                MultiCallback callback = new MultiCallback(key, owner, billingClient, counter);
                // Every key gets a response: a client that is not ready or an empty type is
                // answered with the matching failure and an empty list.
                billingClient.queryPurchasesAsync(type, callback);
            }

            // Wait for pending queries, giving up after 5000 polls of 2 ms
            IntHolder pendingCounter = this.counter;
            boolean pending;
            int remaining;
            synchronized (scope) {
                // Checked once before any sleep, so the loop body runs only while a query is
                // outstanding.
                pending = pendingCounter.value > 0;
                // 5000 sleeps of 2 ms each add up to a wait of at least 10 seconds.
                remaining = 5000;
            }
            while (pending) {
                // Thread.sleep blocks the worker thread instead of suspending, so the coroutine
                // holds a default-dispatcher thread for the whole wait.
                Thread.sleep(2L);
                remaining--;
                IntHolder currentCounter = this.counter;
                synchronized (scope) {
                    // Ends when the count reaches zero or the budget is spent; after a timeout,
                    // only what has been stored so far is reported.
                    pending = currentCounter.value > 0 && remaining > 0;
                }
            }

            BillingRepository target = this.repository;
            Map purchases = target.purchasesBySku;
            PurchasesUpdatedListener activity = this.activity;
            synchronized (purchases) {
                // A null listener skips the report, but the map has still been cleared.
                if (activity != null) {
                    ArrayList list = new ArrayList<>();
                    // Each map value is a collection of purchases; all of them are joined in the
                    // map's iteration order.
                    for (Map.Entry entry : target.purchasesBySku.entrySet()) {
                        list.addAll((Collection) entry.getValue());
                    }
                    // The report is sent as success (code 0). The listener must be a
                    // BaseGuiActivity, or the cast below throws ClassCastException.
                    BillingResult okResult = BillingResult.newBuilder().setResponseCode(0).build();
                    ((BaseGuiActivity) activity).onPurchasesUpdated(okResult, list);
                }
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The generic throw lets any Throwable, including an InterruptedException from Thread.sleep,
     * escape unwrapped without being declared.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
