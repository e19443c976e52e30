/*
 * Answers whether the in-app product no_ad_full or the subscription no_ad counts as purchased.
 * getEntitlements finds or creates one BillingRepository for both product keys in the shared
 * purchase cache, and hasNoAd and hasNoAdFull query it, passing a stored preference as the second
 * argument. A true answer is kept in a static flag and returned from then on without any
 * repository or preference reads. A false answer is recomputed on every call.
 */
package app.ads2;

import app.billing.BillingRepository;
import app.billing.PurchaseCacheHolder;
import app.billing.SkuTypeKey;
import app.widgets.ChartUtils;
import de.mitalio.conligata.App;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class AdRemovalStatus {
    /**
     * Each flag only moves from false to true, so once it is set the check returns at once for as
     * long as the class stays loaded.
     */
    public static boolean cachedNoAdFull = false;
    public static boolean cachedNoAd = false;

    // Returns the repository cached under the joined product ids, creating and caching it when missing.
    public static final BillingRepository getEntitlements() {
        SkuTypeKey[] keys = new SkuTypeKey[2];
        SkuTypeKey fullKey = new SkuTypeKey("no_ad_full", "inapp");
        int i = 0;
        keys[0] = fullKey;
        keys[1] = new SkuTypeKey("no_ad", "subs");
        kotlin.Lazy cache = PurchaseCacheHolder.purchaseCache;
        ArrayList list = new ArrayList<>();
        ArrayList skus = new ArrayList<>(2);
        for (; i < 2; i++) {
            skus.add(keys[i].sku);
        }
        list.addAll(skus);
        // A limit of -1 means no truncation, so every sku appears, joined by ';' with an empty
        // prefix and postfix.
        String cacheKey = kotlin.collections.CollectionsKt.joinToString(list, ";", "", "", -1, "...", null);
        Iterator iterator = ((HashMap) PurchaseCacheHolder.purchaseCache.getValue()).entrySet().iterator();
        Map.Entry found;
        // Linear scan by key equality: found is reset to null on each pass, so running out of
        // entries ends the loop with null, and the first match ends it early.
        do {
            boolean hasNext = iterator.hasNext();
            found = null;
            if (!hasNext) {
                break;
            }
            Map.Entry entry = (Map.Entry) iterator.next();
            if (kotlin.jvm.internal.Intrinsics.areEqual(entry.getKey(), cacheKey)) {
                found = entry;
            }
        } while (found == null);
        BillingRepository repository;
        if (found != null) {
            repository = (BillingRepository) found.getValue();
            if (repository != null) {
                return repository;
            }
        }
        // Reached when no entry matched or the matched value was null; the new repository is
        // stored under the same joined key, so later calls return it.
        repository = new BillingRepository(Arrays.copyOf(keys, 2));
        ((HashMap) PurchaseCacheHolder.purchaseCache.getValue()).put(cacheKey, repository);
        return repository;
    }

    public static final boolean hasNoAd() {
        // The preference default is !initialized: while the repository is not initialized a
        // missing PREF_NO_AD reads as true, and once it is initialized as false. That value goes
        // to isPurchased as its second argument.
        return cachedNoAd || (cachedNoAd = getEntitlements().isPurchased("no_ad", androidx.preference.PreferenceManager.getDefaultSharedPreferences(App.instance).getBoolean(ChartUtils.PREF_NO_AD, !getEntitlements().initialized)));
    }

    public static final boolean hasNoAdFull() {
        return cachedNoAdFull || (cachedNoAdFull = getEntitlements().isPurchased("no_ad_full", androidx.preference.PreferenceManager.getDefaultSharedPreferences(App.instance).getBoolean(ChartUtils.PREF_NO_AD_FULL, !getEntitlements().initialized)));
    }
}
