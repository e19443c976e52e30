/*
 * Stand-in for the store's billing service (not a library class): the store itself can't be had,
 * so the program builds this BillingClient (billing 4.0.0's public API) where it built the
 * library's client. It connects, answers SKU queries with plain prices, holds NO purchase, and
 * every purchase flow ends with USER_CANCELED, so the program stays unpaid.
 * Only a test's own call may register a purchase (registerPurchase); no program code calls it.
 */
package store;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StoreStandInClient extends BillingClient {

    /** Purchases by SKU type; empty unless a test registered one. */
    private static final Map<String, List<Purchase>> registeredPurchases = new HashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private int connectionState = ConnectionState.DISCONNECTED;

    public StoreStandInClient(Context context, PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    /**
     * Test hook: registers a purchase of the given SKU type ("inapp" or "subs"). Only tests call
     * it; without it the stand-in holds no purchase.
     */
    public static void registerPurchase(String skuType, Purchase purchase) {
        synchronized (registeredPurchases) {
            List<Purchase> purchases = registeredPurchases.get(skuType);
            if (purchases == null) {
                purchases = new ArrayList<>();
                registeredPurchases.put(skuType, purchases);
            }
            purchases.add(purchase);
        }
    }

    /** Test hook: drops every registered purchase. */
    public static void clearPurchases() {
        synchronized (registeredPurchases) {
            registeredPurchases.clear();
        }
    }

    private static List<Purchase> purchasesOf(String skuType) {
        synchronized (registeredPurchases) {
            List<Purchase> purchases = registeredPurchases.get(skuType);
            return purchases == null ? new ArrayList<>() : new ArrayList<>(purchases);
        }
    }

    private static BillingResult result(int responseCode) {
        return BillingResult.newBuilder().setResponseCode(responseCode).build();
    }

    @Override
    public int getConnectionState() {
        return connectionState;
    }

    @Override
    public boolean isReady() {
        return connectionState == ConnectionState.CONNECTED;
    }

    /** Connects at once; the listener hears of it on the main thread, as from the service. */
    @Override
    public void startConnection(BillingClientStateListener listener) {
        final BillingResult setupResult;
        if (connectionState == ConnectionState.CLOSED) {
            setupResult = result(BillingResponseCode.DEVELOPER_ERROR);
        } else {
            connectionState = ConnectionState.CONNECTED;
            setupResult = result(BillingResponseCode.OK);
        }
        mainHandler.post(() -> listener.onBillingSetupFinished(setupResult));
    }

    @Override
    public void endConnection() {
        connectionState = ConnectionState.CLOSED;
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        return result(BillingResponseCode.OK);
    }

    /** Every queried SKU gets details with a plain price: in-app products 2.99 €, subscriptions 0.99 €. */
    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!isReady()) {
            listener.onSkuDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), null);
            return;
        }
        String type = params.getSkuType();
        boolean subscription = SkuType.SUBS.equals(type);
        List<SkuDetails> detailsList = new ArrayList<>();
        try {
            for (String sku : params.getSkusList()) {
                JSONObject json = new JSONObject();
                json.put("productId", sku);
                json.put("type", type);
                json.put("title", sku);
                json.put("description", sku);
                json.put("price", subscription ? "0.99 €" : "2.99 €");
                json.put("price_amount_micros", subscription ? 990000L : 2990000L);
                json.put("price_currency_code", "EUR");
                detailsList.add(new SkuDetails(json.toString()));
            }
        } catch (JSONException exception) {
            listener.onSkuDetailsResponse(result(BillingResponseCode.ERROR), null);
            return;
        }
        listener.onSkuDetailsResponse(result(BillingResponseCode.OK), detailsList);
    }

    /** The purchase flow always ends unpaid: USER_CANCELED, also told to the purchases listener. */
    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final BillingResult canceled = result(BillingResponseCode.USER_CANCELED);
        if (purchasesUpdatedListener != null) {
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(canceled, null));
        }
        return canceled;
    }

    @Override
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!isReady()) {
            return new Purchase.PurchasesResult(result(BillingResponseCode.SERVICE_DISCONNECTED), null);
        }
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK), purchasesOf(skuType));
    }

    @Override
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        if (!isReady()) {
            listener.onQueryPurchasesResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), new ArrayList<>());
            return;
        }
        listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), purchasesOf(skuType));
    }

    @Override
    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
        listener.onPurchaseHistoryResponse(result(BillingResponseCode.OK), new ArrayList<>());
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK));
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        listener.onConsumeResponse(result(BillingResponseCode.ITEM_NOT_OWNED), params.getPurchaseToken());
    }

    @Override
    public void launchPriceChangeConfirmationFlow(Activity activity, PriceChangeFlowParams params,
                                                  PriceChangeConfirmationListener listener) {
        listener.onPriceChangeConfirmationResult(result(BillingResponseCode.USER_CANCELED));
    }
}
