package binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import detail.DetailViewModel;

/**
 * Binding of one text input to DetailViewModel.detailText.
 */
public abstract class DetailTextBinding extends ViewDataBinding {
    public final TextView input;
    public DetailViewModel viewModel;

    public DetailTextBinding(Object component, View root, int localFieldCount, TextView input) {
        super(localFieldCount, root, component);
        this.input = input;
    }

    public abstract void setViewModel(DetailViewModel viewModel);
}
