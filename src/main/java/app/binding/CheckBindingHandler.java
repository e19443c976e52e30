/*
 * Copies a check box state from a MirrorSymbolsBinding into its ChartCopyViewModel when data
 * binding reports an inverse change. The index fixed at construction picks the pair: 0 writes
 * mirrorCheckBox into copyEnabledLive, and any other value writes checkBox5 into flagLineTopLive.
 * The box is read first, and nothing is written if the view model or the target LiveData is null.
 */
package app.binding;

import app.chart.copy.ChartCopyViewModel;
import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.MutableLiveData;

public final class CheckBindingHandler implements InverseBindingListener {
    /**
     * Only 0 is special; 1, 2 or -1 all take the flagLineTopLive branch.
     */
    public final int index;

    public final MirrorSymbolsBinding owner;

    public CheckBindingHandler(MirrorSymbolsBinding holder, int index) {
        this.index = index;
        owner = holder;
    }

    @Override
    public final void onChange() {
        switch (index) {
            case 0:
                boolean isChecked = owner.mirrorCheckBox.isChecked();
                ChartCopyViewModel chartCopyViewModel = owner.viewModel;
                if (chartCopyViewModel != null) {
                    MutableLiveData<Boolean> mutableLiveData = chartCopyViewModel.copyEnabledLive;
                    if (mutableLiveData != null) {
                        Boolean valueOf = Boolean.valueOf(isChecked);
                        // LiveData.setValue must be called on the main thread.
                        mutableLiveData.setValue(valueOf);
                        return;
                    }
                    return;
                }
                break;
            default:
                boolean isChecked2 = owner.checkBox5.isChecked();
                ChartCopyViewModel chartCopyViewModel2 = owner.viewModel;
                if (chartCopyViewModel2 != null) {
                    MutableLiveData<Boolean> mutableLiveData2 = chartCopyViewModel2.flagLineTopLive;
                    if (mutableLiveData2 != null) {
                        Boolean valueOf2 = Boolean.valueOf(isChecked2);
                        mutableLiveData2.setValue(valueOf2);
                        return;
                    }
                    return;
                }
                break;
        }
    }
}
