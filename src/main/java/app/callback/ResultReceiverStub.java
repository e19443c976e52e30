/*
 * Binder stub that receives result transactions and passes each one into a wrapped ResultReceiver
 * through send. onTransact hands every call to handleTransaction. That method verifies the
 * interface token on user codes, answers descriptor queries, decodes code 1 into onReceiveResult
 * and leaves other codes to Binder.
 */
package app.callback;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.support.v4.os.ResultReceiver;

public final class ResultReceiverStub extends Binder implements ResultReceiverBinder {
   public static final int FLAGS_NONE = 0;
   public final ResultReceiver receiver;

   public ResultReceiverStub(ResultReceiver receiver) {
      super();
      this.receiver = receiver;
      // Registers this object under DESCRIPTOR, so queryLocalInterface in the same process returns
      // it directly.
      this.attachInterface(this, DESCRIPTOR);
   }

   @Override
   public final IBinder asBinder() {
      return this;
   }

   @Override
   public final void onReceiveResult(int resultCode, Bundle resultData) {
      ResultReceiver receiver = this.receiver;
      // getClass() makes a null receiver fail with NullPointerException before send.
      receiver.getClass();
      receiver.send(resultCode, resultData);
   }

   public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      String descriptor = DESCRIPTOR;
      // Codes 1..16777215 are user transactions and must carry the interface token.
      if(code >= 1 && code <= 16777215) {
         data.enforceInterface(descriptor);
      }

      // 1598968902 is the interface descriptor query.
      if(code == 1598968902) {
         reply.writeString(descriptor);
         return true;
      }

      // Codes other than 1 and the descriptor query get Binder's default handling.
      if(code != 1) {
         return super.onTransact(code, data, reply, flags);
      }

      // Parcel layout for code 1: an int result code, then an int flag that is non-zero only when
      // a Bundle follows; a zero flag yields a null Bundle.
      int resultCode = data.readInt();
      Parcelable.Creator creator = Bundle.CREATOR;
      onReceiveResult(resultCode, (Bundle)(data.readInt() != 0 ? creator.createFromParcel(data) : null));
      return true;
   }

   @Override
   public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      return this.handleTransaction(code, data, reply, flags);
   }
}
