package databinding;

import android.view.View;

import app.binding.util.BindingUtils;

/**
 * Common base for item bindings. It only forwards the field count, root view and component to
 * BindingUtils.
 */
public abstract class BaseItemBinding extends BindingUtils {
    public BaseItemBinding(int localFieldCount, View rootView, Object contextContainer) {
        super(localFieldCount, rootView, contextContainer);
    }
}
