package app.pattern2;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.fragments.BaseController;

import app.binding.EditBinding;
import app.binding.EditorTextBinding;

import app.pattern.viewmodel.PatternNameFragmentBase;
import app.pattern.viewmodel.PatternPictureViewModel;

import de.mitalio.conligata.R;

public final class PatternTextFragment extends PatternNameFragmentBase
{
    @Override
    public final void bindValues()
    {
        super.bindValues();

        final ViewDataBinding binding = this.binding;
        final BaseController controller = this.getController();

        if ((binding != null) && (controller != null))
        {
            // Assumes an EditorTextBinding binding and a PatternPictureViewModel controller; any
            // other type throws ClassCastException.
            final EditBinding b = (EditBinding) binding;
            final PatternPictureViewModel vm = (PatternPictureViewModel) controller;
            final EditorTextBinding impl = (EditorTextBinding) b;

            // hand the view model to the binding and mark it dirty before rebinding
            impl.viewModel = vm;
            synchronized (impl)
            {
                // The OR adds bit 4 and keeps any flags already pending.
                impl.dirtyFlags |= 4L;
            }
            impl.notifyPropertyChanged(11);
            impl.requestRebind();
            // Runs after the rebind, so the title follows the view model on every bind.
            this.setTitle(vm.titleLive.getValue());
        }
    }

    @Override
    public final int getLayoutId()
    {
        return R.layout.fragment_pattern_text;
    }

    @Override
    public final void setUserVisibleHint(final boolean visible)
    {
        super.setUserVisibleHint(visible);

        if (visible)
        {
            // Set only on becoming visible; hiding leaves the subtitle unchanged.
            this.setSubTitleRes(R.string.lbl_description_edit);
        }
    }

    @Override
    public final int getHelpLayoutId()
    {
        return R.layout.dlg_hlp_pattern_text;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        final View rootView = this.rootView;
        // The name and description fields get the same edit-text setup.
        this.setupEditText(rootView, R.id.edtName);
        this.setupEditText(rootView, R.id.edtDescription);
    }
}
