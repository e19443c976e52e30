package app.productcode.scan;

import androidx.databinding.ViewDataBinding;

import app.binding.ProductItemBinding;
import app.fragments.BaseController;
import app.productcode.ProductCodeFragmentBase;
import app.productcode.ProductCodeViewModel;
import de.mitalio.conligata.R;

/**
 * The product code page: the code, its picture, manufacturer and number, bound to the
 * ProductCodeViewModel of the host.
 */
public final class ProductCodeScanFragment extends ProductCodeFragmentBase {

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_material_code;
    }

    @Override
    public final int getHelpLayoutId() {
        return R.layout.dlg_hlp_material_codes_list;
    }

    @Override
    public final void bindValues() {
        super.bindValues();
        final ViewDataBinding b = binding;
        final BaseController c = getController();
        // Nothing is bound until both the binding and the controller exist.
        if (b != null && c != null) {
            ((ProductItemBinding) b).setViewModel((ProductCodeViewModel) c);
        }
    }
}
