/*
 * Shows a chart's list entries in a draggable list through a LegendAdapter. Entries are deleted
 * with DataRemovalTask and reloaded with ChartTextsLoader. collapseSearch starts the load for the
 * saved chart id, and the loader calls back onChartDataLoaded, which fills the adapter and
 * refreshes the empty view. onActivityResult with request code 16 runs the same reload, and
 * onRefreshStart opens EditChartStepActivity for the saved id.
 */
package brivotix;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.ads2.CodecUtils;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseActivity;
import de.mitalio.conligata.gui.activities.BaseGuiActivity;
import de.mitalio.conligata.gui.charts.data.texts.data.EditChartStepActivity;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;
import de.mitalio.conligata.gui.lists.BaseTextListAdapterItem;

import app.fragments.ClickableListFragment;

import app.ui2.ActivityHost;

import java.util.HashMap;

import app.ui.legend.LegendAdapter;

import listadapter.ItemListAdapter;

import app.task2.ChartDataCallback;
import app.task2.ChartTextsLoader;
import app.task2.DataRemovalTask;
import app.task2.IdNamePair;

public final class BrivoTixListFragment extends ClickableListFragment implements ChartDataCallback {

    @Override
    public final ItemListAdapter createAdapter() {
        return new LegendAdapter(getHostActivity(true), this, this, 1);
    }

    @Override
    public final boolean canDeleteItem(BaseListAdapterItem adapterItem) {
        // Starts the removal in the background and reports true at once, without waiting for the
        // task's outcome. The item must be a BaseTextListAdapterItem because its text goes into
        // the IdNamePair. The task gets 0 where SoltaNoListFragment passes 1.
        final BaseActivity activity = (BaseActivity) getHostActivity(true);
        final DataRemovalTask task = new DataRemovalTask(activity, this, 0);
        task.execute(new IdNamePair[]{new IdNamePair(adapterItem.itemId,
                ((BaseTextListAdapterItem) adapterItem).getText())});
        return true;
    }

    @Override
    public final int getTitleRes() {
        return R.string.info_remove_text;
    }

    @Override
    public final int getEmptyMessageRes() {
        return R.string.info_empty_working_step_list;
    }

    @Override
    public final boolean isDragEnabled() {
        return true;
    }

    @Override
    public final int getHelpLayoutId() {
        return R.layout.dlg_hlp_chart_steps_list;
    }

    @Override
    public final String getItemTitle(final BaseListAdapterItem adapterItem) {
        // Fills the confirmation string with the item's text, then strips HTML markup from the
        // formatted result.
        return CodecUtils.stripHtml(getString(R.string.query_remove_text, ((BaseTextListAdapterItem) adapterItem).getText()));
    }

    @Override
    public final void onRefreshStart() {
        // Does nothing unless the host is a BaseActivity. It passes null where ChartStepClickItem
        // passes its value, with the saved id as the last argument.
        final FragmentActivity activity = getHostActivity(true);
        if (activity instanceof BaseActivity) {
            EditChartStepActivity.edit((BaseActivity) activity, this, null, getSavedId());
        }
    }

    @Override
    public final void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);

        // The subtitle is set only when the list becomes visible, while the FAB call below runs
        // for both states.
        if (visible) {
            setSubTitleRes(R.string.lbl_working_steps);
        }
        // The visibility flag reaches setFabFragment only when the host implements ActivityHost,
        // for both shown and hidden states.
        FragmentActivity hostActivity = getHostActivity(true);
        if (hostActivity instanceof ActivityHost) {
            ((BaseGuiActivity) hostActivity).setFabFragment(this, visible);
        }
    }

    @Override
    public final void collapseSearch(boolean inputReset) {
        super.collapseSearch(inputReset);
        // Without a saved chart id no load starts, and the adapter keeps its current items.
        Long chartId = getSavedId();
        if (null != chartId) {
            new ChartTextsLoader((BaseActivity) getHostActivity(true),
                    0, this).execute(new Long[]{chartId});
        }
    }

    @Override
    public final void onChartDataLoaded(ChartStepItem listItem, HashMap mapping) {
        // The mapping argument is not used. The loaded list replaces the adapter's items before
        // the empty view is updated to match.
        getAdapter().setItems(listItem);
        updateEmptyViewVisibility();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // request code 16 reloads the list
        if (requestCode == 16) {
            collapseSearch(false);
        }

    }

    @Override
    public final int getListId() {
        // SoltaNoListFragment returns the same value, 2.
        return 2;
    }

}
