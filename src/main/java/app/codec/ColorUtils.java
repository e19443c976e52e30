package app.codec;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

import java.util.HashMap;
import java.util.Map;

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

    private static final Map<CollectionKey, VisionClient> clients = new HashMap<>();

    /**
     * The statistics client for key, made on first use; callers lock ColorUtils.class around it.
     */
    public static VisionClient getOrCreateClient(final CollectionKey key) {
        VisionClient client = clients.get(key);
        if (client == null) {
            client = new VisionClient(key);
            clients.put(key, client);
        }
        return client;
    }
}
