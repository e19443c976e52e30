package app.pattern3;

import android.os.BaseBundle;
import android.support.v4.media.session.h_2;

import androidx.fragment.app.b_2;
import androidx.fragment.app.d_2;
import androidx.lifecycle.h1_2;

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
        // When the task was run without progress the page closes itself; otherwise the title comes
        // from the first loaded element, which is cast to PatternViewModel.
        if (!batchTask.showProgress) {
            getHostActivity(true).onBackPressed();
        } else if (list.size() > 0) {
            setTitle(((PatternViewModel) list.get(0)).nameField.getValue());
        }
    }

    @Override
    public final String getSubtitle() {
        return ((PatternViewModel)getController()).nameField.getValue();
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void bindValues() {
        final String TAG = logTag ;
        try {
            if (isAttached) {
                // Points every BasePatternFragment child back at this pager through controllerRef;
                // other child types are left alone.
                List<b_2> fragments = (List<b_2>) K().c.x();
                for (b_2 child : fragments) {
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
        PatternViewModel viewModel = (PatternViewModel) new h_2((h1_2) getHostActivity(true)).k(PatternViewModel.class);
        BaseBundle args = arguments;
        // The pattern id is copied only when the key is present; without it the view model keeps
        // its current patternId.
        if (args != null) {
            if (args.containsKey(ChartUtils.PATTERN_ID_KEY)) {
                viewModel.patternId.k(args.getLong(ChartUtils.PATTERN_ID_KEY));
            }
        }
        result = viewModel;
        return result;
    }

    @Override
    public final boolean takePhotoWithCamera() {
        // Always false, so this pager never offers the camera.
        return false;
    }

    @Override
    public final void n0() {
        R0 = true;
        App.dbVersion = R.id.nav_pattern;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final AbstractFragmentPagerAdapter createAdapter(d_2 childFragmentManager) {
        return new ExportPagerAdapter(getHostActivity(true), childFragmentManager, arguments, this, 3);
    }

}
