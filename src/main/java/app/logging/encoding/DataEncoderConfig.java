/*
 * Registers encoder singletons with the builder passed to configure. Each encoder is registered
 * for two classes, so a value found by either class uses the same encoder, and the registrations
 * must run before anything is encoded through that builder.
 */
package app.logging.encoding;

public final class DataEncoderConfig {
    public static final DataEncoderConfig INSTANCE = new DataEncoderConfig();

    public final void configure(ef.a_2 config) {
        LogRequestEncoder logRequestEncoder = LogRequestEncoder.INSTANCE;
        // config must be an ff.d_2, or the cast throws ClassCastException before any registration
        // happens.
        ff.d_2 builder = (ff.d_2) config;
        builder.a(LogRequest.class, logRequestEncoder);
        // BatchedLogRequest extends LogRequest, and both map to the one LogRequestEncoder.
        builder.a(BatchedLogRequest.class, logRequestEncoder);
        LogEventEncoder logEventEncoder = LogEventEncoder.INSTANCE;
        builder.a(LogEvent.class, logEventEncoder);
        // FinishedBookEntry values are encoded by the same encoder as LogEvent.
        builder.a(FinishedBookEntry.class, logEventEncoder);
        ClientInfoEncoder clientInfoEncoder = ClientInfoEncoder.INSTANCE;
        builder.a(ClientInfo.class, clientInfoEncoder);
        builder.a(AutoValue_ClientInfo.class, clientInfoEncoder);
        AndroidClientInfoEncoder androidClientInfoEncoder = AndroidClientInfoEncoder.INSTANCE;
        // AndroidClientInfo extends ClientInfoBase, so both classes share
        // AndroidClientInfoEncoder.
        builder.a(ClientInfoBase.class, androidClientInfoEncoder);
        builder.a(AndroidClientInfo.class, androidClientInfoEncoder);
        LogRecordEncoder logRecordEncoder = LogRecordEncoder.INSTANCE;
        builder.a(LogRecord.class, logRecordEncoder);
        builder.a(AutoValue_LogRecord.class, logRecordEncoder);
        NetworkInfoEncoder networkInfoEncoder = NetworkInfoEncoder.INSTANCE;
        builder.a(NetworkInfo.class, networkInfoEncoder);
        builder.a(AutoValue_NetworkInfo.class, networkInfoEncoder);
    }
}
