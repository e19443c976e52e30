/*
 * Calls ViewGroup.suppressLayout and records in a static flag when the method turns out to be
 * absent, so later calls skip it.
 */
package app.ads2;

import android.os.Build;
import android.view.ViewGroup;

public abstract class LayoutSuppressor {
   public static boolean suppressLayoutSupported = true;

   public static void suppressLayout(ViewGroup viewGroup, boolean suppress) {
      if (Build.VERSION.SDK_INT >= 29) {
         viewGroup.suppressLayout(suppress);
      } else if (suppressLayoutSupported) {
         try {
            viewGroup.suppressLayout(suppress);
         } catch (NoSuchMethodError e) {
            suppressLayoutSupported = false;
         }
      }
   }
}
