package app.util2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import gmsclient.TaggedLogger;

public abstract class CommonUtils {
   public static final TaggedLogger LOGGER = new TaggedLogger("CommonUtils", "");

   /**
    * Returns versionCode as a string, or an empty string when the package is not found. That error
    * is logged only when the tag is loggable at level 6 (Log.ERROR).
    */
   public static String getAppVersion(Context context) {
      String version;
      try {
         version = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
      } catch (PackageManager.NameNotFoundException e) {
         String message = "Exception thrown when trying to get app version " + e.toString();
         TaggedLogger logger = LOGGER;
         if(Log.isLoggable(logger.tag, 6)) {
            Log.e("CommonUtils", logger.format(message));
         }

         version = "";
      }

      return version;
   }
}
