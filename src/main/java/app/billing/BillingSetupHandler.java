/*
 * Handles the Play Billing client finishing its connection. Only an OK result (response code 0)
 * does anything. It marks the repository initialized and launches a QueryPurchasesCoroutine in the
 * given scope. It then launches a QueryPurchasesLambda in a separate scope, sharing a new counter
 * and the purchase listener, and finally hands the client to the repository's connectTo. Any other
 * response code leaves everything unchanged.
 */
package app.billing;

import app.ads2.CoroutineLauncher;

import app.reflect.IntHolder;

import app.util.StandardUtils;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.JobImpl;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;


import kotlinx.coroutines.CoroutineDispatcher;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.CoroutineContext;

public final class BillingSetupHandler implements BillingClientStateListener {

    public final BillingRepository repository;
    public final CoroutineScope scope;
    public final BillingClient client;
    /**
     * Passed on to QueryPurchasesLambda, which reports the collected purchases to it when it is
     * not null.
     */
    public final PurchasesUpdatedListener activity;

    public BillingSetupHandler(BillingRepository repo, CoroutineScope coroutineScope, BillingClient client, PurchasesUpdatedListener activity) {
        this.repository = repo;
        this.scope = coroutineScope;
        this.client = client;
        this.activity = activity;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult result) {
        StandardUtils.checkParameterNotNull(result, "billingResult");

        // Code 0 is BillingClient's OK response; a failed setup skips every step below.
        if (result.getResponseCode() == 0) {
            BillingRepository repo = this.repository;
            // Set before either launch, so the coroutines and connectTo all see the repository as
            // initialized.
            repo.initialized = true;

            QueryPurchasesCoroutine coroutine = new QueryPurchasesCoroutine(repo, null);

            // CoroutineStart.DEFAULT only schedules the coroutine, so this callback continues
            // without waiting for it.
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, coroutine);

            BillingClient billingClient = this.client;
            StandardUtils.checkNotNullParam(billingClient, "$it");
            PurchasesUpdatedListener activity = this.activity;
            // A new counter for each successful setup; QueryPurchasesLambda adds one per started
            // query and waits for it to drop back to zero.
            IntHolder counter = new IntHolder();
            boolean initialized = repo.initialized;

            if (initialized) {
                // A job of its own (no parent) on the default dispatcher.
                JobImpl params = new JobImpl(null);
                CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                // Because the job has no parent, cancelling this.scope does not cancel the
                // purchase refresh launched below.
                CoroutineContext context = CoroutineLauncher.plus(params, dispatcher);

                QueryPurchasesLambda lambda = new QueryPurchasesLambda(repo, billingClient, counter, activity, null);
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(context), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, lambda);
            }

            // Runs right after both launches, so the queries may still be pending when connectTo
            // is called.
            repo.connectTo(billingClient);
        }
    }

    /**
     * A lost connection is not followed up; the repository keeps what it has.
     */
    @Override
    public final void onBillingServiceDisconnected() {
    }
}
