// Stand-in for CameraX's live-data observable (CameraX internals are not served): the live data
// its observer adapters are attached to.
package com.google.android.gms.internal.measurement;

import androidx.lifecycle.MutableLiveData;

public final class o4_2 {
    public final MutableLiveData X = new MutableLiveData();
}
