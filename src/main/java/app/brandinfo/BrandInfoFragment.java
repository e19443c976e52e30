/*
 * Fragment page that edits a brand's contact details. It gives the ArtistBaseFragment base its
 * layout and help layout, and sets the subtitle when the page becomes visible. In bindValues it
 * hands the controller, cast to ArtistViewModel, to the generated binding and starts observing
 * brandName. onViewCreated then prepares five edit fields through setupEditText.
 */
package app.brandinfo;

import android.os.Bundle;
import android.view.View;

import artist.export.ArtistBaseFragment;
import artist.export.ArtistViewModel;

import app.camera.ObserverDispatcher;
import app.fragments.BaseController;

import androidx.databinding.ViewDataBinding;

import de.mitalio.conligata.R;

import app.binding.BaseEditBinding;
import app.binding.ContactInfoBinding;

public final class BrandInfoFragment extends ArtistBaseFragment {
    @Override
    public final void setUserVisibleHint(boolean visible) {
        // The base call runs first; the subtitle is set only when the page turns visible, and
        // hiding it leaves the subtitle unchanged.
        super.setUserVisibleHint(visible);
        if (visible) {
            setSubTitleRes(R.string.lbl_brand_info);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_brand_info;
    }

    @Override
    public final int getHelpLayoutId() {
        return R.layout.dlg_hlp_brand_info;
    }

    @Override
    public final void bindValues() {
        super.bindValues();

        ViewDataBinding binding = this.binding;
        BaseController controller = this.getController();
        // Either the binding or the controller can still be null here; then nothing is bound and
        // no observer is registered.
        if (binding != null && controller != null) {
            BaseEditBinding b = (BaseEditBinding)binding;
            ArtistViewModel vm = (ArtistViewModel)controller;

            // Hand the view model to the binding, mark it dirty and rebind.
            ContactInfoBinding impl = (ContactInfoBinding) b;
            impl.viewModel = vm;
            // The dirty bit is set while holding the binding's monitor and before requestRebind,
            // so the rebind that is scheduled sees it.
            synchronized (impl) {
                impl.dirtyFlags |= 0x20L;
            }
            impl.notifyPropertyChanged(1);
            impl.requestRebind();
            // The observer is tied to the view lifecycle owner, so it is removed when the
            // fragment's view is destroyed rather than when the fragment itself is.
            vm.brandName.observe(this.getViewLifecycleOwner(), new ObserverDispatcher(1, this));
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The base class handles the view first; each of the five edit fields is then set up the
        // same way against rootView.
        super.onViewCreated(view, savedInstanceState);
        int i = R.id.edtBrandName;
        this.setupEditText(this.rootView, i);
        i = R.id.edtHomepage;
        this.setupEditText(this.rootView, i);
        i = R.id.edtEMail;
        this.setupEditText(this.rootView, i);
        i = R.id.edtMobileNumber;
        this.setupEditText(this.rootView, i);
        i = R.id.edtPhoneNumber;
        this.setupEditText(this.rootView, i);
    }
}
