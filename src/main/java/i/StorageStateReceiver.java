package i;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.mitalio.conligata.App;

/**
 * Registered by App for the media mounted and removed broadcasts: each one checks the external
 * storage again, so App.externalStorageAvailable follows the medium.
 */
public final class StorageStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        App.checkExternalStorage();
    }
}
