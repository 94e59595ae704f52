/*
 * Passes every read, skip and close straight to the wrapped stream and keeps a single counter that
 * available() returns. The counter holds a fixed large value from construction until any of the
 * three read methods gets -1 from the delegate, and from then on it is 0.
 */
package app.drawable;

import java.io.IOException;
import java.io.InputStream;

/** Wraps a stream and reports a large {@code available()} until its end is reached. */
public final class LimitedInputStream extends InputStream {
    public final InputStream delegate;
    /**
     * Not decremented as bytes are read: it holds the constructor's value until a read returns -1,
     * then stays 0.
     */
    public int remaining;

    public LimitedInputStream(InputStream delegate) {
        this.delegate = delegate;
        this.remaining = 1073741824;
    }

    @Override public int read() throws IOException {
        int next = delegate.read();
        // Only the end-of-stream result changes the counter; a short or zero-length read leaves it
        // at its large value.
        if (next == -1) {
            remaining = 0;
        }
        return next;
    }

    @Override public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int num = delegate.read(buffer, byteOffset, byteCount);
        if (num == -1) {
            remaining = 0;
        }
        return num;
    }

    @Override public int read(byte[] buffer) throws IOException {
        int num = delegate.read(buffer);
        if (num == -1) {
            remaining = 0;
        }
        return num;
    }

    @Override public int available() {
        return remaining;
    }

    @Override public void close() throws IOException {
        delegate.close();
    }

    @Override public long skip(long byteCount) throws IOException {
        // Skipping to the end does not touch remaining, so available() keeps the large value until
        // a later read returns -1.
        return delegate.skip(byteCount);
    }
}
