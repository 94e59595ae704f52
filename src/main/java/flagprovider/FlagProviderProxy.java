/*
 * Wraps the IBinder of a FlagProvider living in another process and hands it back from asBinder.
 */
package flagprovider;

import android.os.IBinder;
import android.os.IInterface;

public final class FlagProviderProxy implements FlagProvider, IInterface {
    public final IBinder remote;

    public FlagProviderProxy(IBinder binder) {
        this.remote = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
