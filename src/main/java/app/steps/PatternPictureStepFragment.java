/*
 * Step fragment that supplies its layout and help layout, puts the PatternViewModel controller
 * into its OptionsBinding, and always reports new mode.
 */
package app.steps;

import androidx.databinding.ViewDataBinding;

import de.mitalio.conligata.R;

import app.binding.OptionsBinding;

import app.pattern3.BasePatternFragment;
import app.pattern3.PatternViewModel;

import app.fragments.BaseController;

public final class PatternPictureStepFragment extends BasePatternFragment {


    @Override
    public int getLayoutId() {
        return R.layout.fragment_pattern_step_picture;
    }

    @Override
    public int getHelpLayoutId() {
        return R.layout.dlg_hlp_pattern_step_cover;
    }

    /**
     * Runs only when both binding and controller are present. It sets viewModel, raises pending
     * flag bit 0x100 under the binding's lock, notifies property id 11, and requests a rebind.
     */
    @Override
    public void bindValues() {
        super.bindValues();

        ViewDataBinding v = binding;
        BaseController vm = getController();

        if (v != null && vm != null) {
            // set the view model variable of the binding
            OptionsBinding binding = (OptionsBinding) v;
            binding.viewModel = (PatternViewModel) vm;
            synchronized (binding) {
                binding.pendingFlags |= 0x100L;
            }
            binding.notifyPropertyChanged(11);
            binding.requestRebind();
        }
    }

    @Override
    public boolean isNewMode() {
        return true;
    }

}
