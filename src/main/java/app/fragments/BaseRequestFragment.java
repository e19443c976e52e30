/*
 * Links an editor to a pager adapter. After a run that is not loading, it selects the page for
 * getRequestCode. When hidden, it clears the host's fab fragment. The edit menu shows for every
 * subclass except ChartTextMainFragment.
 */
package app.fragments;

import androidx.fragment.app.FragmentActivity;

import de.mitalio.conligata.gui.activities.BaseGuiActivity;

import app.task2.ChartGroupList;
import app.task2.BatchTask;
import app.ui2.ActivityHost;
import ui.charttext.ChartTextMainFragment;
import ui.pager.AbstractFragmentPagerAdapter;

public abstract class BaseRequestFragment extends BaseNameEditFragment {

    /**
     * Public and may stay null; when it is null, no page is selected.
     */
    public AbstractFragmentPagerAdapter requestHandler;

    @Override
    public void onListLoaded(final BatchTask task, final ChartGroupList result) {
        super.onListLoaded(task, result);
        // The pager switches to this fragment's request-code page only after a save.
        // Without an adapter nothing happens.
        if (!task.loading && requestHandler != null) {
            requestHandler.selectPage(getRequestCode(), (byte) 0, null);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            FragmentActivity activity = getHostActivity(true);
            // Only a host that is an ActivityHost gets cleared. The call goes through
            // BaseGuiActivity, so such a host must also be one.
            if (activity instanceof ActivityHost)
                ((BaseGuiActivity) activity).setFabFragment(null, false);
        }
    }

    @Override
    public boolean shouldShowEditMenu() {
        return !(this instanceof ChartTextMainFragment);
    }

    public abstract int getRequestCode();

}
