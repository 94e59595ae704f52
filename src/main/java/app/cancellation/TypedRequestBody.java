/*
 * Wraps a request body so it reports the given media type in place of its own, while the length
 * and the bytes written come straight from the wrapped body.
 */
package app.cancellation;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public final class TypedRequestBody extends RequestBody {
    public final RequestBody body;
    public final MediaType mediaType;

    public TypedRequestBody(RequestBody body, MediaType mediaType) {
        this.body = body;
        this.mediaType = mediaType;
    }

    @Override
    public final long contentLength() throws IOException {
        return this.body.contentLength();
    }

    @Override
    public final MediaType contentType() {
        // Returns the media type given to the constructor as is, null included; nothing here
        // checks it.
        return this.mediaType;
    }

    @Override
    public final void writeTo(BufferedSink bufferedSink) throws IOException {
        this.body.writeTo(bufferedSink);
    }
}
