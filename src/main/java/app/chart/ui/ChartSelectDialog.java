/*
 * Shows a selectable list of charts as a dialog and hands the chosen chart back to the fragment
 * that opened it. The list adapter is normally assigned from outside; after recreation it is
 * rebuilt from the items saved in onSaveInstanceState under ChartUtils.KEY_ITEMS, and onCreateView
 * reads them back under the same key. A click on a row writes that chart's id, uuid and
 * description into the target step fragment's PatternViewModel and then dismisses the dialog.
 */
package app.chart.ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.backup.SelectDialogAdapter;
import app.listfragment.BaseListFragment;
import app.pattern3.PatternViewModel;
import app.steps.PatternChartStepFragment;
import app.widgets.ChartUtils;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.dialogs.charts.select.SelectChartDialogAdapterItem;
import de.mitalio.conligata.gui.lists.BaseListAdapterItem;

import java.util.AbstractCollection;
import java.util.Arrays;

public final class ChartSelectDialog extends BaseListFragment {


    //<editor-fold desc="members">
    public SelectDialogAdapter adapter = null;
    //</editor-fold>

    //<editor-fold desc="overrides">
    @Override
    public int getContentLayoutId() {
        return R.layout.dlg_list_select;
    }

    @Override
    public int getTitleResId() {
        return R.string.action_chart_select;
    }

    @Override
    public int getSpanCountResId() {
        return R.integer.view_columns_chart_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);
        // Restores only after recreation, and only when no adapter is already set and the saved
        // state actually holds the item array.
        if (adapter == null && savedInstanceState != null && savedInstanceState.containsKey(ChartUtils.KEY_ITEMS)) {
            Parcelable[] parcels = savedInstanceState.getParcelableArray(ChartUtils.KEY_ITEMS);
            // getParcelableArray returns a Parcelable[], so the elements are copied into a
            // correctly typed array before being added to the list.
            SelectChartDialogAdapterItem[] items = parcels == null ? null : Arrays.copyOf(parcels, parcels.length, SelectChartDialogAdapterItem[].class);
            if (items != null) {
                ChartItemList itemList = new ChartItemList();
                itemList.addAll(Arrays.asList(items));
                // This fragment serves as both the owning fragment and the click listener, so row
                // clicks come back to onClick below.
                adapter = new SelectDialogAdapter(requireHostActivity(), this, this, 1);
                adapter.setItems(itemList);
            }
        }
        // Runs on every view creation; if no adapter was supplied and nothing was restored, the
        // RecyclerView is given null.
        recyclerView.setAdapter(adapter);
        return result;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A copy is iterated, and every element must be a SelectChartDialogAdapterItem, because
        // each one is cast before it goes into the parcelable array.
        AbstractCollection<BaseListAdapterItem> list = adapter.copyItems();
        SelectChartDialogAdapterItem[] items = new SelectChartDialogAdapterItem[list.size()];
        int i = 0;
        for (BaseListAdapterItem listAdapterItem : list) {
            items[i++] = (SelectChartDialogAdapterItem) listAdapterItem;
        }
        outState.putParcelableArray(ChartUtils.KEY_ITEMS, items);
    }

    @Override
    public void onClick(View view) {
        // getChildAdapterPosition gives -1 for a view without a position, so the lower bound
        // filters that out along with any index past the list end.
        int position = recyclerView.getChildAdapterPosition(view);
        if (position >= 0 && position < adapter.copyItems().size()) {
            Fragment target = getTargetFragment();
            // Only a PatternChartStepFragment target receives the selection; for any other target
            // the dialog simply closes.
            if (target instanceof PatternChartStepFragment) {
                SelectChartDialogAdapterItem item = (SelectChartDialogAdapterItem) adapter.getItem(position);
                PatternChartStepFragment stepFragment = (PatternChartStepFragment) target;
                PatternViewModel viewModel = (PatternViewModel) stepFragment.getController();
                if (viewModel != null) {
                    viewModel.chartId.setValue(item.itemId);
                    viewModel.chartUuid.setValue(item.uuid);
                    // The item's description is what gets stored as the chart thumbnail value.
                    viewModel.chartThumbnail.setValue(item.description);
                }
            }
            dismiss();
        }
    }
    //</editor-fold>


}
