/*
 * Looks up and caches icons for a few well-known apps. Each lookup falls back to an app drawable
 * resource and then to the system default activity icon. Each getter fills its static field once
 * under App.lifecycleLock through resolveIcon and returns the cached drawable afterwards.
 * Installing or removing those apps later is therefore not seen until clearCache resets the
 * fields.
 */
package app.widgets;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.mitalio.conligata.App;
import de.mitalio.conligata.R;

import androidx.appcompat.content.res.AppCompatResources;

import java.util.List;

public abstract class AppIconCache {
    public static Drawable defaultIcon;
    public static Drawable launcherIcon;
    public static Drawable downloadsIcon;
    public static Drawable driveIcon;
    public static Drawable shareIcon;
    public static Drawable galleryIcon;

    static {
        // Runs clearCache at class load; clearCache takes App.lifecycleLock itself.
        clearCache();
    }

    public static final void clearCache() {
        synchronized (App.lifecycleLock) {
            launcherIcon = null;
            driveIcon = null;
            defaultIcon = null;
            downloadsIcon = null;
            galleryIcon = null;
            shareIcon = null;
        }
    }

    /**
     * Tries the packages in order and returns the icon of the first one whose launch intent
     * resolves to an activity; a missing package is logged and skipped. With no match it uses
     * resId's drawable, then the default activity icon, which it caches in defaultIcon itself. A
     * null ctx falls back to App.instance.
     */
    @Nullable
    public static final Drawable resolveIcon(Context ctx, @Nullable Integer resId, @NonNull String... packageNames) {
        if (null == ctx) {
            ctx = App.instance;
        }
        PackageManager pm = ctx.getPackageManager();
        for (final String packageName : packageNames) {
            try {
                Intent intent = pm.getLaunchIntentForPackage(packageName);
                if (intent != null) {
                    List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    if (list.size() > 0) {
                        return pm.getApplicationIcon(packageName);
                    }
                }
            } catch (PackageManager.NameNotFoundException nnf) {
                LogUtils.logException("h", nnf);
            }
        }
        if (resId != null) {
            Drawable retval = null;
            retval = AppCompatResources.getDrawable(ctx, resId);
            if (retval != null) {
                return retval;
            }
        }
        if (defaultIcon == null) {
            defaultIcon = pm.getDefaultActivityIcon();
        }
        return defaultIcon;
    }

    @Nullable
    public static final Drawable getDownloadsIcon(Context ctx) {
        synchronized (App.lifecycleLock) {
            if (downloadsIcon == null) {
                // The downloads UI package is tried before the downloads provider, and the bundled
                // download drawable is the fallback.
                downloadsIcon = resolveIcon(ctx, R.drawable.ic_file_download, "com.android.providers.downloads.ui", "com.android.providers.downloads");
            }
            return downloadsIcon;
        }
    }

    @Nullable
    public static final Drawable getDriveIcon(Context ctx) {
        synchronized (App.lifecycleLock) {
            if (driveIcon == null) {
                driveIcon = resolveIcon(ctx, R.drawable.drive, "com.google.android.apps.docs");
            }
            return driveIcon;
        }
    }

    public static final Drawable getGalleryIcon(Context ctx) {
        synchronized (App.lifecycleLock) {
            if (galleryIcon == null) {
                // No resId is given, so if none of the three gallery packages has a launchable
                // activity, the default activity icon is returned.
                galleryIcon = resolveIcon(ctx, null, "com.google.android.apps.photos", "com.cooliris.media", "com.motorola.MotGallery2");
            }
            return galleryIcon;
        }
    }

    @Nullable
    public static final Drawable getLauncherIcon(Context ctx) {
        synchronized (App.lifecycleLock) {
            if (launcherIcon == null) {
                // Unlike resolveIcon, this reads the application context before the lookup, so ctx
                // must not be null here.
                launcherIcon = resolveIcon(ctx, R.mipmap.ic_launcher, ctx.getApplicationContext().getPackageName());
            }
            return launcherIcon;
        }
    }

    public static final Drawable getShareIcon(Context ctx) {
        synchronized (App.lifecycleLock) {
            if (shareIcon == null) {
                // With no package names, the lookup loop is skipped and the share drawable is used
                // directly.
                shareIcon = resolveIcon(ctx, R.drawable.ic_share);
            }
            return shareIcon;
        }
    }
}
