package app.nearby;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.nearby2.NearbyEndpoint;

import app.codec.ta_2;

import nearby.TransferViewModel;

public final class NearbyItemViewModel extends TransferViewModel {

    /**
     * Receives metadata from onMetaDataReceived. Both nameLiveData and statusLiveData are derived
     * from it.
     */
    public final MutableLiveData sourceLiveData = new MutableLiveData();
    public final MediatorLiveData nameLiveData = ta_2.i(sourceLiveData, ContainerNameExtractor.INSTANCE);
    public final MediatorLiveData statusLiveData = ta_2.i(sourceLiveData, new l2.f_2(2, this));

    public NearbyItemViewModel(NearbyEndpoint origin) {
        super(origin);
    }

    @Override
    public final boolean isSender() {
        return false;
    }
}
