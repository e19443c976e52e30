/*
 * Edits material usage in a fragment backed by a UsageViewModel controller. The help layout
 * depends on the view model's selected type. bindValues puts the view model into the binding and
 * forces a rebind. When the view is created, showKeyboard is called for the reservation and use
 * amount fields if the host activity is a BaseGuiActivity.
 */
package app.material2;

import app.fragments.BaseController;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import de.mitalio.conligata.R;
import de.mitalio.conligata.gui.activities.BaseGuiActivity;

import app.binding.BaseFormBinding;
import app.binding.KeyboardEditorBinding;

import app.usage.MaterialUsingEditBase;
import app.usage.UsageViewModel;

public final class MaterialUsageDialog extends MaterialUsingEditBase {

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_material_usage;
    }

    @Override
    public final int getHelpLayoutId() {
        // The types "mat", "mct" and "nwk" each have their own help layout. A null type, any other
        // type, or a controller that is not a UsageViewModel all fall back to the generic help
        // layout.
        final BaseController c = getController();
        if (c instanceof UsageViewModel) {
            final String type = (String) ((UsageViewModel) c).selectedType.getValue();
            if (type != null) {
                switch (type) {
                    case "mat":
                        return R.layout.dlg_hlp_material_usage_text_mat;
                    case "mct":
                        return R.layout.dlg_hlp_material_usage_text_mct;
                    case "nwk":
                        return R.layout.dlg_hlp_material_usage_text_nwk;
                    default:
                        break;
                }
            }
        }
        return R.layout.dlg_hlp_material_usage_text;
    }

    @Override
    public final void bindValues() {
        super.bindValues();
        final ViewDataBinding b = binding;
        final BaseController c = getController();
        // Binding happens only when both the binding and the controller exist. The casts assume a
        // KeyboardEditorBinding and a UsageViewModel, and any other type throws
        // ClassCastException.
        if (b != null && c != null) {
            final BaseFormBinding form = (BaseFormBinding) b;
            final UsageViewModel vm = (UsageViewModel) c;
            final KeyboardEditorBinding impl = (KeyboardEditorBinding) form;
            impl.viewModel = vm;
            // The dirty-flag bit is set while holding the binding's lock. notifyPropertyChanged
            // and requestRebind then make the binding re-read the new view model.
            synchronized (impl) {
                impl.mDirtyFlags |= 0x100000L;
            }
            impl.notifyPropertyChanged(8);
            impl.requestRebind();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final FragmentActivity aa = getActivity();
        // Any other host activity skips the keyboard calls.
        if (aa instanceof BaseGuiActivity) {
            final BaseGuiActivity a = (BaseGuiActivity) aa;
            a.showKeyboard(2, R.id.edtReservationAmount);
            a.showKeyboard(2, R.id.edtUseAmount);
        }
    }
}
