/*
 * Client-side Binder proxy that asks a remote creator service for a native barcode detector.
 * newNativeDetector marshals the binder wrapper and options into a parcel, sends transaction 1
 * through BaseProxy, and turns the returned binder into a NativeBarcodeDetectorClient.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.mlkit_vision_barcode.zzah;

import app.binder.BaseProxy;
import app.binder.BinderWrapper;

public final class NativeBarcodeDetectorProxy extends BaseProxy implements BarcodeDetectorCreator {
    public final NativeBarcodeDetectorClient newNativeDetector(BinderWrapper wrapper, zzah options) throws RemoteException {
        NativeBarcodeDetectorClient client;
        Parcel data = obtainParcel();
        int flag = ParcelHelper.flag;
        data.writeStrongBinder(wrapper);
        // Writes 1 ahead of the options, the marker AIDL uses for a non-null parcelable.
        data.writeInt(1);
        options.writeToParcel(data, 0);
        Parcel reply = transactAndReply(data, 1);
        IBinder strongBinder = reply.readStrongBinder();
        if (strongBinder == null) {
            client = null;
        } else {
            IInterface localInterface = strongBinder.queryLocalInterface("com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetector");
            // A same-process object that implements the interface is used directly; otherwise the
            // raw binder is wrapped in a new client. A null binder yields null.
            client = localInterface instanceof NativeBarcodeDetectorClient ? (NativeBarcodeDetectorClient) localInterface : new NativeBarcodeDetectorClient(strongBinder, "com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetector", 5);
        }
        reply.recycle();
        return client;
    }

    public NativeBarcodeDetectorProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
