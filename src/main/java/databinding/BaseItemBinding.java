package databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Common base for item bindings. It only forwards the field count, root view and component to
 * ViewDataBinding.
 */
public abstract class BaseItemBinding extends ViewDataBinding {
    public BaseItemBinding(int localFieldCount, View rootView, Object contextContainer) {
        super(localFieldCount, rootView, contextContainer);
    }
}
