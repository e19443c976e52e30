package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.view.View;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

import app.ads2.AdRemovalStatus;
import de.mitalio.conligata.MainActivity;
import de.mitalio.conligata.R;
import store.StoreStandInClient;

/** The ad-removal purchase: unpaid the main screen offers it and asks for ads; once bought, ads are removed. */
@RunWith(RobolectricTestRunner.class)
public class AdRemovalTest {

    private static final BillingResult OK = BillingResult.newBuilder().setResponseCode(0).build();

    private MainActivity main;

    /** Drops the purchase and lets the app query again, so later tests start unpaid. */
    @After
    public void dropPurchases() throws InterruptedException {
        StoreStandInClient.clearPurchases();
        main.onPurchasesUpdated(OK, null);
        idle(5);
    }

    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static boolean buyOptionShown(MainActivity main) {
        Menu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        main.onPrepareOptionsMenu(menu);
        return menu.findItem(R.id.action_buy_no_ads).isVisible();
    }

    @Test
    public void unpaidShowsTheBuyOptionAndAdsUntilTheRemovalIsBought() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(25);
        assertTrue(buyOptionShown(main));
        assertNotNull(main.adView);
        assertTrue(main.adLoaded);
        assertFalse(main.adPending);

        Purchase purchase = new Purchase("{\"productId\":\"no_ad\",\"purchaseToken\":\"token\",\"purchaseState\":1,\"acknowledged\":true}", "");
        StoreStandInClient.registerPurchase("subs", purchase);
        // The store's update makes the app run its own purchase query.
        main.onPurchasesUpdated(OK, null);
        idle(5);
        assertTrue(AdRemovalStatus.hasNoAd());
        assertFalse(buyOptionShown(main));
        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_material_list));
        idle(5);
        assertEquals(View.GONE, main.adView.getVisibility());
    }
}
