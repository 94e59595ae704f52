/*
 * Converts a raw IBinder into a FlagProvider for callers.
 */
package flagprovider;

import binder.BinderStubBase;

import android.os.IBinder;
import android.os.IInterface;

public abstract class FlagProviderStub extends BinderStubBase implements FlagProvider {
    /**
     * Gives null for a null binder, the local object when the binder is in-process under the
     * IFlagProvider descriptor, otherwise a FlagProviderProxy.
     */
    public static FlagProvider asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.flags.IFlagProvider");
        return queryLocalInterface instanceof FlagProvider ? (FlagProvider) queryLocalInterface : new FlagProviderProxy(iBinder);
    }
}
