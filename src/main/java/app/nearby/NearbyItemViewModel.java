/*
 * Per-row state for a receiving transfer: sourceLiveData holds the metadata received for the
 * endpoint, and two derived LiveData follow it, one yielding the container name.
 */
package app.nearby;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.nearby2.NearbyEndpoint;

import app.codec.ColorUtils;
import app.fragments2.SwitchFunction;

import nearby.TransferViewModel;

public final class NearbyItemViewModel extends TransferViewModel {

    public final MutableLiveData sourceLiveData = new MutableLiveData();
    /**
     * Field initializers run in declaration order, so sourceLiveData must stay declared before the
     * mappings built from it.
     */
    public final MediatorLiveData nameLiveData = ColorUtils.map(sourceLiveData, ContainerNameExtractor.INSTANCE);
    public final MediatorLiveData statusLiveData = ColorUtils.map(sourceLiveData, new SwitchFunction(2, this));

    public NearbyItemViewModel(NearbyEndpoint origin) {
        super(origin);
    }

    @Override
    public final boolean isSender() {
        return false;
    }
}
