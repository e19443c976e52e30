package app.nearby;

import androidx.lifecycle.b0_2;
import androidx.lifecycle.c0_2;

import app.nearby2.NearbyEndpoint;

import app.codec.ta_2;

import nearby.TransferViewModel;

public final class NearbyItemViewModel extends TransferViewModel {

    /**
     * Receives metadata from onMetaDataReceived. Both nameLiveData and statusLiveData are derived
     * from it.
     */
    public final c0_2 sourceLiveData = new c0_2();
    public final b0_2 nameLiveData = ta_2.i(sourceLiveData, ContainerNameExtractor.INSTANCE);
    public final b0_2 statusLiveData = ta_2.i(sourceLiveData, new l2.f_2(2, this));

    public NearbyItemViewModel(NearbyEndpoint origin) {
        super(origin);
    }

    @Override
    public final boolean isSender() {
        return false;
    }
}
