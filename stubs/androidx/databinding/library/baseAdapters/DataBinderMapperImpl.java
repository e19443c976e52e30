package androidx.databinding.library.baseAdapters;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

/**
 * A small working replacement of the data-binding runtime, which is not served: the mapper of the
 * binding-adapters library, which has no layouts of its own.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(final View view, final int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(final View[] views, final int layoutId) {
        return null;
    }
}
