/*
 * Reads the app's version code from the package manager and returns it as a decimal string, such
 * as "42" for code 42.
 */
package app.util2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.common.internal.GmsLogger;

public abstract class CommonUtils {
   public static final GmsLogger LOGGER = new GmsLogger("CommonUtils", "");

   public static String getAppVersion(Context context) {
      String version;
      try {
         version = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
      } catch (PackageManager.NameNotFoundException e) {
         // A failed package lookup is logged and yields an empty string instead of propagating the
         // exception.
         String message = "Exception thrown when trying to get app version " + e.toString();
         LOGGER.e("CommonUtils", message);

         version = "";
      }

      return version;
   }
}
