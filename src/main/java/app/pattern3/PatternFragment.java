/*
 * Hosts the pages of one pattern step in a pager and builds the model they share. createModel
 * takes the PatternViewModel from the host activity's ViewModelStore and seeds secondaryChanges
 * with the pattern id from the arguments. bindValues sets itself as controllerRef on each
 * BasePatternFragment child before the base binding runs. When a list load finishes, the page
 * either closes, after a save, or takes its title from the loaded model.
 */
package app.pattern3;

import android.os.BaseBundle;
import androidx.lifecycle.ViewModelProvider;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelStoreOwner;

import app.fragments.BaseController;
import app.widgets.ChartUtils;
import app.widgets.LogUtils;
import app.task2.BatchTask;
import app.task2.ChartGroupList;
import artist.export.ExportPagerAdapter;
import ui.pager.AbstractFragmentPagerAdapter;
import ui.pager.MenuPagerFragment;

import de.mitalio.conligata.App;
import de.mitalio.conligata.R;

import java.util.List;

/**
 * Pager fragment for a single pattern step.
 */
public class PatternFragment extends MenuPagerFragment {

    @Override
    public final void onListLoaded(final BatchTask batchTask, final ChartGroupList list) {
        super.onListLoaded(batchTask, list);
        // After a save the page closes itself; otherwise the title comes
        // from the first loaded element, which is cast to PatternViewModel.
        if (!batchTask.loading) {
            getHostActivity(true).onBackPressed();
        } else if (list.size() > 0) {
            setTitle(((PatternViewModel) list.get(0)).nameField.getValue());
        }
    }

    @Override
    public final String getSubtitle() {
        // Unlike BasePatternFragment.getSubtitle there is no null check, so this needs a
        // controller that is a PatternViewModel.
        return ((PatternViewModel)getController()).nameField.getValue();
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void bindValues() {
        // Any failure while wiring the children is logged and swallowed, so super.bindValues below
        // still runs.
        final String TAG = logTag ;
        try {
            if (isAdded()) {
                List<Fragment> fragments = (List<Fragment>) getChildFragmentManager().getFragments();
                for (Fragment child : fragments) {
                    // Only BasePatternFragment children get this fragment as controllerRef; other
                    // child fragments are left untouched.
                    if (child instanceof BasePatternFragment) {
                        ((BasePatternFragment)child).controllerRef = this;
                    }
                }
            } else {
                LogUtils.logError(TAG, "Not attached!");
            }
        } catch (Throwable t) {
            LogUtils.logException(TAG, t);
        }
        super.bindValues();
    }
    
    @Override
    public final String getTitle() {
        return ChartUtils.TITLE;
    }

    @Override
    public final BaseController createModel() {
        BaseController result = null;
        // Because the store belongs to the host activity, every fragment of that activity that
        // asks for PatternViewModel gets this same instance and its state.
        PatternViewModel viewModel = (PatternViewModel) new ViewModelProvider((ViewModelStoreOwner) getHostActivity(true)).get(PatternViewModel.class);
        BaseBundle args = getArguments();
        if (args != null) {
            if (args.containsKey(ChartUtils.PATTERN_ID_KEY)) {
                // onSaveData reads secondaryChanges as the owning pattern id and refuses to save
                // while it is null. Without this argument, a new step has no pattern to attach to.
                viewModel.secondaryChanges.setValue(args.getLong(ChartUtils.PATTERN_ID_KEY));
            }
        }
        result = viewModel;
        return result;
    }

    @Override
    public final boolean takePhotoWithCamera() {
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on each resume, so the shared App field shows the pattern entry again after
        // returning from another screen.
        App.dbVersion = R.id.nav_pattern;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final AbstractFragmentPagerAdapter createAdapter(FragmentManager childFragmentManager) {
        return new ExportPagerAdapter(getHostActivity(true), childFragmentManager, getArguments(), this, 3);
    }

}
