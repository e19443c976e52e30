/*
 * An abstract data binding for the progress layout holds a title text view, a description text
 * view and a ProgressViewModel. PatternFragmentBindingImpl does the actual work, and the static
 * inflate builds one from the mdt_progress_dlg layout inflated without a parent. setViewModel
 * stores the model and invalidates every binding, so the next rebind reads the model's texts.
 */
package app.pattern.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.ui.progress.ProgressViewModel;

import de.mitalio.conligata.R;
import de.mitalio.mdtoolslib.controls.views.VMTextView;

public abstract class PatternFragmentBinding extends ViewDataBinding
{
    public static final int NO_OVERRIDE_FLAG = 0;
    /**
     * Read by the implementation's executeBindings; assign it through setViewModel so that a
     * rebind is requested.
     */
    public ProgressViewModel mViewModel;
    @NonNull
    public final VMTextView descriptionView;
    @NonNull
    public final VMTextView titleView;

    public PatternFragmentBinding(final Object bindingComponent, final View root,
                                  final VMTextView titleView, final VMTextView descriptionView)
    {
        // The 2 matches the two local field ids, 0 and 1, under which the implementation registers
        // LiveData.
        super(2, root, bindingComponent);
        this.titleView = titleView;
        this.descriptionView = descriptionView;
    }

    /** Inflates the progress dialog layout, unattached, and binds its views. */
    public static PatternFragmentBinding inflate(final LayoutInflater inflater)
    {
        return new PatternFragmentBindingImpl(inflater.inflate(R.layout.mdt_progress_dlg, null, false));
    }

    public ProgressViewModel getViewModel()
    {
        return mViewModel;
    }

    /** Sets the view model that the title and description show and rebinds both. */
    public void setViewModel(final ProgressViewModel viewModel)
    {
        this.mViewModel = viewModel;
        invalidateAll();
    }
}
