package app.pattern.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.ui.progress.ProgressViewModel;

import de.mitalio.mdtoolslib.controls.views.VMTextView;

/**
 * Binding base that holds the title and description text views and the progress view model they
 * show.
 */
public abstract class PatternFragmentBinding extends ViewDataBinding
{
    public static final int NO_OVERRIDE_FLAG = 0;
    public ProgressViewModel mViewModel;
    @NonNull
    public final VMTextView descriptionView;
    @NonNull
    public final VMTextView titleView;

    public PatternFragmentBinding(final Object bindingComponent, final View root,
                                  final VMTextView titleView, final VMTextView descriptionView)
    {
        super(2, root, bindingComponent);
        this.titleView = titleView;
        this.descriptionView = descriptionView;
    }
}
