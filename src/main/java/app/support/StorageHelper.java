/*
 * Resolves absolute directory paths for a numeric storage type. It tries public external folders
 * or an SD card first, falls back to the app's data directory, and creates the chosen directory
 * where it can. The three resolve methods share getPublicDirectory, getAppDirectory and
 * getSdCardDirectory and differ only in the subfolder and fallback of their default branch. The
 * class also forwards OkHttp connection pool calls to Internal.instance, supplies a ListPreference
 * summary, sleeps through Thread.sleep and acts as an identity function.
 */
package app.support;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.Spannable;
import android.text.TextUtils;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.google.api.client.util.Sleeper;

import de.mitalio.conligata.App;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseGuiActivity;

import okhttp3.internal.Internal;
import okhttp3.internal.connection.StreamAllocation;
import androidx.arch.core.util.Function;
import okhttp3.Address;
import okhttp3.ConnectionPool;
import okhttp3.Route;
import app.widgets.LogUtils;
import columns.ColumnNames;

import java.io.File;
import java.lang.ref.Reference;
import java.net.Socket;
import java.util.ArrayDeque;

public class StorageHelper implements Function, Preference.SummaryProvider, Sleeper {
    public static StorageHelper instance;

    public static final int DEFAULT_ID = 0;

    public static StorageHelper cachedInstance;

    /**
     * Moves the allocation to another pooled connection that fits the address, provided the
     * current connection holds only this allocation. Returns the socket given back by the
     * release, or null when no pooled connection fits.
     */
    public static Socket replaceWithPooledConnection(ConnectionPool pool, Address address, StreamAllocation allocation) {
        return Internal.instance.deduplicate(pool, address, allocation);
    }

    /**
     * Binds the allocation to the first pooled connection that fits the address and route.
     */
    public static void acquireConnection(ConnectionPool pool, Address address, StreamAllocation allocation, Route route) {
        Internal.instance.get(pool, address, allocation, route);
    }

    /**
     * 1 = downloads, 2 = pictures, 3 = app directory, anything else = SD card or app directory.
     */
    public static String resolveDirectory(int storageType, Context context) {

        switch (storageType) {
            case 1:
                return getPublicDirectory(context, Environment.DIRECTORY_DOWNLOADS);

            case 2:
                return getPublicDirectory(context, Environment.DIRECTORY_PICTURES);

            case 3:
                return getAppDirectory(context, ColumnNames.get(8), null, true);

            // The default branch uses the SD card only when App.externalStorageAvailable is set;
            // otherwise the same subfolder goes under the app directory.
            default:
                return App.externalStorageAvailable ?
                        getSdCardDirectory(context, ColumnNames.get(6))
                        :
                        getAppDirectory(context, ColumnNames.get(6), null, true);
        }
    }

    public static String resolveActivityDirectory(int storageType, BaseGuiActivity context) {

        // Same as resolveDirectory, except that the default branch uses ColumnNames.get(4) as its
        // subfolder.
        switch (storageType) {

            case 1:
                return getPublicDirectory(context, Environment.DIRECTORY_DOWNLOADS);
            case 2:
                return getPublicDirectory(context, Environment.DIRECTORY_PICTURES);
            case 3:
                return getAppDirectory(context, ColumnNames.get(8), null, true);
            default:
                return App.externalStorageAvailable ?
                        getSdCardDirectory(context, ColumnNames.get(4))
                        :
                        getAppDirectory(context, ColumnNames.get(4), null, true);

        }

    }

