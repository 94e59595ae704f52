/*
 * Encodes a ClientInfo by passing its client type and its Android client info to the second
 * argument's e method, each paired with a key made from a fixed field name.
 */
package app.logging.encoding;

import java.io.IOException;

public final class ClientInfoEncoder implements df.c {
    public static final ClientInfoEncoder INSTANCE = new ClientInfoEncoder();
    public static final df.b_2 clientTypeKey = df.b_2.a("clientType");
    public static final df.b_2 androidClientInfoKey = df.b_2.a("androidClientInfo");

    @Override
    public final void a(Object obj, Object obj2) throws IOException {
        ClientInfo clientInfo = (ClientInfo) obj;
        df.d_2 context = (df.d_2) obj2;
        // Fields are read through the AutoValue_ClientInfo cast, and clientType is written before
        // androidClientInfo.
        AutoValue_ClientInfo autoValue_ClientInfo = (AutoValue_ClientInfo) clientInfo;
        ClientType clientType = autoValue_ClientInfo.clientType;
        context.e(clientTypeKey, clientType);
        context.e(androidClientInfoKey, autoValue_ClientInfo.androidClientInfo);
    }
}
