package de.mitalio.mdpaylib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class IabBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast is accepted but not evaluated.
    }
}
