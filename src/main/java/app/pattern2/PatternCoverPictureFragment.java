/*
 * A pattern editing page for the cover picture always reports new mode and binds a
 * PatternPictureViewModel into its layout binding. bindValues first runs the base binding. When
 * both the binding and the controller exist, it stores the view model on the binding, sets dirty
 * bit 0x100 under the binding's lock, notifies property 11 and requests a rebind. Becoming visible
 * sets the cover picture subtitle.
 */
package app.pattern2;

import app.fragments.BaseController;

import app.binding.ImageEditBinding;
import app.binding.RadioGroupBinding;

import app.pattern.viewmodel.PatternNameFragmentBase;
import app.pattern.viewmodel.PatternPictureViewModel;

import androidx.databinding.ViewDataBinding;

import de.mitalio.conligata.R;

public final class PatternCoverPictureFragment extends PatternNameFragmentBase
{
    @Override
    public final boolean isNewMode()
    {
        return true;
    }

    @Override
    public final void bindValues()
    {
        super.bindValues();

        final ViewDataBinding binding = this.binding;
        final BaseController controller = this.getController();

        if ((binding != null) && (controller != null))
        {
            // Assumes a RadioGroupBinding binding and a PatternPictureViewModel controller;
            // any other type throws ClassCastException.
            final ImageEditBinding b = (ImageEditBinding) binding;
            final PatternPictureViewModel vm = (PatternPictureViewModel) controller;
            final RadioGroupBinding impl = (RadioGroupBinding) b;

            // hand the view model to the binding and mark it dirty before rebinding
            impl.viewModel = vm;
            // The bit is set before requestRebind, so the rebind that follows sees that the view
            // model changed.
            synchronized (impl)
            {
                impl.dirtyFlags |= 0x100L;
            }
            impl.notifyPropertyChanged(11);
            impl.requestRebind();
        }
    }

    @Override
    public final int getLayoutId()
    {
        return R.layout.fragment_pattern_cover_picture;
    }

    @Override
    public final void setUserVisibleHint(final boolean visible)
    {
        super.setUserVisibleHint(visible);

        // Only a change to visible sets the subtitle; hiding the page leaves it as it was.
        if (visible)
        {
            this.setSubTitleRes(R.string.lbl_cover_picture);
        }

    }

    @Override
    public final int getHelpLayoutId()
    {
        return R.layout.dlg_hlp_pattern_cover;
    }
}
