/*
 * Sends launchReviewFlow across a binder by writing the interface token, package name, extras and
 * callback into a Parcel and transacting it.
 */
package inappreview;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import callback.ReviewCallback;

public final class InAppReviewServiceProxy implements InAppReviewService, IInterface {
   public final IBinder remote;

   public InAppReviewServiceProxy(IBinder remote) {
      this.remote = remote;
   }

   public IBinder asBinder() {
      return this.remote;
   }

   public void launchReviewFlow(String packageName, Bundle extras, ReviewCallback callback) throws RemoteException {
      Parcel obtain = Parcel.obtain();
      obtain.writeInterfaceToken("com.google.android.play.core.inappreview.protocol.IInAppReviewService");
      obtain.writeString(packageName);
      // Static read that initializes ReviewProtocol; the value is unused.
      int protocolMarker = ReviewProtocol.marker;
      // The 1 written before the bundle marks it as present; extras must not be null, since
      // writeToParcel is called on it.
      obtain.writeInt(1);
      extras.writeToParcel(obtain, 0);
      obtain.writeStrongBinder(callback);

      try {
         // Code 2 with flag 1 (FLAG_ONEWAY) returns without waiting for a reply, so no reply
         // Parcel is passed; recycle runs even if transact throws.
         this.remote.transact(2, obtain, (Parcel)null, 1);
      } finally {
         obtain.recycle();
      }

   }
}
