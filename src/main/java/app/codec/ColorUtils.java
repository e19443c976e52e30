package app.codec;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/**
 * Derived live data for the view models: a value mapped from another live data.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    /**
     * Live data that holds transform applied to each value of source, while it is observed.
     */
    public static <X, Y> MediatorLiveData<Y> map(final LiveData<X> source, final Function1<X, Y> transform) {
        final MediatorLiveData<Y> result = new MediatorLiveData<>();
        result.addSource(source, new Observer<X>() {
            @Override
            public void onChanged(final X value) {
                result.setValue(transform.invoke(value));
            }
        });
        return result;
    }
}
