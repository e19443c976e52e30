/*
 * Fragment page that edits a brand's masthead text. It follows the same sequence as the other
 * brand pages: layout ids, subtitle on visibility, view model bound into the generated binding,
 * and the title set once from the current brand name. onViewCreated prepares the single masthead
 * field.
 */
package app.brandinfo;

import android.os.Bundle;
import android.view.View;

import artist.export.ArtistBaseFragment;
import artist.export.ArtistViewModel;

import app.fragments.BaseController;

import androidx.databinding.ViewDataBinding;

import de.mitalio.conligata.R;

import app.binding.CardEditTextBinding;
import app.binding.BrandMastheadModelImpl;

public final class BrandMastheadFragment extends ArtistBaseFragment {
    @Override
    public final void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // The subtitle is set only when the page turns visible.
        if (visible) {
            setSubTitleRes(R.string.lbl_masthead);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_brand_masthead;
    }

    @Override
    public final int getHelpLayoutId() {
        return R.layout.dlg_hlp_brand_masthead;
    }

    @Override
    public final void bindValues() {
        super.bindValues();
        ViewDataBinding binding = this.binding;
        BaseController controller = this.getController();
        if (binding != null && controller != null) {
            CardEditTextBinding b = (CardEditTextBinding) binding;
            ArtistViewModel vm = (ArtistViewModel)controller;

            // Hand the view model to the binding, mark it dirty and rebind.
            BrandMastheadModelImpl impl = (BrandMastheadModelImpl) b;
            impl.viewModel = vm;
            synchronized (impl) {
                impl.dirtyFlags |= 2L;
            }
            impl.notifyPropertyChanged(1);
            impl.requestRebind();
            // The title takes the brand name's value at bind time and is not refreshed when the
            // name changes later.
            setTitle(vm.brandName.getValue());
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupEditText(this.rootView, R.id.edtMasthead);
    }
}
