/*
 * Application class that holds process-wide state in static fields: its own instance, the shared
 * SQLite database with its helper and name, external-storage availability, and the current
 * foreground or background activity. Startup installs crash reporting and an uncaught-exception
 * handler, sets the night mode, builds a bootstrap object and a series of view models without
 * keeping them, and registers a receiver for media mount and removal. Database access goes through
 * getDatabase, which opens through getDatabaseHelper and reopens when the handle is closed;
 * closeDatabases tears both down.
 */
package de.mitalio.conligata;

import android.content.Context;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import androidx.multidex.MultiDexApplication;

import app.material.MaterialViewModel;

import de.mitalio.conligata.gui.activities.BaseActivity;

import columns.ColumnNames;

import app.sqlite.VersionedSqliteHelper;

import i.StorageStateReceiver;
import androidx.appcompat.app.AppCompatDelegate;

import app.ui.handlers.ApplicationBootstrap;
import app.ui.handlers.CrashReportingHandler;


import app.widgets.AppIconCache;
import app.widgets.LogUtils;

import app.nearby2.NearbyHelper;

import app.ads2.StringUtils;

import app.ui2.DataSaveHost;
import app.ui2.ResourceProvider;

import app.pattern.viewmodel.PatternPictureViewModel;

import app.pattern3.PatternViewModel;

import app.support.StorageHelper;

import app.catalog.tables.LocalizedTemplate;

import app.productcode.ProductCodeViewModel;
import app.usage.UsageViewModel;
import app.counter.CounterViewModel;
import app.nearby3.NearbyViewModel;
import app.barcode.ui.CodeSettingsViewModel;
import app.context.viewmodel.ContextViewModel;
import app.welrezo.WelreZoViewModel;
import artist.export.ArtistViewModel;
import intake.IntakeViewModel;
import landano.LandanoViewModel;
import app.nearby.NearbyReceivingViewModel;
import pelvilor.PelviLorViewModel;

public final class App extends MultiDexApplication {
    /**
     * Set in the constructor, so it is available before onCreate runs.
     */
    public static App instance;
    public static int dbVersion = -1;
    public static boolean externalStorageAvailable;
    public StorageStateReceiver storageReceiver = null;
    /**
     * Guards onLowMemory and onTerminate against each other.
     */
    public static final Object lifecycleLock = new Object();
    public static final Object sessionLock = new Object();
    public static String databaseName;
    public static LocalizedTemplate databaseHelper = null;
    public static SQLiteDatabase database = null;
    public static boolean databaseChanged = false;
    public static String userKey = null;
    public static DataSaveHost foregroundActivity = null;
    public static ResourceProvider backgroundActivity = null;

    public App() {
        instance = this;
    }

    /**
     * Creates the client on first call under the instance's lock, so concurrent callers share one
     * NearbyHelper; the service id comes from the app's string resources.
     */
    public final NearbyHelper getNearbyClient() {
        NearbyHelper nearbyHelper;
        synchronized (this) {
            if (this.nearbyClient == null) {
                Context applicationContext = getApplicationContext();
                this.nearbyClient = new NearbyHelper(applicationContext, applicationContext.getString(R.string.app_nearby_service_id));
            }
            nearbyHelper = this.nearbyClient;
        }
        return nearbyHelper;
    }

    public NearbyHelper nearbyClient;

    @Override // android.app.Application
    public final void onCreate() {
        super.onCreate();
        // An existing crash reporter is kept, and either way ColumnNames gets the same one.
        if (LogUtils.crashReporter == null) {
            LogUtils.crashReporter = new StorageHelper();
        }
        ColumnNames.crashReporter = LogUtils.crashReporter;
        // The previously installed default handler is handed to the new one rather than dropped.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashReportingHandler(previous));

        // Switch the default night mode to 1 and reapply it to all live delegates.
        AppCompatDelegate.setDefaultNightMode(1);

        // None of these instances is kept by onCreate.
        new ApplicationBootstrap(this);
        new ProductCodeViewModel(this);
        new UsageViewModel(this);
        new PatternPictureViewModel(this);
        new PatternViewModel(this);
        new CounterViewModel();
        new NearbyViewModel(this);
        new MaterialViewModel(this);
        new CodeSettingsViewModel(this);
        new ContextViewModel(this);
        new WelreZoViewModel(this);
        new ArtistViewModel(this);
        new IntakeViewModel(this);
        new LandanoViewModel(this);
        new NearbyReceivingViewModel(this);
        new PelviLorViewModel(this);

        // Unregisters any earlier receiver first so a repeat call does not leave two registered; a
        // failure is logged and the field is still cleared.
        if (this.storageReceiver != null) {
            try {
                unregisterReceiver(this.storageReceiver);
            } catch (Throwable e) {
                LogUtils.logException("App", e);
            }
            this.storageReceiver = null;
        }

        try {
            StorageStateReceiver receiver = new StorageStateReceiver();
            this.storageReceiver = receiver;
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.MEDIA_MOUNTED");
            filter.addAction("android.intent.action.MEDIA_REMOVED");
            registerReceiver(receiver, filter);
            // Checking right away sets externalStorageAvailable before any broadcast arrives. A
            // failure in registering or checking is logged and does not stop startup.
            checkExternalStorage();
        } catch (Throwable e2) {
            LogUtils.logException("App", e2);
        }

    }

