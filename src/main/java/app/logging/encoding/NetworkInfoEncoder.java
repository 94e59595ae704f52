/*
 * Encodes a NetworkInfo by passing its network type and then its mobile subtype, each under a
 * fixed key, to the second argument's e method.
 */
package app.logging.encoding;

import java.io.IOException;

public final class NetworkInfoEncoder implements df.c {
    public static final NetworkInfoEncoder INSTANCE = new NetworkInfoEncoder();
    public static final df.b_2 networkTypeKey = df.b_2.a("networkType");
    public static final df.b_2 mobileSubtypeKey = df.b_2.a("mobileSubtype");

    @Override
    public final void a(Object obj, Object obj2) throws IOException {
        NetworkInfo networkInfo = (NetworkInfo) obj;
        df.d_2 context = (df.d_2) obj2;
        // Fields are read through the AutoValue_NetworkInfo cast, so other NetworkInfo types throw
        // ClassCastException.
        AutoValue_NetworkInfo networkInfoValue = (AutoValue_NetworkInfo) networkInfo;
        NetworkType networkType = networkInfoValue.networkType;
        context.e(networkTypeKey, networkType);
        context.e(mobileSubtypeKey, networkInfoValue.mobileSubtype);
    }
}
