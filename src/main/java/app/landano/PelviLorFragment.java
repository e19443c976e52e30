package app.landano;

import app.fragments.BaseController;

import androidx.databinding.ViewDataBinding;

import de.mitalio.conligata.R;

import app.binding.ImageBinding;
import app.binding.ImageScrollBinding;

import pelvilor.PelviLorBaseFragment;
import pelvilor.PelviLorViewModel;

/** Fragment for editing a landano picture */
public final class PelviLorFragment extends PelviLorBaseFragment
{

    @Override
    public final void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // The toolbar is refreshed only when the fragment becomes visible, not when it is hidden.
        if (visible) {
            updateActivityToolbar();
        }
    }

    /** @return {@code R.layout.fragment_landano_picture} */
    @Override
    public final int getLayoutId() { return R.layout.fragment_landano_picture; }

    /** @return {@code R.layout.dlg_hlp_landano_picture} */
    @Override
    public final int getHelpLayoutId() { return R.layout.dlg_hlp_landano_picture; }    

    /** Sets the view model on the binding and requests a rebind */
    @Override
    public final void bindValues()
    {
        super.bindValues();
        ViewDataBinding binding = this.binding;
        BaseController vm = getController();
        // Nothing is bound until both the binding and the controller exist.
        if ((binding == null) || (vm == null)) {
            return;
        }
        // now the binding
        ImageBinding imageBinding = (ImageBinding) binding;
        PelviLorViewModel viewModel = (PelviLorViewModel) vm;
        // The binding must be an ImageScrollBinding and the controller a
        // PelviLorViewModel, or the casts throw.
        ImageScrollBinding bindingImpl = (ImageScrollBinding) imageBinding;
        bindingImpl.viewModel = viewModel;
        synchronized (bindingImpl) {
            // Sets the dirty bit while holding the binding's monitor, so writers that lock the
            // same object cannot lose the update.
            bindingImpl.dirtyFlags |= 2L;
        }
        // Called only after the view model is assigned and the dirty bit is set.
        bindingImpl.notifyPropertyChanged(10);
        bindingImpl.requestRebind();
    }

    /**
     * @return {@code true}
     */
    @Override
    public final boolean isNewMode() { return true; }

    @Override
    public final boolean isLoadFromParent() { return false; }
}
