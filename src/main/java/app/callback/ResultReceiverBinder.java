/*
 * Binder interface for passing a result code and an optional Bundle across processes, under a
 * descriptor built by turning each '$' into '.'.
 */
package app.callback;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface ResultReceiverBinder extends IInterface {
   String DESCRIPTOR = "android$support$v4$os$IResultReceiver".replace('$', '.');

   void onReceiveResult(int resultCode, Bundle resultData) throws RemoteException;
}
