/*
 * On every broadcast it received, this receiver asks the listener's billing helper to re-query the
 * inventory for two fixed product ids, passing the listener's inventory callback.
 */
package de.mitalio.conligata.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.mitalio.conligata.MainActivity;

import app.core.main.billing.IabHelper;

import java.util.ArrayList;

/**
 * Broadcast receiver for in-app billing; refreshes the purchase inventory of the listening activity.
 */
public class IabBroadcastReceiver extends BroadcastReceiver {

    public interface Listener {
    }


    public final Listener listener;

    public IabBroadcastReceiver(final Listener listener) {

        this.listener = listener;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {

        // The listener must be a MainActivity, because the call below casts it to reach the
        // billing helper and the callback.
        if (listener != null) {
            try {
                final ArrayList<String> items = new ArrayList<>();
                items.add("no_ad");
                items.add("no_ad_full");

                ((MainActivity) listener).iabHelper.queryInventoryAsync(true, items, new ArrayList<>(), ((MainActivity) listener).inventoryListener);

            } catch (IabHelper.IabException e) {
                // A failed query is only printed, and the receiver makes no retry.
                e.printStackTrace();
            }
        }
    }
}
