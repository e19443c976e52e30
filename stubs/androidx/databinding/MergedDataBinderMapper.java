package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A small working replacement of the data-binding runtime, which is not served: a mapper made of
 * the mappers added to it and of all that they depend on, each class once. It asks them in turn
 * for the binding of a layout.
 */
public class MergedDataBinderMapper extends DataBinderMapper {

    private final List<DataBinderMapper> mappers = new ArrayList<>();

    private final Set<Class<? extends DataBinderMapper>> mapperClasses = new HashSet<>();

    /** Adds mapper, then the mappers that it collects as its dependencies, and theirs. */
    public void addMapper(final DataBinderMapper mapper) {
        if (mapperClasses.add(mapper.getClass())) {
            mappers.add(mapper);
            for (final DataBinderMapper dependency : mapper.collectDependencies()) {
                addMapper(dependency);
            }
        }
    }

    /**
     * Adds the mapper of the given class, as addMapper(DataBinderMapper) does, when the class is in
     * the build; true when it is.
     */
    public boolean addMapper(final String mapperClassName) {
        final Class<?> mapperClass;
        try {
            mapperClass = Class.forName(mapperClassName);
        } catch (ClassNotFoundException absent) {
            return false;
        }
        try {
            addMapper((DataBinderMapper) mapperClass.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException failed) {
            throw new IllegalStateException("Cannot make the binder mapper " + mapperClassName, failed);
        }
        return true;
    }

    @Override
    public ViewDataBinding getDataBinder(final View view, final int layoutId) {
        for (final DataBinderMapper mapper : mappers) {
            final ViewDataBinding binding = mapper.getDataBinder(view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(final View[] views, final int layoutId) {
        for (final DataBinderMapper mapper : mappers) {
            final ViewDataBinding binding = mapper.getDataBinder(views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }
}