    /**
     * Returns a writable external files directory on "/sdcard1/", or the app directory if there is none.
     */
    public static final String getSdCardDirectory(Context context, String extension) {
        // A blank extension becomes null so getExternalFilesDirs returns the base files
        // directories; a null extension throws here.
        if (extension.trim().length() == 0) {
            extension = null;
        }
        File dir = null;
        File[] storageRoots = context.getExternalFilesDirs(extension);
        // Entries can be null for unavailable storage; the first writable root whose path contains
        // /sdcard1/ wins.
        for (File root : storageRoots) {
            if (root == null || !root.canWrite()
                    || !root.getAbsolutePath().contains("/sdcard1/"))
                continue;

            dir = root;
            break;
        }

        // The fallback passes isCreated false, so creation is left to the mkdirs below, whose
        // result is not checked.
        if (dir == null)
            dir = new File(getAppDirectory(context, extension, null, false));
        if (!dir.exists())
            dir.mkdirs();

        return dir.getAbsolutePath();
    }

    public static final String getAppDirectory(Context context, String dir, String fileName,
                                               boolean isCreated) {
        File appDir;

        // From API 24 the base is the context's data directory. Earlier versions use the application's
        // data directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            appDir = context.getDataDir();
        } else {
            String pathString = context.getApplicationInfo().dataDir;
            if (pathString != null) {
                appDir = new File(pathString);
            } else {
                appDir = null;
            }
        }
        // Example: dir x and fileName y.txt give dataDir/x/y.txt, where only dataDir/x is created,
        // and only when isCreated is true.
        if (!TextUtils.isEmpty(dir)) {
            appDir = new File(appDir, dir);
        }
        if (isCreated && appDir != null && !appDir.exists()) {
            // A failed mkdirs is only logged; the path is still returned.
            if (!appDir.mkdirs()) {
                LogUtils
                        .logError(
                                "c",
                                String.format(
                                        "mkdirs - \"%s\": not created!",
                                        appDir.getAbsolutePath()));
            }
        }

        // A null base resolves against the process working directory through getAbsolutePath; with
        // a non-empty dir the File constructor has already produced a relative path, so this
        // branch applies only when dir is empty.
        if (appDir == null) {
            appDir = new File("./");
        }
        File targetDir = !TextUtils.isEmpty(fileName) ? new File(appDir, fileName) : appDir;

        return targetDir.getAbsolutePath();
    }

    public static final String getPublicDirectory(Context context, String type) {
        File dir = Environment.getExternalStoragePublicDirectory(type);
        // When the public folder is missing, the type name becomes a subfolder of the data
        // directory, so downloads go to dataDir/Download.
        if (dir == null || !dir.exists()) {
            File pRoot;
            // Same data directory choice as in getAppDirectory.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                pRoot = context.getDataDir();
            } else {
                String pathString = context.getApplicationInfo().dataDir;
                pRoot = pathString != null ? new File(pathString) : null;
            }
            dir = new File(pRoot, type);
        }
        // Created here in both cases; the mkdirs result is ignored and the path is returned
        // regardless.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir.getAbsolutePath();
    }

    public static final String resolveBackupDirectory(int storageType, Context context) {
        switch (storageType) {
            case 1:
                return getPublicDirectory(context, Environment.DIRECTORY_DOWNLOADS);

            case 2:
                return getPublicDirectory(context, Environment.DIRECTORY_PICTURES);

            case 3:
                return getAppDirectory(context, ColumnNames.get(8), null, true);

            default:
                // Unlike the other resolvers, this default does not check
                // App.externalStorageAvailable; getSdCardDirectory falls back to the app directory
                // itself.
                return getSdCardDirectory(context, ColumnNames.get(2));
        }
    }

    @Override
    public Object apply(Object input) {
        return input;
    }

    @Override
    public void sleep(long millis) throws InterruptedException {
        Thread.sleep(millis);
    }

    public boolean canHandleSpan(Spannable text) {
        return false;
    }

    @Override
    public CharSequence provideSummary(Preference preference) {
        // Any preference other than a ListPreference throws ClassCastException here.
        ListPreference listPreference = (ListPreference) preference;
        // Shows the not_set string when getEntry() is null or empty.
        return TextUtils.isEmpty(listPreference.getEntry()) ? listPreference.getContext().getString(R.string.not_set)
                : listPreference.getEntry();
    }
}
