/*
 * Copies a view value from a MirrorSymbolsBinding into its ChartCopyViewModel when data binding
 * reports an inverse change. The index fixed at construction picks the pair: 0 writes the
 * symbolText text into copyModeLive, 1 writes checkBox4 into flagLineBottomLive, and any other
 * value writes checkBox9 into flagYS21PCLive. The view is read first; nothing is written if the
 * view model or the target LiveData is null.
 */
package app.binding;

import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.MutableLiveData;
import app.chart.copy.ChartCopyViewModel;
import app.binding.adapters.BindingAdapters;

public final class ToggleListener implements InverseBindingListener {
    /**
     * Values other than 0 and 1, such as 2 or -1, all select the flagYS21PCLive branch.
     */
    public final int index;

    public final MirrorSymbolsBinding owner;

    public ToggleListener(MirrorSymbolsBinding holder, int index) {
        this.index = index;
        owner = holder;
    }

    @Override
    public final void onChange() {
        switch (index) {
            case 0:
                String symbolText = BindingAdapters.getText(owner.symbolText);
                ChartCopyViewModel copyViewModel10 = owner.viewModel;
                if (copyViewModel10 != null) {
                    MutableLiveData<String> mutableLiveData10 = copyViewModel10.copyModeLive;
                    if (mutableLiveData10 != null) {
                        mutableLiveData10.setValue(symbolText);
                        break;
                    }
                }
                break;
            case 1:
                boolean checked = owner.checkBox4.isChecked();
                ChartCopyViewModel copyViewModel = owner.viewModel;
                if (copyViewModel != null) {
                    MutableLiveData<Boolean> mutableLiveData = copyViewModel.flagLineBottomLive;
                    if (mutableLiveData != null) {
                        Boolean valueOf = Boolean.valueOf(checked);
                        // LiveData.setValue dispatches to observers synchronously and must run on
                        // the main thread.
                        mutableLiveData.setValue(valueOf);
                        break;
                    }
                }
                break;
            default:
                boolean checked2 = owner.checkBox9.isChecked();
                ChartCopyViewModel copyViewModel2 = owner.viewModel;
                if (copyViewModel2 != null) {
                    MutableLiveData<Boolean> mutableLiveData2 = copyViewModel2.flagYS21PCLive;
                    if (mutableLiveData2 != null) {
                        Boolean valueOf = Boolean.valueOf(checked2);
                        mutableLiveData2.setValue(valueOf);
                        break;
                    }
                }
                break;
        }
    }
}
