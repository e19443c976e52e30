/*
 * Fragment page that edits a brand's legal notice text. Like the contact page, it supplies its
 * layout ids, sets a subtitle when visible, binds the view model into the generated binding and
 * sets up one edit field. Unlike that page, it sets the screen title once from the brand name's
 * current value instead of observing it.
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
import app.binding.SearchBarBinding;

public final class BrandLegalNoticeFragment extends ArtistBaseFragment {
    @Override
    public final void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // The subtitle changes only on becoming visible, never on being hidden.
        if (visible) {
            this.setSubTitleRes(R.string.lbl_legal_info);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_brand_legal_notice;
    }

    @Override
    public final int getHelpLayoutId() {
        return R.layout.dlg_hlp_brand_legal_notice;
    }

    @Override
    public final void bindValues() {
        super.bindValues();
        ViewDataBinding binding = this.binding;
        BaseController controller = this.getController();
        // If either the binding or the controller is missing, the view model is not bound and the
        // title is not set.
        if (binding != null && controller != null) {
            CardEditTextBinding b = (CardEditTextBinding)binding;
            ArtistViewModel vm = (ArtistViewModel)controller;
            // Hand the view model to the binding, mark it dirty and rebind.
            SearchBarBinding impl = (SearchBarBinding) b;
            impl.viewModel = vm;
            synchronized (impl) {
                impl.dirtyFlags |= 2L;
            }
            impl.notifyPropertyChanged(1);
            impl.requestRebind();
            // getValue reads the brand name once, so later changes do not update the title here; a
            // null value is passed to setTitle as is.
            this.setTitle(vm.brandName.getValue());
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int i = R.id.edtLegalNotice;
        this.setupEditText(this.rootView, i);
    }
}
