/*
 * Pins the screen to the orientation it currently shows, and frees it once every lock request has
 * been matched by an unlock. The count is static, so all instances of subclasses share it, and
 * both methods change it while holding the ChartUtils.lock monitor. Subclasses supply
 * onLockRequested, which runs on every lock request.
 */
package de.mitalio.conligata.gui.activities;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.Surface;

import app.widgets.ChartUtils;

import app.ui2.ResourceProvider;

public abstract class BaseActivity
    extends de.mitalio.mdtoolslib.ui.activities.BaseActivity implements ResourceProvider
{

  /**
   * Simple name of the runtime subclass, not of this class.
   */
  public final String tag = this.getClass().getSimpleName();
  public static int activeCount = 0;

  // Fixes the screen to its current orientation; nested calls are counted.
  public final boolean lockOrientation() {
    synchronized (ChartUtils.lock) {
      onLockRequested();
      activeCount++;
      // Only the first lock picks an orientation; later ones, even from another activity, just add
      // to the count.
      if (activeCount>1) return true;

      int orientation = getResources().getConfiguration().orientation;
      int rotation = getWindowManager().getDefaultDisplay().getRotation();
      switch (orientation) {
        case Configuration.ORIENTATION_LANDSCAPE:
        switch (rotation) {
          case Surface.ROTATION_0: //fall through
          case Surface.ROTATION_90:
            setRequestedOrientation(
              ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            break;
          case Surface.ROTATION_180: //fall through
          case Surface.ROTATION_270:
            setRequestedOrientation(
              ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            break;
        }
        break;
        case Configuration.ORIENTATION_PORTRAIT:
          switch (rotation) {
            case Surface.ROTATION_0: //fall through
            case Surface.ROTATION_90: //fall through
            case Surface.ROTATION_270:
              setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
              break;
            case Surface.ROTATION_180:
              setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
              break;
          }
          break;
        // Other orientation values request nothing and return false, but the count has already
        // risen.
        default: return false;
      }
      return true;
    }
  }

  public final void unlockOrientation() {
    synchronized (ChartUtils.lock) {
      // Unlocking at zero does nothing; with a count of 2, two unlocks are needed before
      // FULL_SENSOR lets the screen rotate again.
      if (activeCount > 0) {
        activeCount--;
        if (activeCount==0) {
          setRequestedOrientation(
            ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
      }
    }
  }

  public abstract void onLockRequested();

}
