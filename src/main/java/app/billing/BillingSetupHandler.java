package app.billing;

import app.ads2.CodecUtils;
import app.ads2.CoroutineLauncher;

import app.reflect.IntHolder;

import app.util.StandardUtils;

import coroutines.CoroutineBuilder;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import coroutines.DataTaskStep;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import coroutines.MediaListHost;


import kotlinx.coroutines.CoroutineDispatcher;

import billingclient.ActivityRef;
import billingclient.BillingClient;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.ContinuationInterceptor;

import results.BillingResult;

public final class BillingSetupHandler {

    public final BillingRepository repository;
    public final CoroutineScope scope;
    public final BillingClient client;
    public final ActivityRef activity;

    public BillingSetupHandler(BillingRepository repo, CoroutineScope coroutineScope, BillingClient client, ActivityRef activity) {
        this.repository = repo;
        this.scope = coroutineScope;
        this.client = client;
        this.activity = activity;
    }

    /**
     * Only response code 0 has any effect; any other result leaves initialized unchanged and
     * connects nothing.
     */
    public final void onBillingSetupFinished(BillingResult result) {
        StandardUtils.checkParameterNotNull(result, "billingResult");

        if (result.responseCode == 0) {
            BillingRepository repo = this.repository;
            // Set before both launches, so the initialized check below always passes on this path.
            repo.initialized = true;

            QueryPurchasesCoroutine coroutine = new QueryPurchasesCoroutine(repo, null);

            // Starts the general purchase coroutine in the handler's scope; the per-SKU query
            // below runs separately in its own context.
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, coroutine);

            BillingClient billingClient = this.client;
            StandardUtils.checkNotNullParam(billingClient, "$it");
            ActivityRef activity = this.activity;
            // Fresh counter for each setup, shared by the lambda's queries and its wait loop.
            IntHolder counter = new IntHolder();
            boolean initialized = repo.initialized;

            if (initialized) {
                // Create coroutine params with null first parameter
                DataTaskStep params = new DataTaskStep(null);
                CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                CoroutineContext context = CoroutineLauncher.plus(params, Dispatchers.getIO());

                QueryPurchasesLambda lambda = new QueryPurchasesLambda(repo, billingClient, counter, activity, null);
                EmptyCoroutineContext contextKey = EmptyCoroutineContext.INSTANCE;
                CoroutineStart startMode = CoroutineStart.DEFAULT;

                CoroutineContext combined = CodecUtils.combinePredicates(context, contextKey, true);
                CoroutineDispatcher mainDispatcher = Dispatchers.getDefault();
                CoroutineContext finalContext = combined;
                // Adds the default dispatcher only when the combined context isn't already that
                // dispatcher and has no interceptor of its own.
                if (combined != mainDispatcher) {
                    ContinuationInterceptor.Key interceptorKey = ContinuationInterceptor.Key;
                    if (combined.get(interceptorKey) == null) {
                        finalContext = combined.plus(mainDispatcher);
                    }
                }

                CoroutineBuilder builder = new MediaListHost(finalContext, true);
                builder.start(startMode, builder, lambda);
            }

            // Runs right after both coroutines are started; neither is awaited.
            repo.connectTo(billingClient);
        }
    }
}
