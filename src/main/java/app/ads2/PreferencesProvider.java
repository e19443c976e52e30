/*
 * Creates one SharedPreferences on the first call and returns the cached instance afterwards.
 */
package app.ads2;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.internal.ads.ea1;

import app.tasks.ContextTask;

public abstract class PreferencesProvider {
    public static SharedPreferences sharedPrefs;

    public static SharedPreferences getPreferences(Context context) throws Exception {
        // The lock makes concurrent first calls create it once; if creation throws, the field
        // stays null and the next call retries.
        synchronized (SharedPreferences.class) {
            if (sharedPrefs == null) {
                sharedPrefs = (SharedPreferences) ea1.D(new ContextTask(3, context));
            }
            return sharedPrefs;
        }
    }
}