    @Override // android.app.Application, android.content.ComponentCallbacks
    public final void onLowMemory() {
        super.onLowMemory();
        // Low memory only clears the icon cache. The receiver stays registered.
        synchronized (lifecycleLock) {
            AppIconCache.clearCache();
        }
    }

    @Override // android.app.Application
    public final void onTerminate() {
        super.onTerminate();
        synchronized (lifecycleLock) {
            // Clearing the field makes a second call skip unregistering.
            if (this.storageReceiver != null) {
                try {
                    unregisterReceiver(this.storageReceiver);
                } catch (Throwable e) {
                    LogUtils.logException("App", e);
                }
                this.storageReceiver = null;
            }
        }
    }

    /**
     * Closes the database before its helper. The finally clears the helper field even if close
     * throws, so the next getDatabaseHelper call builds a new one.
     */
    public static final void closeDatabases() {
        SQLiteDatabase database = App.database;
        if (database != null) {
            database.close();
            App.database = null;
        }
        SQLiteOpenHelper helper = App.databaseHelper;
        if (helper != null) {
            try {
                helper.close();
            } finally {
                App.databaseHelper = null;
            }
        }
    }

    /**
     * Prefers the foreground activity, then the background one, and otherwise returns null. Both
     * are cast to BaseActivity, so a holder of another type throws ClassCastException.
     */
    public static final BaseActivity getCurrentActivity() {
        DataSaveHost dataSaveHost = foregroundActivity;
        if (dataSaveHost != null) {
            return (BaseActivity) dataSaveHost;
        }
        ResourceProvider resourceProvider = backgroundActivity;
        if (resourceProvider != null) {
            return (BaseActivity) resourceProvider;
        }
        return null;
    }

    public static final SQLiteDatabase getDatabase(Context context) {
        String databaseName = App.databaseName;
        SQLiteDatabase current = App.database;
        // A handle that is no longer open is dropped along with its helper, so the check below
        // opens a fresh one.
        if (current != null && !current.isOpen()) {
            closeDatabases();
        }
        SQLiteDatabase opened = App.database;
        if (opened == null || !opened.isOpen() || StringUtils.compare(App.databaseName, databaseName) != 0) {
            if (App.database != null) {
                closeDatabases();
            }
            // Reopening goes through getDatabaseHelper for the name read at entry, which builds
            // the helper if closeDatabases cleared it.
            App.database = getDatabaseHelper(context, databaseName).getWritableDatabase();
        }
        return App.database;
    }

    /**
     * When StringUtils.compare is nonzero, the old database and helper are closed, the name is replaced and
     * databaseChanged is reset. The helper is then built lazily for that name.
     */
    public static final VersionedSqliteHelper getDatabaseHelper(Context context, String databaseName) {
        if (StringUtils.compare(App.databaseName, databaseName) != 0) {
            closeDatabases();
            App.databaseName = databaseName;
            databaseChanged = false;
        }
        if (App.databaseHelper == null) {
            // Built with App.databaseName, which after the swap above equals the argument.
            App.databaseHelper = new LocalizedTemplate(context, App.databaseName);
        }
        return App.databaseHelper;
    }

    /**
     * Only the state mounted counts as available; a read-only mount (mounted_ro) leaves the flag
     * false.
     */
    public static void checkExternalStorage() {
        String state = Environment.getExternalStorageState();
        state.getClass();
        if (!state.equals("mounted")) {
            state.equals("mounted_ro");
            externalStorageAvailable = false;
        } else {
            externalStorageAvailable = true;
        }
    }
}
