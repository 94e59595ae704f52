/*
 * Encodes a log request by passing its whole list of log requests, under the key logRequest, to
 * the second argument's e method.
 */
package app.logging.encoding;

import java.io.IOException;
import java.util.List;

public final class LogRequestEncoder implements df.c {
    public static final df.b_2 logRequestKey = df.b_2.a("logRequest");
    public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();

    @Override
    public final void a(Object obj, Object obj2) throws IOException {
        LogRequest logRequest = (LogRequest) obj;
        df.d_2 context = (df.d_2) obj2;
        // The request must be a BatchedLogRequest, and the list goes out as one value, not element
        // by element.
        List list = ((BatchedLogRequest) logRequest).logRequests;
        context.e(logRequestKey, list);
    }
}
