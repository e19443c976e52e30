package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.mitalio.conligata.R;

/**
 * A small working replacement of the data-binding runtime, which is not served: inflates bound
 * layouts and asks the app's merged mapper for their bindings.
 */
public final class DataBindingUtil {

    /** The app's mapper, which knows the layouts of every module. */
    public static final DataBinderMapperImpl mapper = new DataBinderMapperImpl();

    private DataBindingUtil() {
    }

    /**
     * Inflates layoutId into parent (attached to it only with attachToParent) and returns the
     * binding of the inflated views.
     */
    public static <T extends ViewDataBinding> T inflate(final LayoutInflater inflater, final int layoutId,
                                                        final ViewGroup parent, final boolean attachToParent) {
        final int childrenBefore = parent != null && attachToParent ? parent.getChildCount() : 0;
        final View view = inflater.inflate(layoutId, parent, attachToParent);
        if (parent != null && attachToParent) {
            return bindToAddedViews(parent, childrenBefore, layoutId);
        }
        return bind(view, layoutId);
    }

    /** Sets layoutId as the activity's content and returns the binding of its views. */
    public static <T extends ViewDataBinding> T setContentView(final Activity activity, final int layoutId) {
        activity.setContentView(layoutId);
        final ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bindToAddedViews(content, 0, layoutId);
    }

    /** The binding that view already has, or the mapper's new binding of view for layoutId. */
    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(final View view, final int layoutId) {
        final Object existing = view.getTag(R.id.dataBinding);
        if (existing instanceof ViewDataBinding) {
            return (T) existing;
        }
        return (T) mapper.getDataBinder(view, layoutId);
    }

    /** Binds the children of parent from index start on, the roots that layoutId added to it. */
    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bindToAddedViews(final ViewGroup parent, final int start,
                                                                  final int layoutId) {
        final int added = parent.getChildCount() - start;
        if (added == 1) {
            return bind(parent.getChildAt(start), layoutId);
        }
        final View[] views = new View[added];
        for (int index = 0; index < added; index++) {
            views[index] = parent.getChildAt(start + index);
        }
        return (T) mapper.getDataBinder(views, layoutId);
    }
}
