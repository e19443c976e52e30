package livedata;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import kotlin.jvm.functions.Function1;

/**
 * Derives live data from a source: the result takes the mapped value each time the source
 * changes.
 */
public final class LiveDataTransforms {

    private LiveDataTransforms() {
    }

    public static <X, Y> MediatorLiveData<Y> map(final LiveData<X> source, final Function1<X, Y> mapping) {
        final MediatorLiveData<Y> result = new MediatorLiveData<>();
        result.addSource(source, value -> result.setValue(mapping.invoke(value)));
        return result;
    }
}
