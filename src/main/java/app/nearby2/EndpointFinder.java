package app.nearby2;

import com.google.android.gms.tasks.TaskExecutors;
import app.barcode.CallbackAdapter;
import app.barcode.ScanResultCallback;

import app.nearby.parcel.s_2;
import app.nearby.parcel.y_2;

import s7.z_2;

import app.camera.p0_2;
import app.camera.z1_2;

import y6.r_2;

/**
 * Discovery callbacks for found and lost endpoints, working on NearbyHelper.discoveryEndpoints.
 */
public final class EndpointFinder {
    public final NearbyHelper helper;

    public EndpointFinder(NearbyHelper nearbyHelper) {
        this.helper = nearbyHelper;
    }

    public final void onEndpointFound(String endpointId, s_2 endpointInfo) {
        try {
            NearbyHelper nearbyHelper = this.helper;
            // An id already in the list is ignored, so a repeated found event for it does not call
            // h a second time.
            if (nearbyHelper.discoveryEndpoints.findByEndpointId(endpointId).isEmpty()) {
                EndpointList endpointList = this.helper.discoveryEndpoints;
                String name = endpointInfo.q;
                // The entry is stored before h is called, so NearbyLifecycleCallback.c can find it
                // by id when the result arrives.
                endpointList.addEndpoint(endpointId, name);
                // The same f(1, ...) and l(endpointId) sequence used in onEndpointLost runs for
                // this id before h.
                y_2 connectionsClient = s6.a_2.a(this.helper.context);
                s_2 endpointRequest = new s_2(endpointId);
                p0_2 builder = new p0_2();
                builder.c = 1229;
                builder.d = new ta.e_2(24, endpointRequest);
                connectionsClient.f(1, builder.a());
                connectionsClient.l(endpointId);
                // h gets the local endpointName, the id and discoveryLifecycleCallback. The
                // returned task gets two listeners, both tagged with this callback's name.
                r_2 connectionTask = connectionsClient.h(this.helper.endpointName, endpointId, this.helper.discoveryLifecycleCallback);
                ScanResultCallback scanResultCallback = new ScanResultCallback(
                        1,
                        "discoveryCallback.onEndpointFound",
                        endpointId,
                        endpointInfo
                );
                CallbackAdapter callbackAdapter = new CallbackAdapter(
                        scanResultCallback,
                        4
                );
                connectionTask.c(TaskExecutors.MAIN_THREAD, callbackAdapter);
                connectionTask.i(
                        new z1_2(
                                "discoveryCallback.onEndpointFound",
                                endpointId,
                                endpointInfo,
                                this.helper
                        )
                );
            }
        } catch (Throwable th) {
            z_2.r(this.helper.context, "discoveryCallback.onEndpointFound", th);
        }
    }

    public final void onEndpointLost(String endpointId) {
        try {
            y_2 connectionsClient = s6.a_2.a(this.helper.context);
            s_2 endpointRequest = new s_2(endpointId);
            p0_2 builder = new p0_2();
            builder.c = 1229;
            builder.d = new ta.e_2(24, endpointRequest);
            connectionsClient.f(1, builder.a());
            connectionsClient.l(endpointId);
            // The entry is removed last. If f or l throws, the id stays in the list.
            this.helper.discoveryEndpoints.removeEndpoint(endpointId);
        } catch (Throwable th) {
            z_2.r(this.helper.context, "discoveryCallback.onEndpointLost", th);
        }
    }
}
