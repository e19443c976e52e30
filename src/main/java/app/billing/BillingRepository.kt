/*
 * Keeps the SKU keys given at construction and turns them into SKU-detail queries, one built
 * lazily for in-app products and one for subscriptions. queryAllPurchases runs the in-app query
 * and then the subscription query through connectClient, which calls the billing client off the
 * main thread and stores the results in skuDetailsMap by product id when the response is OK.
 * connectTo does the same for the in-app query only, through the callback API. getPrice and
 * isPurchased read the shared maps, and isPurchased returns the caller's default until initialized
 * is true.
 */
package app.billing

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.querySkuDetails
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BillingRepository(vararg skuS: SkuTypeKey) {
    /**
     * The params are built on first access and then reused, so the SKU list is read only at that
     * moment.
     */
    val subscriptionClientLazy = lazy {
        buildQuery(BillingClient.SkuType.SUBS)
    }
    val clientLazy = lazy {
        buildQuery(BillingClient.SkuType.INAPP)
    }
    @JvmField
    val skuDetailsMap = HashMap<String, SkuDetails>()
    val skuStates: MutableMap<String, Any> = HashMap<String, Any>()
    /** Instance of [BillingClient] */
    var connection: BillingClient? = null
    @JvmField
    var initialized = false

    @JvmField
    val skus = ArrayList(mutableListOf(*skuS))
    @JvmField
    val purchasesBySku: MutableMap<String, List<Purchase>> = HashMap<String, List<Purchase>>()
    /** Answers to the acknowledgements of fetched purchases; nothing is done with them. */
    @JvmField
    val acknowledgeListener = AcknowledgePurchaseResponseListener { }

    /**
     * Queries the SKU details of the in-app products and of the subscriptions.
     */
    suspend fun queryAllPurchases() {
        connectClient(
            clientLazy.value
        )
        connectClient(
            subscriptionClientLazy.value
        )
    }

    fun buildQuery(sType: String): SkuDetailsParams {
        return SkuDetailsParams.newBuilder()
            .setType(sType)
            .setSkusList(
                skus.filter {
                    // Only keys whose type matches are kept; with two INAPP keys and one SUBS key,
                    // the INAPP query lists two ids.
                    it.type == sType
                }.map {
                    it.sku
                }
            )
            .build()
    }

    suspend fun connectClient(client: SkuDetailsParams) {
        // When connection is null the result is null, and nothing is stored.
        val result = withContext(Dispatchers.IO) {
            connection?.querySkuDetails(
                client
            )
        }
        // A failed or non-OK response leaves skuDetailsMap unchanged.
        if (result != null && result.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            storeSkuDetails(result.skuDetailsList)
        }
    }

    fun isPurchased(sku: String, default: Boolean): Boolean {
        if (initialized.not()) {
            return default
        }

        // True only if purchasesBySku has an entry for sku and that entry's list holds a purchase
        // whose skus contain sku; an entry without such a purchase gives false.
        return purchasesBySku
            .entries.firstOrNull {
                it.key == sku
            }?.value
            ?.firstOrNull {
                it.skus
                    .contains(sku)
            } != null
    }

    fun storeSkuDetails(skuDetailsList: List<SkuDetails>?) {
        skuDetailsList?.also {
            // The map is locked while writing, and a later entry with the same product id replaces
            // the earlier one.
            synchronized(skuDetailsMap) {
                it.forEach { skuDetails ->
                    val productId: String = skuDetails.sku
                    skuDetailsMap[productId] = skuDetails
                }
            }
        }
    }

    fun getPrice(sku: String): String {
        // Reads without the lock used by storeSkuDetails, and falls back to an empty string when
        // no details are stored for sku.
        return skuDetailsMap.entries.firstOrNull {
            it.key == sku
        }?.let {
            it.value.price
        } ?: ""
    }

    fun connectTo(client: BillingClient) {
        client.querySkuDetailsAsync(
            clientLazy.value
        ) { billingResult, skuDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                storeSkuDetails(skuDetailsList)
            }
        }
    }
}
