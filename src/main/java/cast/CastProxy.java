package cast;

import android.os.IBinder;

import binder.BaseProxy;

/**
 * Generic proxy whose interface descriptor and variant are chosen by the caller rather than fixed.
 */
public final class CastProxy extends BaseProxy {
    public CastProxy(IBinder iBinder, String descriptor, int variant) {
        super(iBinder, descriptor, variant);
    }
}
