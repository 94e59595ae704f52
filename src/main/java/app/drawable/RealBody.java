/*
 * Body whose byte source is built lazily from mediaType.l(origin) wrapped by oh.b_2.c, cached on
 * the first source() call, and released on close() together with the optional extra resource. Both
 * methods lock the instance, so every source() call before close returns the same cached object,
 * and any source() call after close throws IllegalStateException.
 */
package app.drawable;

import app.clock.Closer;
import app.util.AppUtils2;

import java.io.Closeable;

import oh.B_2;
import oh.E_2;

public final class RealBody extends Body {
    public final B_2 origin;
    public final oh.p_2 mediaType;
    public final String typeName;
    public final Closeable resource;

    public E_2 bufferedSource;
    public boolean closed;

    public RealBody(B_2 origin, oh.p_2 mediaType, String typeName, Closeable resource) {
        this.origin = origin;
        this.mediaType = mediaType;
        this.typeName = typeName;
        this.resource = resource;
    }

    /**
     * Always null, whatever mediaType or typeName hold.
     */
    @Override public AppUtils2 contentType() {
        return null;
    }

    @Override public oh.l_2 source() {
        synchronized (this) {
            if (closed) {
                throw new IllegalStateException("closed");
            }
            E_2 source = bufferedSource;
            if (source != null) return source;

            // Assigns and returns in one step, so the first caller creates the source and later
            // callers take the cached branch above.
            return bufferedSource = oh.b_2.c(mediaType.l(origin));
        }
    }

    @Override public void close() {
        synchronized (this) {
            // Set before anything is closed, so a source() call waiting on the lock throws instead
            // of building a fresh source.
            closed = true;
            E_2 source = bufferedSource;
            // A body that was never read has no cached source, so only the resource is closed;
            // calling close twice closes the same objects again quietly.
            if (source != null) Closer.closeQuietly(source);
            Closeable res = resource;
            if (res != null) Closer.closeQuietly(res);
        }
    }
}
