package app.landano;

import app.fragments.BaseController;

import androidx.databinding.ViewDataBinding;

import de.mitalio.conligata.R;

import app.binding.EditFieldBinding;
import app.binding.EditPairBinding;

import pelvilor.PelviLorBaseFragment;
import pelvilor.PelviLorViewModel;

/**
 * Text page of the landano picture editor. It binds the same way as the picture page but sets a
 * different dirty bit.
 */
public final class PelviLorTextFragment extends PelviLorBaseFragment
{
    /** @return {@code R.layout.fragment_landano_picture_text} */
    @Override
    public final int getLayoutId() { return R.layout.fragment_landano_picture_text; }

    /** @return {@code R.layout.dlg_hlp_landano_picture_text} */
    @Override
    public final int getHelpLayoutId() { return R.layout.dlg_hlp_landano_picture_text; }    

    /** Sets the view model on the binding and requests a rebind */
    @Override
    public final void bindValues()
    {
        super.bindValues();
        ViewDataBinding binding = this.binding;
        BaseController vm = getController();
        if ((binding == null) || (vm == null)) {
            return;
        }
        // now the binding
        EditPairBinding textBinding = (EditPairBinding) binding;
        PelviLorViewModel viewModel = (PelviLorViewModel) vm;
        // The binding must be an EditFieldBinding, or the cast throws.
        EditFieldBinding bindingImpl = (EditFieldBinding) textBinding;
        bindingImpl.viewModel = viewModel;
        synchronized (bindingImpl) {
            // Bit 4 belongs to this binding class. The picture page sets bit 2 on its own binding.
            bindingImpl.dirtyFlags |= 4L;
        }
        bindingImpl.notifyPropertyChanged(10);
        bindingImpl.requestRebind();
    }
}
