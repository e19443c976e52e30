/*
 * Pager screen for editing a landano picture, backed by a PelviLorViewModel taken from the host
 * activity. createModel gets the model and seeds its project id from the arguments. bindValues
 * links each PelviLorBaseFragment page back to this screen. onListLoaded finishes the activity
 * when the task is no longer loading, or otherwise shows the first model's name as title.
 * isReadOnly works as a pre-save check: it returns false with a toast when the name or picture is
 * missing.
 */
package pelvilor;

import android.os.BaseBundle;
import androidx.lifecycle.ViewModelProvider;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStoreOwner;

import de.mitalio.conligata.App;
import de.mitalio.conligata.R;

import java.util.List;

import app.widgets.ChartUtils;

import app.ads2.StringUtils;

import app.task2.BatchTask;
import app.task2.ChartGroupList;

import ui.pager.MenuPagerFragment;
import ui.pager.AbstractFragmentPagerAdapter;

import intake.IntakeTabsAdapter;

import app.fragments.BaseController;
import app.fragments.DetailController;

public class PelviLorActivity extends MenuPagerFragment {
  @Override
  public final void onListLoaded(final BatchTask task, final ChartGroupList list) {
    super.onListLoaded(task, list);
    // When the task reports it is not loading, the host activity is closed; otherwise the loaded
    // model's name becomes the title.
    if (!task.loading) {
      getHostActivity(true).finish();
    } else {
      if (list.size() > 0) {
        PelviLorViewModel model = (PelviLorViewModel) list.get(0);
        setTitle(model.nameField.getText());
      }
    }
  }

  @Override
  public final String getSubtitle() {
    // Assumes the controller is the PelviLorViewModel returned by createModel.
    PelviLorViewModel model = (PelviLorViewModel) getController();
    return model.nameField.getText();
  }

  /**
   * The result means the check passed: false blocks with a toast that lists every missing item,
   * true calls the base method and proceeds.
   */
  @Override
  public final boolean isReadOnly() {
    updateActivityToolbar();
    StringBuilder errorMsg = new StringBuilder();
    FragmentActivity ctx = getHostActivity(true);
    PelviLorViewModel model = (PelviLorViewModel) getController();
    ChartUtils.appendError(ctx, StringUtils.isEmpty(model.nameField.getText()), R.string.error_no_landano_picture_name, errorMsg);
    ChartUtils.appendError(ctx, model.getState().pictureId == null, R.string.error_no_landano_picture, errorMsg);
    // Each failed check appends a message; trimming leaves an empty string only when both checks
    // passed.
    String error = errorMsg.toString().trim();
    if (!TextUtils.isEmpty(error)) {
      Toast.makeText(ctx, error, Toast.LENGTH_LONG).show();
      return false;
    }
    super.isReadOnly();
    return true;
  }

  @Override
  public final void bindValues() {
    // Each page gets a reference to this screen before the base binding runs, so pages can reach
    // it during binding.
    List<androidx.fragment.app.Fragment> fragments = (List<androidx.fragment.app.Fragment>) getChildFragmentManager().getFragments();
    for (androidx.fragment.app.Fragment fragment : fragments) {
      if (fragment instanceof PelviLorBaseFragment) {
        ((PelviLorBaseFragment) fragment).controllerRef = this;
      }
    }
    super.bindValues();
  }

  @Override
  public final String getTitle() {
    return ChartUtils.LANDANO_PICTURE_TITLE;
  }

  @Override
  public final BaseController createModel() {
    // The model is scoped to the host activity, so repeated calls within that activity return the
    // same instance.
    DetailController model = (PelviLorViewModel) new ViewModelProvider((ViewModelStoreOwner) getHostActivity(true))
        .get(PelviLorViewModel.class);
    // A landano id in the arguments seeds secondaryChanges. Without the key it stays unset and
    // the save falls back to project id 0.
    final BaseBundle bundle = getArguments();
    if (bundle != null) {
      String key = ChartUtils.ARG_LANDANO_ID;
      if (bundle.containsKey(key)) {
        model.secondaryChanges.guard.setValue(bundle.getLong(key));
      }
    }
    return model;
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Records this screen's navigation id in App.dbVersion each time it resumes.
    App.dbVersion = R.id.nav_landano_picture;
  }

  @Override
  public final boolean isLoadFromParent() {
    return true;
  }

  @Override
  public final AbstractFragmentPagerAdapter createAdapter(androidx.fragment.app.FragmentManager fm) {
    // The tab adapter receives this screen's arguments and mode 1.
    return new IntakeTabsAdapter(getHostActivity(true), fm, getArguments(), this, 1);
  }

  @Override
  public final boolean takePhotoWithCamera() {
    return false;
  }
}
