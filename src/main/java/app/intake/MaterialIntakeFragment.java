/*
 * Intake screen fragment that always runs in new mode and supplies its help and content layouts.
 * It puts its controller into the data binding as the view model, and once the view exists it asks
 * the hosting activity to show the keyboard for the price and amount fields. bindValues does
 * nothing beyond the super call unless both binding and controller are non-null.
 */
package app.intake;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import app.binding.ExpenseEntryBinding;
import app.fragments.BaseController;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseGuiActivity;

import intake.BaseIntakeFragment;
import intake.IntakeViewModel;

public final class MaterialIntakeFragment extends BaseIntakeFragment {

    @Override
    public final int getHelpLayoutId() {
        return R.layout.dlg_hlp_material_intake_text;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_material_intake;
    }

    @Override
    public final boolean isNewMode() {
        // Constant true for every instance of this fragment.
        return true;
    }

    @Override
    public final void bindValues() {
        super.bindValues();
        final ViewDataBinding dataBinding = binding;
        final BaseController controller = getController();
        if (dataBinding != null && controller != null) {
            // The controller must be an IntakeViewModel and the binding an ExpenseEntryBinding, or
            // these casts throw ClassCastException.
            final IntakeViewModel viewModel = (IntakeViewModel) controller;
            final ExpenseEntryBinding binding = (ExpenseEntryBinding) dataBinding;
            binding.viewModel = viewModel;
            // The dirty bit is set under the binding's own lock, and only then are
            // notifyPropertyChanged(7) and requestRebind() called. Keep this order.
            synchronized (binding) {
                binding.dirtyFlags |= 0x800L;
            }
            binding.notifyPropertyChanged(7);
            binding.requestRebind();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        final FragmentActivity activity = getActivity();
        // Keyboard requests are made only when the host is a BaseGuiActivity; with any other host,
        // or none, nothing is shown. Price is requested before amount.
        if (activity instanceof BaseGuiActivity) {
            final BaseGuiActivity gui = (BaseGuiActivity) activity;
            gui.showKeyboard(3, R.id.edtPrice);
            gui.showKeyboard(2, R.id.edtAmount);
        }
    }
}
