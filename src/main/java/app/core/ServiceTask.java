/*
 * Runs one of two measurement actions for an AppMeasurementDynamiteService and a given t0_2 task,
 * both read through the service's q field. Mode 0 calls ensureInit and checkConnected on the
 * measurement manager, builds a request with false, and queues an f_2 holding the manager, request
 * and task on its worker. Any other mode passes the task to the event dispatcher with a flag that
 * is true only when the stored consent Boolean is non-null and true.
 */
package app.core;

import android.support.v4.media.f_2;

import com.google.android.gms.internal.measurement.t0_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzo;

public final class ServiceTask implements Runnable {

    public final int mode;
    public final t0_2 task;
    public final AppMeasurementDynamiteService service;

    public ServiceTask(AppMeasurementDynamiteService service, t0_2 task, int mode) {
        this.mode = mode;
        this.task = task;
        this.service = service;
    }

    @Override
    public final void run() {
        boolean manState;
        AppMeasurementDynamiteService service = this.service;
        t0_2 task = this.task;
        switch(this.mode) {
            case 0: {
                MeasurementManager man = service.q.getMeasurementManager();
                man.ensureInit();
                man.checkConnected();
                zzo request = man.buildRequest(false);
                man.runOnWorker(new f_2(18, man, request, task));
                break;
            }
            default: {
                EventDispatcher appInstance = service.q.eventDispatcher;
                AppInstance.requireNonNull(appInstance);
                Boolean isConsentAvailable = service.q.consent;
                manState = isConsentAvailable != null && isConsentAvailable.booleanValue();
                appInstance.dispatch(task, manState);
                break;
            }
        }
    }
}
