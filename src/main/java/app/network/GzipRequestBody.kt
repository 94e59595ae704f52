/*
 * Wraps a request body so its bytes are gzip-compressed as they are written, keeping the wrapped
 * body's content type.
 */
package app.network

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.GzipSink
import okio.buffer

class GzipRequestBody(val body: RequestBody) : RequestBody() {
    override fun contentLength(): Long {
        // The compressed size is unknown until writing, so -1 marks the length as unknown.
        return -1L
    }

    override fun contentType(): MediaType? {
        return body.contentType()
    }

    override fun writeTo(sink: BufferedSink) {
        val bufferedSink = GzipSink(sink).buffer()
        body.writeTo(bufferedSink)
        // Closing completes the gzip stream and its trailer.
        bufferedSink.close()
    }
}
