/*
 * Step fragment that supplies its layout and help layout and binds the PatternViewModel controller
 * into its TextFieldBinding. After the view is created, it passes the name and description fields
 * to setupEditText.
 */
package app.steps;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import de.mitalio.conligata.R;

import app.binding.TextFieldBinding;

import app.pattern3.BasePatternFragment;
import app.pattern3.PatternViewModel;

import app.fragments.BaseController;

/**
 * Für jeden Musterschritt
 */
public final class PatternTextStepFragment extends BasePatternFragment {


    @Override
    public int getLayoutId() {
        return R.layout.fragment_pattern_step;
    }


    @Override
    public int getHelpLayoutId() {
        return R.layout.dlg_hlp_step_text;
    }

    /**
     * Runs only when both binding and controller are present; otherwise nothing changes. It sets
     * viewModel, marks dirty bit 8 under the binding's lock, notifies property id 12, and requests
     * a rebind.
     */
    @Override
    public void bindValues() {
        super.bindValues();

        ViewDataBinding v = binding;
        BaseController vm = getController();

        if (v != null && vm != null) {
            // set the view model variable of the binding
            TextFieldBinding binding = (TextFieldBinding) v;
            binding.viewModel = (PatternViewModel) vm;
            synchronized (binding) {
                binding.dirtyFlags |= 8L;
            }
            binding.notifyPropertyChanged(12);
            binding.requestRebind();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Finds both fields through rootView from the base class, not through the view argument.
        View v = rootView;
        setupEditText(v, R.id.edtName);
        setupEditText(v, R.id.edtDescription);
    }
}
