/*
 * Main list screen that on each resume sets the app name as the title and enables ads on the host,
 * and always counts as a special list, so it reads its column count from resources.
 */
package app.fragments;

import androidx.fragment.app.FragmentActivity;

import app.ui2.ActivityHost;
import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseGuiActivity;

/**
 * The base class of the main application list screens.
 */
@SuppressWarnings({"JavaDoc",
    "RedundantSuppression"}) public abstract class MainListFragment extends BaseListFragment {

  @Override
  public void onResume() {
    super.onResume();
    this.setTitleRes(R.string.app_name);
    FragmentActivity act = this.getHostActivity(true);
    // Skipped when the host activity is not an ActivityHost.
    if (act instanceof ActivityHost) {
      ((BaseGuiActivity) ((ActivityHost) act)).updateAds(true);
    }
  }

  @Override
  public final boolean isSpecialList() {
    return true;
  }

}
