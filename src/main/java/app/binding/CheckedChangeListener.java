package app.binding;

import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.MutableLiveData;

import app.legend3.LegendEditViewModel;

/**
 * One listener class serves two check boxes of a NameTextOptionsBinding or two radio buttons of a
 * DetailsBinding. caseIndex picks which one is read and which LiveData receives its state.
 */
public final class CheckedChangeListener implements InverseBindingListener {
    public final int caseIndex;
    public final ItemInfoBinding binding;

    public CheckedChangeListener(ItemInfoBinding binding, int caseIndex) {
        this.caseIndex = caseIndex;
        this.binding = binding;
    }

    @Override
    public final void onChange() {
        int caseIndex = this.caseIndex;
        ItemInfoBinding binding = this.binding;
        // Case 0 copies nameOptionA into isEnabled. Every other index copies textOptionC into
        // showProgress, so an unexpected index still writes showProgress.
        switch (caseIndex) {
            case 0: {
                boolean checked = binding instanceof DetailsBinding ? ((DetailsBinding) binding).radio1.isChecked()
                        : ((NameTextOptionsBinding) binding).nameOptionA.isChecked();
                LegendEditViewModel viewModel = binding.viewModel;
                // With no view model or no LiveData, the change is dropped without notice.
                if (viewModel != null) {
                    MutableLiveData enabled = viewModel.isEnabled;
                    if (enabled != null) {
                        enabled.setValue(checked);
                    }
                }
                return;
            }
            default: {
                boolean checked = binding instanceof DetailsBinding ? ((DetailsBinding) binding).radio6.isChecked()
                        : ((NameTextOptionsBinding) binding).textOptionC.isChecked();
                LegendEditViewModel viewModel = binding.viewModel;
                if (viewModel != null) {
                    MutableLiveData showProgress = viewModel.showProgress;
                    if (showProgress != null) {
                        showProgress.setValue(checked);
                    }
                }
                return;
            }
        }
    }
}
