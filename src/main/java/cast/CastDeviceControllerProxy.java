/*
 * Client-side Binder proxy for the cast device controller. Its one call sends a transaction with
 * code 1, built from obtainData().
 */
package cast;

import android.os.IBinder;

import binder.BaseProxy;

public final class CastDeviceControllerProxy extends BaseProxy {
    public CastDeviceControllerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.internal.ICastDeviceController", 1);
    }

    public final void sendStatusRequest() {
        sendTransaction(obtainData(), 1);
    }
}
