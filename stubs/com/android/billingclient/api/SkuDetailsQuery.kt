/*
 * Stand-in for the coroutine extension of billing's Kotlin add-on (billing-ktx, not served here):
 * querySkuDetails waits for BillingClient.querySkuDetailsAsync (billing 4.0.0's public API) and
 * hands back its answer. Only the members the program calls.
 */
package com.android.billingclient.api

import kotlinx.coroutines.CompletableDeferred

class SkuDetailsResult(val billingResult: BillingResult, val skuDetailsList: List<SkuDetails>?)

suspend fun BillingClient.querySkuDetails(params: SkuDetailsParams): SkuDetailsResult {
    val deferred = CompletableDeferred<SkuDetailsResult>()
    querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
        deferred.complete(SkuDetailsResult(billingResult, skuDetailsList))
    }
    return deferred.await()
}
