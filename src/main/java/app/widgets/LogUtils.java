/*
 * Writes errors and exceptions to Logcat unless a nesting counter, raised by suppressLogging and
 * lowered by resumeLogging, is above zero. logException also decides from the current activity's
 * preferences whether crash reports may be sent, returns that decision and records the last
 * exception message. The counter and the message are guarded by lock.
 */
package app.widgets;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import de.mitalio.conligata.App;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;

import androidx.preference.PreferenceManager;
import app.support.StorageHelper;

import java.util.Locale;

import static app.sqlite.DatabaseTable.NEWLINE;

public abstract class LogUtils {
    /**
     * Set on every logException call, even when output is suppressed, to the exception message,
     * which may be null.
     */
    public static String lastMessage = "";
    public static StorageHelper crashReporter;
    /**
     * Logging is on while this is at most zero, and each suppressLogging needs one resumeLogging;
     * two suppress calls and one resume leave it at 1, so output stays silent.
     */
    public static int suppressCount;
    public static final Object lock = new Object();

    public static final void logError(String tag, String msg) {
        synchronized (lock) {
            if (suppressCount <= 0) {
                Log.e(tag, msg);
            }
        }
    }

    public static final boolean logException(final String tag, Throwable e) {
        boolean canSendReports = false;
        // With no current activity there is no preference to read, so reporting is allowed.
        BaseActivity act = App.getCurrentActivity();
        if (act != null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(act.getApplicationContext());
            String pKey = act.getString(R.string.pref_send_crash_reports_id);
            if (ChartUtils.getBooleanPreference(sp, pKey, act.getResources().getBoolean(R.bool.def_send_crash_reports))) {
                canSendReports = true;
            } else if (sp.contains(pKey) && ChartUtils.getBooleanPreference(sp, pKey, true) && !ChartUtils.getBooleanPreference(sp, pKey, false)) {
                canSendReports = true;
            }
        } else {
            canSendReports = true;
        }

        if (canSendReports) {
            StackTraceElement[] stElems = e.getStackTrace();
            if (stElems != null) {
                for (int i = 0, ml = stElems.length - 1; i <= ml; i++) {
                    String stElem = stElems[i].toString();
                    if (i < ml) {
                        stElem += NEWLINE;
                    }
                }
            }
        }
        synchronized (lock) {
            lastMessage = e.getMessage();
            if (suppressCount <= 0) {
                // Falls back to the exception's simple class name when the message is null or
                // empty.
                Log.e(tag, TextUtils.isEmpty(lastMessage) ? e.getClass().getSimpleName() : lastMessage);
                e.printStackTrace();
            }
        }
        // The return value reflects only the reporting preference; it does not say whether
        // anything was logged.
        return canSendReports;
    }

    @NonNull
    public static final String nullArgumentMessage(String argName) {
        // For example, the name view yields "view" is null!, with the name in double quotes.
        return String.format("\"%s\" is null!", argName);
    }

    public static final String thumbnailNotFoundMessage(String name) {
        return String.format("Thumbnail file not found: \"%s\"", name);
    }

    public static final String pictureSizeMessage(int outWidth, int outHeight, int paintSize) {
        // Locale.ENGLISH keeps the numbers in ASCII digits whatever the device locale.
        return String.format(Locale.ENGLISH,
                "View or picture size problem - width: %d; outHeight: %d; outWidth: %d",
                outWidth, outHeight, paintSize);
    }

    public static final void suppressLogging() {
        synchronized (lock) {
            ++suppressCount;
        }
    }

    public static final void resumeLogging() {
        synchronized (lock) {
            // An unmatched call drives the count below zero, after which a single suppressLogging
            // no longer silences output.
            --suppressCount;
        }
    }
}
