package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * A small working replacement of the data-binding runtime, which is not served: maps the layouts
 * of one module to their binding classes. Each module's DataBinderMapperImpl extends it.
 */
public abstract class DataBinderMapper {

    /** The binding of a view inflated from layoutId, or null when layoutId is not this mapper's. */
    public abstract ViewDataBinding getDataBinder(View view, int layoutId);

    /** The binding of the root views of a merge layout, or null when layoutId is not this mapper's. */
    public abstract ViewDataBinding getDataBinder(View[] views, int layoutId);

    /** The mappers of the modules that this one depends on; none unless a module names them. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
